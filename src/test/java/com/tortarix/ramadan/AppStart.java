/*
 * Renders one screen of the app for a person to inspect. It starts the content server and sets up
 * the device from system properties, which default to Karachi's time zone, coordinates, city and
 * country. It then opens MainActivity on the chosen screen_move screen, draws the window into a
 * PNG and prints every visible text, followed by a showing dialog's texts.
 */
package com.tortarix.ramadan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the app on its host, Robolectric, as a user would. The host's part (content
 * server, WorkManager, location, media) is in Host. Run alone with
 * mvn -q test -Dtest=AppStart -Dscreen=N [-Dlat=.. -Dlng=.. -Dcity=.. -Dcountry=.. -Dtz=..]; it writes
 * target/screen-N.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.HostGeocoder.class, qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The screen_move value handed to MainActivity, 0 when the property is absent.
        int screen = Integer.getInteger("screen", 0);
        Host.startContentServer();
        Host.prepareDevice(System.getProperty("tz", "Asia/Karachi"), Double.parseDouble(System.getProperty("lat", "24.8607")),
                Double.parseDouble(System.getProperty("lng", "67.0011")),
                System.getProperty("city", "Karachi"), System.getProperty("country", "Pakistan"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("screen_move", screen);
        // setup() takes the activity through create, start and resume, so its first screen is
        // built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The main looper runs longer here than in the tests before the window is drawn.
        Host.runMainLooper(3000);

        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode gives real pixels; the bitmap takes the decor view's laid-out width
        // and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + " (" + MainActivity.TAG + "): " + png);
        printTexts(root);
        // A dialog has its own window, so its texts are not under the activity's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
