// Stand-in for Google sign-in and the Drive files API (services this machine lacks): signing in
// succeeds when the setting "drive.folder" (a system property) names a folder, and the signed-in
// Drive's files are the files under that folder, listed for real: an id (stable for the file's
// place in the folder), the file name and its size.
package drive.service;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

public class DriveService {
    public static final String FOLDER_SETTING = "drive.folder";

    /** One file of the Drive as a listing returns it. */
    public static class DriveFile {
        public final String id;
        public final String name;
        public final long size;

        DriveFile(String id, String name, long size) {
            this.id = id;
            this.name = name;
            this.size = size;
        }
    }

    /** Signs in; returns the account (the Drive's folder), or null when sign-in fails. */
    public static File signIn() {
        String folder = System.getProperty(FOLDER_SETTING, "");
        File drive = new File(folder);
        return !folder.isEmpty() && drive.isDirectory() ? drive : null;
    }

    /** Lists every file of the signed-in account's Drive, in name order of their paths. */
    public static List<DriveFile> listFiles(File account) throws IOException {
        List<DriveFile> files = new ArrayList<>();
        Path root = account.toPath();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile).sorted()::iterator) {
                String place = root.relativize(path).toString();
                String id = UUID.nameUUIDFromBytes(place.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                files.add(new DriveFile(id, path.getFileName().toString(), Files.size(path)));
            }
        }
        return files;
    }
}
