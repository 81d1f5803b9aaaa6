/*
 * Launches abdulghafoor under Robolectric with native graphics. It waits in settle until the
 * preview's background decode has reached the screen. It then prints each visible text and list
 * size in the window's view tree and renders the window into target/screen.png. GalleryTest calls
 * settle after each selection change for the same reason.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, under Robolectric, launching abdulghafoor. It prints
 * what the screen shows and writes a picture of the window to target/screen.png.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void launch() throws Exception {
        abdulghafoor activity = Robolectric.buildActivity(abdulghafoor.class).setup().get();
        // Without this wait the preview may still be decoding, and the printout and the picture
        // would miss it.
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getTitle());
        print(root);
        // Sized from the decor view's laid-out size; Bitmap.createBitmap throws if either side is
        // zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/screen.png");
    }

    /** Lets background work (the preview's decode) finish and its results reach the screen. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            Thread.sleep(20);
            // Runs the main-thread work posted so far, such as a finished task's result, which can
            // queue more background work. The loop ends only once the pool has no running task and
            // no queued task.
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
        // One more pass runs what the last task posted after it finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            System.out.println(view.getClass().getSimpleName() + ": "
                    + ((AdapterView<?>) view).getCount() + " items");
        }
        // An AdapterView's children are only its current item views, so the item count printed
        // above stands for them.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
