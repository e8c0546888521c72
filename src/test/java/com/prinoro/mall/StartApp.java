package com.prinoro.mall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README): runs the app under Robolectric the way a phone would. It starts the
 * stand-in shop server, launches the manifest's launcher activity, accepts the first-run privacy
 * popup as a user does, runs until the home shell shows, then prints the current activity and the
 * texts on screen and saves a screenshot to target/screenshots/start.png.
 * Run it with: mvn test -Dtest=StartApp -Dtest.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppDriver driver = AppDriver.launch();
        System.out.println("started: " + driver.current().getClass().getName());
        System.out.println("on screen: " + driver.texts());
        driver.click(R.id.pop_confirm);
        HomePageActivity home = driver.waitFor(HomePageActivity.class);
        driver.waitUntil("the server's tabs", () -> driver.shown("我的"));
        driver.advance(500);
        System.out.println("current activity: " + driver.current().getClass().getName());
        System.out.println("on screen: " + driver.texts());
        File png = screenshot(home, new File("target/screenshots/start.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
