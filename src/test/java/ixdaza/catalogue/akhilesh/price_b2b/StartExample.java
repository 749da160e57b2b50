/*
 * Launches Start_Activity, drains the main looper, and draws the whole decor view into an ARGB
 * bitmap the size of the window. It then writes the bitmap as a PNG to target/start_activity.png
 * and prints the absolute path, without asserting anything. NATIVE graphics mode makes the drawing
 * produce real pixels. The target directory must already exist, otherwise FileOutputStream throws.
 */
package ixdaza.catalogue.akhilesh.price_b2b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of README (not one of the tests): launches Start_Activity as Android would
 * and saves a picture of its window to target/start_activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view, and createBitmap throws if either is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start_activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start_Activity window saved to " + png.getAbsolutePath());
    }
}
