/*
 * Plain holder for one listed file: its name, path, type and thumbnail bitmap.
 */
package file.info;

import android.graphics.Bitmap;

public class FileInfo {
    public String name;
    public String path;
    public String type;
    public Bitmap thumbnail;
}
