package app.model;

import java.util.List;

/** Files with the same content, under the title of the first one. */
public class DuplicateGroup {
    public String title;
    public List<MediaItem> items;

    public DuplicateGroup(String title, List<MediaItem> items) {
        this.title = title;
        this.items = items;
    }
}
