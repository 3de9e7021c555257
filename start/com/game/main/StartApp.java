package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.callevex.protocol.SharedInfoService;
import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher does and shows where it gets to. Not a test: run it with
 * `mvn -q test -Dtest=StartApp` (add -Dconsent=true for a launch after consent was given).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

    /**
     * Starts the activity of intent, then each one it opens in turn, with two seconds of app time
     * after each; gives the last one still running.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity top = null;
        // At most ten screens are followed, so a chain that keeps opening screens, or loops back,
        // still ends; a null intent stops the walk when nothing new was started.
        for (int i = 0; intent != null && i < 10; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            // As on a phone, an activity that finishes in onCreate is not resumed.
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
            Activity activity = controller.get();
            // Two seconds of app time on the main looper let posted work, such as delayed screen
            // starts, run before the next started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A finishing screen replaces top only while nothing is kept, so the result is the
            // last live screen, or the first one if every screen finished.
            if (!activity.isFinishing() || top == null) top = activity;
            // Each started intent is taken off Robolectric's queue once, so screens are visited in
            // the order they were started.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return top;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // False unless the system property consent is set to true.
        if (Boolean.getBoolean("consent")) {
            // Consent recorded by an earlier run: the application starts again with it.
            SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
            app.onCreate();
        }
        Activity top = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Four more seconds let timed work started by the last screen finish before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("Screen on top: " + top.getClass().getName());
        System.out.println("Events recorded: " + AdReqUtils.getInstance().getEvents());
        System.out.println("Ad counts: " + app.getSharedPreferences("RecordAd", 0).getAll());
        // The decor view is measured and laid out at a fixed 1280x720 pixels before drawing, since
        // the size it was given on screen is not used here.
        View view = top.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist,
        // which it does after a Maven build; otherwise this throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
