/*
 * Runs one activity inside Robolectric and reports what it shows. The StandIns server comes up in
 * @BeforeClass, before any activity is built. launch resolves the class, builds it through setup
 * and lets the main looper run, then prints the visible view tree and any showing dialog and saves
 * the decor view as a PNG. dump walks the tree depth-first, leaving out invisible views together
 * with their children.
 */
package irc.cn.com.irchospital;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (not part of the normal test run): starts the stand-in server, creates the Application named in
 * the manifest and the manifest's launcher activity (or -Dlaunch.activity=<class>), prints the screen's view
 * tree with its texts and writes a screenshot to target/launch/<Activity>.png.
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=irc.cn.com.irchospital.main.MainActivityNew]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Calling StandIns.server() here starts the server before launch runs; the printed URL shows
     * where the app's requests go.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        System.out.println("stand-in server: " + StandIns.server().url());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // A missing or empty property both fall back to the package's launcher activity.
        String name = System.getProperty("launch.activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            android.app.Application context = RuntimeEnvironment.getApplication();
            // The manifest must declare a launcher activity, or this lookup yields no intent to
            // read the class name from.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // The cast is unchecked, so nothing verifies here that the name is an Activity;
        // Class.forName throws ClassNotFoundException for an unknown name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup drives create, start, postCreate, resume and visible; try-with-resources closes
        // the controller when launch returns or throws.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            // The first idle runs tasks already queued; the second advances the clock 500 ms so
            // that posts delayed by up to that much also run before the dump.
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            View root = controller.get().getWindow().getDecorView();
            dump(root, "");
            // A dialog draws in its own window, so it is absent from the activity's tree and is
            // dumped separately; only the latest dialog is checked.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                dump(dialog.getWindow().getDecorView(), "  ");
            }
            // The bitmap takes the decor view's laid-out size; with w360dp-h640dp at xhdpi (2 px
            // per dp) that is 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // draw produces real pixels only because the class sets GraphicsMode NATIVE.
            root.draw(new Canvas(bitmap));
            File out = new File("target/launch/" + cls.getSimpleName() + ".png");
            // mkdirs creates target/launch relative to the working directory; the file is named
            // after the activity's simple name, so a rerun overwrites it.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 is ignored for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is left out along with all its descendants, even visible ones.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextView and its subclasses, such as Button and EditText, get their text printed,
        // in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Sizes are laid-out pixels; 0x0 can mean the view was never measured or laid out.
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
