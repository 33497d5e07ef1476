// The start command's runner (test class path only; README "Start"): runs the app under
// Robolectric as a device would. It allows the storage permission, has the media player play each
// audio file for its real length, copies the files of the folder named by -Dstart.files onto the
// external storage, launches the manifest's LAUNCHER activity, follows every activity that is
// started, taps the views named by id in -Dstart.taps (comma separated; the first view with that
// id, or its nearest clickable parent) in order, and for each screen prints its visible texts and
// writes a PNG into -Dstart.out (default target/screens).
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jaudiotagger.audio.AudioFileIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final File out = new File(System.getProperty("start.out", "target/screens"));
    private int screens;
    private Activity current;

    @Test
    public void start() throws Exception {
        Device.allowStorage();
        // The device's media player plays each audio file for its real length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(lengthMs(source), 0));
        String from = System.getProperty("start.files", "");
        if (!from.isEmpty()) {
            copyOntoStorage(new File(from).toPath());
        }
        out.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        open(launch);
        follow();
        for (String id : System.getProperty("start.taps", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int resId = current.getResources().getIdentifier(id.trim(), "id", pkg);
            View view = resId == 0 ? null : current.findViewById(resId);
            if (view == null) {
                System.out.println("== no view with id " + id + " on " + current.getClass().getSimpleName());
                continue;
            }
            System.out.println("== tap " + id);
            // as a finger's tap: a view that takes no clicks hands the tap to its nearest parent that does
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            idle();
            show();
            follow();
        }
    }

    private static int lengthMs(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        try {
            return (int) (AudioFileIO.read(new File(path)).getAudioHeader().getPreciseTrackLength() * 1000);
        } catch (Exception e) {
            throw new IllegalStateException("no audio in " + path, e);
        }
    }

    private void copyOntoStorage(Path source) throws Exception {
        Path target = android.os.Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path dest = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(path, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        show();
    }

    /** Opens each activity that the current one starts, after letting its pending work run. */
    private void follow() throws Exception {
        while (true) {
            idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("== started outside the app: " + next);
                    continue;
                }
                return;
            }
            open(next);
        }
    }

    /** Lets the main looper and the background loaders run until the screen settles. */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("== screen " + (++screens) + ": " + current.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, String.format("%02d-%s.png", screens, current.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
