package com.synolor.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.reader.page.page2.TxtView;
import com.synolor.txtreader.v2.TxtReader2;

import app.reader.txt.page.TxtPage;
import app.ui.base.BaseListFragment;
import reader.page.cache.PageRecycleAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host's part of a start under Robolectric: it starts the launcher activity of the manifest, lets
 * the main looper run as the system would, starts each activity the app asks for and destroys the ones
 * that finish. It never calls the app's own methods.
 */
public class AppHost {
    public final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    public final List<String> shown = new ArrayList<>();
    /** Intents for other apps (no activity of this app takes them), as the system got them. */
    public final List<Intent> outside = new ArrayList<>();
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
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < running.size(); i++) {
            // a singleTask activity already running gets the intent, the ones above it finish
            if (type.isInstance(running.get(i).get()) && app.getPackageManager().getActivityInfo(component, 0)
                    .launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                running.subList(i + 1, running.size()).forEach(c -> c.get().finish());
                return running.get(i).newIntent(intent).get();
            }
        }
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

    /** Delivers a VIEW intent for the link as the system does: to the activity whose filter takes it. */
    public Activity view(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        Application app = ApplicationProvider.getApplicationContext();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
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
            } else if (next != null) {
                outside.add(next);
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // a started service is created and handed its intent, as the system does
                Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, 1);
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

    /** Launches the app and runs to Home, agreeing to the privacy popup where it asks (a class's first start). */
    public Activity startToHome() throws Exception {
        launch();
        View agree = waitForView(this, R.id.privacy_popup_agree, 3000);
        if (agree != null) {
            agree.performClick();
        }
        return runUntil(HomeActivity.class, 20000);
    }

    /** A new empty container added over the activity's content, for an ad the caller shows. */
    public static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        return container;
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

    /** Runs until the condition holds or the time is up; returns whether it holds. */
    public boolean until(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
        return condition.getAsBoolean();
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

    /** The novel codes of the books a list screen shows, in its order. */
    public static List<String> bookCodes(BaseListFragment list) {
        List<String> codes = new ArrayList<>();
        for (Object item : list.adapter.getItems()) {
            if (item instanceof HomeDrawerTabDataMd && ((HomeDrawerTabDataMd) item).getNovelCode() != null) {
                codes.add(((HomeDrawerTabDataMd) item).getNovelCode());
            }
        }
        return codes;
    }

    /** Scrolls the list to the row at the adapter position and taps it. */
    public void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        run(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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

    public static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** A first open of the reader shows the reading guide over the menu: one tap each puts them away. */
    public static void putAwayGuideAndMenu(AppHost host, Activity reader) throws Exception {
        for (int i = 0; i < 3 && (isShown(reader, R.id.intro) || isShown(reader, R.id.top_menu)); i++) {
            tap(reader, 0.5f, 0.5f);
            pass(host, 500);
        }
        org.junit.Assert.assertTrue("guide and menu put away",
                !isShown(reader, R.id.intro) && !isShown(reader, R.id.top_menu));
    }

    /** The page in front: the adapter's current node of the type, its view shown in the reader by the page turner. */
    public static TxtPage shownPage(TxtReader2 txtReader, int type) {
        PageRecycleAdapter<?> adapter = (PageRecycleAdapter<?>) txtReader.getAdapter();
        View view = adapter == null ? null : adapter.getTurnerCurrentView();
        android.view.ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && parent != txtReader) {
            parent = parent.getParent();
        }
        if (parent == null || !view.isShown() || view.getAlpha() == 0 || !inFront(txtReader, view)) {
            return null;
        }
        TxtPage current = (TxtPage) adapter.getCurrentNode();
        return current.type == type && (type != 1 || drawnBy(view, current)) ? current : null;
    }

    /**
     * Whether the view (a page view in the reader) is what the reader's topmost child painting at its centre
     * shows: a view's own background stays in its bounds, its children move with its scroll.
     */
    private static boolean inFront(ViewGroup group, View view) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (paintsAt(child, group.getWidth() / 2f, group.getHeight() / 2f)) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v == child) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    private static boolean paintsAt(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.getBackground() != null || !(view instanceof ViewGroup)) {
            return true;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (paintsAt(((ViewGroup) view).getChildAt(i), x - view.getLeft() + view.getScrollX(),
                    y - view.getTop() + view.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rows a text page's text view draws, as the default (legacy) canvas records them, checked to end above
     * the page's time / page-number row. That canvas's font has no ascent, so a row's recorded y is its top and
     * the row ends a text size below it.
     */
    public static List<Float> rowsAboveTimeRow(View page) {
        TxtView view = page.findViewById(R.id.txt_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        org.robolectric.shadows.ShadowLegacyCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        List<Float> rows = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            rows.add(drawn.getDrawnTextEvent(i).y);
        }
        int timeRow = ((View) page.findViewById(R.id.txt_time).getParent()).getTop();
        float end = rows.get(rows.size() - 1) + view.getTxtConfig().getBodyPaint().getTextSize();
        org.junit.Assert.assertTrue("last row ends at " + end + ", the time row at " + timeRow, end < timeRow);
        return rows;
    }

    /** A listener of the given type that records the name of each call (and what onAdLoaded got). */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> events, List<Object> loaded) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            events.add(method.getName() + (method.getName().equals("onAdError") ? " " + args[0] : ""));
            if (method.getName().equals("onAdLoaded")) {
                loaded.add(args[0]);
            } else if (method.getName().equals("onResult") && args.length == 3) {
                loaded.add(args[1]); // an ad engine listener's item
            }
            return null;
        });
    }

    /** The view under view (itself or the last drawn first) showing the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) && view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean drawnBy(View view, TxtPage page) {
        if (view instanceof TxtView) {
            return ((TxtView) view).pageInfo == page && view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drawnBy(((ViewGroup) view).getChildAt(i), page)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs until the group shows an ad title (id ad_title) with text; null at the time out. */
    public static TextView waitForAdTitle(AppHost host, ViewGroup group, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            TextView title = group == null ? null : group.findViewById(R.id.ad_title);
            if (title != null && title.isShown() && title.getText().length() > 0) {
                return title;
            }
            host.run(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public static TxtPage waitForPage(AppHost host, TxtReader2 txtReader, int type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            TxtPage page = shownPage(txtReader, type);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /**
     * Lets time pass on the main looper's clock a frame at a time, drawing the front window each frame as
     * the display would (page animations advance in their views' draw).
     */
    public static void pass(AppHost host, long millis) throws Exception {
        Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            host.front().getWindow().getDecorView().draw(frame);
        }
        host.run(200);
    }

    /** A finger drag across the activity's window at the height fraction fy, between width fractions. */
    public static void drag(Activity activity, float fromFx, float toFx, float fy) {
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = window.getWidth() * (fromFx + (toFx - fromFx) * i / 10);
            MotionEvent event = MotionEvent.obtain(now, now + i * 16, action, x, window.getHeight() * fy, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger tap on the activity's window at the given fractions of its width and height. */
    public static void tap(Activity activity, float fx, float fy) {
        View window = activity.getWindow().getDecorView();
        float x = window.getWidth() * fx;
        float y = window.getHeight() * fy;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
