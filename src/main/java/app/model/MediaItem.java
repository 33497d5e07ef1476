package app.model;

import java.io.Serializable;

/** One file as the lists show it: filled from a MediaStore row or from a walk of the storage. */
public class MediaItem implements Serializable {
    public long id;
    public String path;
    public long size;
    /** Display name (MediaStore title, file name or APK label). */
    public String name;
    public String displayName;
    public String albumId;
    public String bucketId;
    public String bucketName;
    /** Name of the parent folder. */
    public String folder;
    /** Formatted date text. */
    public String dateAdded;
    /** When the item was last opened, epoch milliseconds as text. */
    public String timestamp;
    /** Drive file id. */
    public String fileId;
}
