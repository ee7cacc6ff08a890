package com.synolor.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host's part of a start under Robolectric: it starts the launcher activity of the manifest, lets
 * the main looper run as the system would, starts each activity the app asks for and destroys the ones
 * that finish. It never calls the app's own methods.
 */
public class AppHost {
    public final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    public final List<String> shown = new ArrayList<>();
    public Consumer<Activity> onShown = a -> { };

    public Activity launch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!running.isEmpty()) {
            top().pause();
        }
        controller.setup();
        running.add(controller);
        shown.add(type.getName());
        System.out.println("[host] shown: " + type.getName());
        onShown.accept(controller.get());
        return controller.get();
    }

    public ActivityController<? extends Activity> top() {
        return running.get(running.size() - 1);
    }

    public Activity front() {
        return running.isEmpty() ? null : top().get();
    }

    /** Runs the main looper for about the given time, following started and finished activities. */
    public void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Application app = ApplicationProvider.getApplicationContext();
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // the main looper's clock goes on with real time, so delayed messages come due
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            for (int i = running.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = running.get(i);
                if (c.get().isFinishing()) {
                    running.remove(i);
                    c.pause().stop().destroy();
                    if (i == running.size() && !running.isEmpty()) {
                        top().resume();
                    }
                }
            }
            Thread.sleep(20);
        }
    }

    /** Runs until an activity of the given class is in front, or the time is up. */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Activity front = front();
            if (type.isInstance(front)) {
                return front;
            }
        }
        return front();
    }

    /** Runs until a view with the id is attached and shown in any window of the app. */
    public static View waitForView(AppHost host, int id, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
                View found = root.findViewById(id);
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs until the splash's ad container shows an ad; returns the container, or null at the time out. */
    public static android.view.ViewGroup waitForSplashAd(AppHost host, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            if (host.front() instanceof com.synolor.reader.activity.SplashActivity) {
                android.view.ViewGroup ad = ((com.synolor.reader.activity.SplashActivity) host.front()).adContainer;
                if (ad.isShown() && ad.getChildCount() > 0) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** Whether the ad server recorded a report of the action (7 show, 8 click) of an ad of the platform. */
    public static boolean reported(adserver.AdServer adServer, String action, String platform) {
        for (java.util.Map<String, String> report : adServer.reports()) {
            if (action.equals(report.get("adac")) && platform.equals(report.get("ad_src"))) {
                return true;
            }
        }
        return false;
    }

    /** Writes a PNG of the activity's window; returns null where native graphics can't draw. */
    public static File screenshot(Activity activity, File out) {
        try {
            View root = activity.getWindow().getDecorView().getRootView();
            int w = 720, h = 1280;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return out;
        } catch (Throwable e) {
            System.out.println("[host] no screenshot: " + e);
            return null;
        }
    }

    /**
     * Lets time pass on the main looper's clock a frame at a time, drawing the front window each frame as
     * the display would (page animations advance in their views' draw).
     */
    public static void pass(AppHost host, long millis) throws Exception {
        Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            host.front().getWindow().getDecorView().draw(frame);
        }
        host.run(200);
    }

    /** A finger tap on the activity's window at the given fractions of its width and height. */
    public static void tap(Activity activity, float fx, float fy) {
        View window = activity.getWindow().getDecorView();
        float x = window.getWidth() * fx;
        float y = window.getHeight() * fy;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
