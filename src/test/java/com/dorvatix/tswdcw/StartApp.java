/*
 * Follows the chain of screens a user who touches nothing would see. It opens the launcher
 * activity, lets each screen run its timed work, saves a picture of it and then moves to the
 * activity that screen started by itself. The loop ends at the first screen that starts nothing.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.WdcwServer;

/**
 * Starts the app as a launcher does, under Robolectric, with the stand-in services up: the
 * manifest's launcher activity, then
 * every screen it opens by itself, each saved as a picture under target/screens/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must run before the first activity is built, because start() sets the JVM's
        // proxy and trust store and a screen may call the services at once.
        WdcwServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // This uses the first activity the package manager resolves for the launcher intent; when
        // none resolves, get(0) throws and the run stops here.
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);

        for (int screen = 1; intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Three seconds of main-looper time let delayed steps, such as a two-second splash,
            // fire before the picture is taken.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            save(activity, screen + "-" + type.getSimpleName());
            // Only the first activity this screen started is followed, and a null here ends the
            // loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size by now; a width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative, so it resolves against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(file);
        System.out.println("saved " + file.getAbsolutePath());
    }
}
