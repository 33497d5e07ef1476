package app.files;

import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class FileDeleter {

    /**
     * Deletes the given directory recursively, including the directory itself. Does nothing if
     * the directory does not exist.
     *
     * @throws IOException if the deletion fails; it is rethrown without being declared.
     */
    public static void deleteRecursively(File dir) {
        // Checked IOExceptions from this block leave through sneakyThrow, so callers get them
        // without a throws clause.
        try {
            if (!dir.exists()) {
                return;
            }
            if (!dir.exists()) {
                throw new IllegalArgumentException(dir + " does not exist");
            }
            if (!dir.isDirectory()) {
                throw new IllegalArgumentException(dir + " is not a directory");
            }

            // Deleting the contents of the directory first, since File.delete() fails for non-empty
            // directories.
            File[] files = dir.listFiles();
            // listFiles() returns null on an I/O error or when the path cannot be listed.
            if (files == null) {
                throw new IOException("Failed to list contents of " + dir);
            }
            IOException exception = null;
            // Every entry is attempted even after a failure; only the last IOException is kept and
            // thrown after the loop.
            for (File file : files) {
                try {
                    deletePath(file);
                } catch (IOException e) {
                    exception = e;
                }
            }
            if (exception != null) {
                throw exception;
            }
            // Reached only when every child was deleted, because File.delete() succeeds only on an
            // empty directory.
            if (!dir.delete()) {
                throw new IOException("Unable to delete directory " + dir + ".");
            }
        } catch (IOException e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    public static void deletePath(File file) throws IOException {
        // Files (Android 8.0+) sees the link itself; before that, links are followed.
        boolean link = Build.VERSION.SDK_INT >= 26 && Files.isSymbolicLink(file.toPath());
        if (file.isDirectory() && !link) {
            deleteRecursively(file);
        } else {
            // Delete the file or symlink.
            if (!file.exists() && !link) {
                throw new FileNotFoundException("File does not exist: " + file);
            }
            if (!file.delete()) {
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
