/*
 * Shared part of the ad SDK stand-ins (Tencent GDT com.qq.e, ByteDance Pangle
 * com.bytedance.sdk.openadsdk, Kuaishou com.kwad.sdk, Huawei com.huawei.hms.ads, OPPO
 * com.heytap.msp): which slot ids a platform knows, and the plain ad they serve. A platform knows
 * the slot ids the ad server stand-in's config (stubs/adserver/adconfig.json) lists under its
 * provider; a load for any other id is answered "no ad". An ad is a solid-colour block with its
 * title, built here; callbacks are posted to the main thread as the SDKs deliver them.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class StandInAds {

    private static Set<String> knownSlots;
    private static Set<String> listedSlots;
    private static Handler main;

    private StandInAds() {
    }

    /** Whether the platform (provider name of the ad config) has an ad for this slot id. */
    public static synchronized boolean knows(String provider, String slotId) {
        loadSlots();
        return knownSlots.contains(provider + "/" + slotId);
    }

    /** Whether the ad config lists this slot id under any platform. */
    public static synchronized boolean listed(String slotId) {
        loadSlots();
        return listedSlots.contains(slotId);
    }

    /** The slot ids of the ad config's positions, with and without their provider, read once. */
    private static void loadSlots() {
        if (knownSlots == null) {
            knownSlots = new HashSet<>();
            listedSlots = new HashSet<>();
            JsonObject config = loadConfig();
            for (java.util.Map.Entry<String, JsonElement> pos : config.getAsJsonObject("positions").entrySet()) {
                for (String list : new String[]{"ploy", "dd"}) {
                    if (!pos.getValue().getAsJsonObject().has(list)) {
                        continue;
                    }
                    for (JsonElement ad : pos.getValue().getAsJsonObject().getAsJsonArray(list)) {
                        JsonObject o = ad.getAsJsonObject();
                        knownSlots.add(o.get("provider").getAsString() + "/" + o.get("adId").getAsString());
                        listedSlots.add(o.get("adId").getAsString());
                    }
                }
            }
        }
    }

    public static JsonObject loadConfig() {
        InputStream in = StandInAds.class.getResourceAsStream("/adserver/adconfig.json");
        try {
            if (in == null) {
                in = new java.io.FileInputStream("stubs/adserver/adconfig.json");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("adconfig.json not found", e);
        }
    }

    /** The title of the plain ad a platform serves for a slot. */
    public static String title(String platform, String slotId) {
        return platform + " 广告 · " + slotId;
    }

    /** The plain ad: a block of the platform's colour with the title in the middle. */
    public static FrameLayout adView(Context context, String title, int color) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(22);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** The skip button a splash draws in its top right corner, showing the seconds left. */
    public static TextView skipButton(Context context, FrameLayout adView) {
        return skipButton(adView, new TextView(context));
    }

    /** The SDK's own skip view drawn as the skip button in the ad's top right corner. */
    public static <T extends TextView> T skipButton(FrameLayout adView, T skip) {
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setPadding(24, 12, 24, 12);
        adView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return skip;
    }

    /** One handler, so that cancel removes what post and postDelayed queued. */
    private static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static void post(Runnable task) {
        main().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        main().removeCallbacks(task);
    }

    /**
     * A splash countdown shown on its skip button ("跳过 N"): ticks every second from the given length,
     * then ends; a tap on the button stops it and skips.
     */
    public abstract static class Countdown implements Runnable {
        private long left;
        private final TextView skip;

        public Countdown(long millis, TextView skip) {
            left = millis;
            this.skip = skip;
            skip.setOnClickListener(v -> {
                stop();
                onSkip();
            });
        }

        public void start() {
            onTick(left);
            postDelayed(this, 1000);
        }

        public void stop() {
            cancel(this);
        }

        @Override
        public void run() {
            left -= 1000;
            if (left <= 0) {
                onEnd();
            } else {
                onTick(left);
                postDelayed(this, 1000);
            }
        }

        public void onTick(long millisLeft) {
            skip.setText("跳过 " + millisLeft / 1000);
        }

        public abstract void onEnd();

        /** A tap on the skip button: by default the splash ends as at the end of its time. */
        public void onSkip() {
            onEnd();
        }
    }

    /**
     * A full-screen ad (interstitial, full-screen or reward video) over the activity's content:
     * the plain ad with a close button; a tap on the ad runs onClick, the close button removes it
     * and runs onClose.
     */
    public static FrameLayout overlay(android.app.Activity activity, String title, int color,
                                      View.OnClickListener onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout adView = adView(activity, title, color);
        TextView close = skipButton(activity, adView);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(adView);
                onClose.run();
            }
        });
        onClick(adView, onClick);
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    /** A solid-colour image of the given RGB as a data: URI, so no network is needed. */
    public static String imageUri(String rgb) {
        try {
            return "data:image/png;base64," + android.util.Base64.encodeToString(
                    contentserver.ContentServer.png(rgb, 320, 180), android.util.Base64.NO_WRAP);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the task (on the main thread) once the view is on the screen: an ad's exposure. */
    public static void whenShown(View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Click listener helper for the ad view. */
    public static void onClick(View view, View.OnClickListener listener) {
        view.setClickable(true);
        view.setOnClickListener(listener);
    }
}
