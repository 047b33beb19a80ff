// The start of the player under Robolectric, run by: mvn test -Dtest=PlayerStart
// -Dsongs=FILE fills the media store stand-in (stubs/songs.txt by default), -Dplaying=SONG_ID marks a song as playing,
// -Dtaps=LIST:ROW,...,back taps a row of a list (its id name on the current screen) or goes back. Each screen it
// reaches is printed and saved as target/screen-N-NAME.png.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miterel.mp3player.musicplayer.equalizer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shots;

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("songs", "stubs/songs.txt")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                // The -1 limit keeps trailing empty fields, so an empty art field passes "" rather
                // than dropping the field.
                String[] tags = line.split("\\|", -1);
                MediaStoreStandIn.addSong(context.getContentResolver(), tags[0], tags[1], tags[2],
                        Long.parseLong(tags[3]), tags[4]);
            }
        }
        if (System.getProperty("playing") != null) {
            PlayerStandIn.play(context, Long.parseLong(System.getProperty("playing")));
        }
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        show();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("tap " + tap);
            Activity current = screens.peek().get();
            if (tap.equals("back")) {
                // Back here drives the lifecycle directly, so neither onBackPressed nor finish is
                // called on the top activity, unlike the back key on a device.
                screens.pop().pause().stop().destroy();
                screens.peek().restart().resume();
            } else {
                String[] listRow = tap.split(":");
                ViewGroup list = current.findViewById(
                        current.getResources().getIdentifier(listRow[0], "id", current.getPackageName()));
                int row = Integer.parseInt(listRow[1]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.performClick();
                } else {
                    AdapterView<?> rows = (AdapterView<?>) list;
                    // performItemClick calls the list's click listener at once and skips the touch
                    // handling that a tap on a device goes through.
                    rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
                }
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    screens.peek().pause().stop();
                    screens.push(Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                }
            }
            show();
        }
    }

    /** Prints the current screen's texts and lists, row by row, and saves it as a PNG. */
    private void show() throws Exception {
        // The images load on the loader's threads, then show on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity activity = screens.peek().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + ++shots + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            ViewGroup list = (ViewGroup) view;
            System.out.println("list " + view.getResources().getResourceEntryName(view.getId()) + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                boolean playing = row.getBackground() instanceof ColorDrawable
                        && ((ColorDrawable) row.getBackground()).getAlpha() > 0;
                System.out.println("  " + i + (playing ? " * " : "   ") + texts(row).substring(3));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return " | " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
