package com.CylaLor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): launches the app, runs it about two seconds, presses the buttons
 * named in -Dpress, a second of running after each, prints the labels each time and writes
 * target/screen.png. Not named like a test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<SolarSystemActivity> app = Robolectric.buildActivity(SolarSystemActivity.class).setup();
        SolarSystemActivity activity = app.get();
        DisplaySurface.show(activity, 2000);
        System.out.println("launched: " + labels(activity));
        for (String word : System.getProperty("press", "").split(",")) {
            if (word.isEmpty()) continue;
            press(activity, word.trim());
            DisplaySurface.show(activity, 1000);
            System.out.println(word.trim() + ": " + labels(activity));
        }
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            snapshot(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/screen.png");
        app.pause().stop().destroy();
    }

    /** Clicks the button that shows this word. */
    static void press(SolarSystemActivity activity, String word) {
        Button button = find((ViewGroup) activity.getWindow().getDecorView(), word);
        if (button == null) throw new IllegalArgumentException("no button " + word);
        button.performClick();
    }

    private static Button find(ViewGroup group, String word) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(word)) return (Button) child;
            Button inside = child instanceof ViewGroup ? find((ViewGroup) child, word) : null;
            if (inside != null) return inside;
        }
        return null;
    }

    /** Year, planet, speed and mode labels, as the user reads them. */
    static String labels(SolarSystemActivity activity) {
        return text(activity, R.id.yearLbl) + " | " + text(activity, R.id.planetLbl) + " | "
                + text(activity, R.id.speedLbl) + " | " + text(activity, R.id.modesLbl);
    }

    static String text(SolarSystemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Bitmap snapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
