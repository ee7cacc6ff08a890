package com.synolor.reader;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): boots the app from its manifest under Robolectric, lets it run,
 * prints each activity that comes to the front and writes a PNG of each screen to target/screens/.
 * Run: mvn test -Dtest=AppStart [-Dstart.seconds=20] [-Dstart.log=true]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StartTestBase {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        AppHost host = new AppHost();
        int[] count = {0};
        host.onShown = activity -> shoot(activity, ++count[0]);
        host.launch();
        // a first start asks for the privacy agreement: the user taps "agree"
        android.view.View agree = AppHost.waitForView(host, R.id.privacy_popup_agree, 20000);
        if (agree != null) {
            System.out.println("[host] user taps: agree");
            agree.performClick();
        }
        // the splash shows its ad, chosen by the ad engine from the ad server's config
        if (AppHost.waitForSplashAd(host, 20000) != null) {
            host.run(300);
            shoot(host.front(), ++count[0]);
        }
        host.run(Long.getLong("start.seconds", 15L) * 1000);
        Activity front = host.front();
        if (front != null) {
            shoot(front, ++count[0]);
        }
        System.out.println("[host] activities shown: " + host.shown);
    }

    private static void shoot(Activity activity, int n) {
        File png = AppHost.screenshot(activity,
                new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png"));
        if (png != null) {
            System.out.println("[host] screen: " + png.getPath());
        }
    }
}
