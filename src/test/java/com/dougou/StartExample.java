/*
 * Launch run that resolves the launcher activity's class by name from the launch intent, then
 * waits until the home GridView has any items. It lets pending answers settle before printing the
 * window's visible texts. It then renders the decor view into an ARGB_8888 bitmap and writes it as
 * PNG. The NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.dougou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The host's part of a start: the launcher on the stand-in server; prints the screen's texts and saves target/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class named in the intent lets any launcher activity run without the test
        // naming it.
        final Activity home = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = HomeTest.find(home, GridView.class);
                return grid != null && grid.getCount() > 0;
            }
        });
        settle();
        View root = home.getWindow().getDecorView();
        System.out.println(texts(root));
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in the target folder of the working directory,
        // which must already exist.
        File png = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + png.getAbsolutePath());
    }
}
