package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A titled group of items: a day, a folder or an album. Equal groups share name, date and path. */
public class DateGroup<T> implements Serializable {
    public List<T> items = new ArrayList<>();
    public String name;
    public String date;
    public String path;
    public Long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateGroup)) {
            return false;
        }
        DateGroup<?> other = (DateGroup<?>) o;
        return Objects.equals(name, other.name) && Objects.equals(date, other.date)
                && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, date, path);
    }
}
