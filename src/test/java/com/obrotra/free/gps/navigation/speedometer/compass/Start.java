/*
 * Draws the window through a Canvas into an ARGB_8888 bitmap the size of the decor view and writes
 * it out. Nothing is asserted, so the test fails only if a step throws.
 */
package com.obrotra.free.gps.navigation.speedometer.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Hosts the app in Robolectric, its Android host here: starts MainActivity and saves its window as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // The decor view's size comes from Robolectric's default display, and createBitmap throws
        // if either side is 0.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity is running; its screen is saved as target/screen.png");
    }
}
