/*
 * Drives app startup: it shows the splash layout, reports the launch, requests boot data and then
 * waits for a QueryState event on the event bus, closing itself if none arrives within three
 * seconds. An enabled event cancels that close timer and, unless its keyword is "301", leads to
 * the privacy check. A user who has not agreed sees a privacy popup, and after a rejection a
 * second dialog that can finish the activity. An agreed user goes straight to the splash ad and a
 * second three-second timer that opens the home screen. Timer, bus and permission subscriptions
 * are held in fields and disposed in onDestroy, together with the ad helper.
 */
package com.synolor.reader.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lxj.xpopup.core.BasePopupView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BootData;
import com.synolor.reader.util.AppUtil;
import com.synolor.reader.widget.PrivacyPopup;

import common.log.Logger;
import f.y.a.c_2;
import app.reader.state.QueryState;
import splash.SplashAdHelper;
import app.prefs.ReaderPrefs;
import app.prefs.UserPrefs;
import app.device.AppInitHelper;
import app.device.EventBus;
import app.device.FileUtils2;
import app.device.Navigator;
import app.device.ReportClient;
import app.device.RxUtil;
import app.update.dialog.UpdateDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    /**
     * Seconds the ad is shown before enterMainActivity runs.
     */
    public static final int SPLASH_DELAY_SECONDS = 3;

    @BindView(R.id.group_app_info)
    public Group groupAppInfo;

    @BindView(R.id.ad_splash)
    public ViewGroup adContainer;
    public String appName;

    /**
     * Read by onKeyDown: while false, Back and Home key presses are consumed.
     */
    public boolean canExit = true;
    /**
     * Both links start null and are filled from the stored boot data by loadBootUrls; each
     * clickable span skips opening a page while its link is empty.
     */
    public String userAgentUrl = null;
    public String privacyUrl = null;

    /**
     * Launch source taken from the "action" intent extra, 1 when the extra is absent, and passed
     * to the startup report.
     */
    public byte action;

    /**
     * Each subscription is kept so onDestroy, or a later restart of the same step, can dispose it;
     * some may still be null when that happens.
     */
    public Disposable permissionDisposable;
    /**
     * Countdown from the ad to the home screen; cancelAdTimer disposes it.
     */
    public Disposable jumpDisposable;
    public Disposable eventDisposable;
    /**
     * Closes the splash after three seconds, unless an enabled QueryState event disposes it first.
     */
    public Disposable finishDisposable;

    public SplashAdHelper splashAd;

    /**
     * Kept so onResume can show the popup again while agreement is missing, and so a rejection can
     * dismiss it.
     */
    public BasePopupView privacyPopupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupAppInfo.setVisibility(View.VISIBLE);

        appName = getString(R.string.app_name);

        initStatusBar();

        // The launch is reported and boot data requested before the bus subscription starts, and
        // the finish timer starts last, so the three-second limit covers the wait for the
        // QueryState event.
        handleIntentAction();

        AppUtil.requestBoot();

        subscribeEventBus();

        startFinishTimer();
    }

    private void handleIntentAction() {
        Intent intent = getIntent();
        // A missing extra yields 1, and the byte is reported as it is.
        action = intent.getByteExtra("action", (byte) 1);
        ReportClient.reportAppStartup(action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad countdown is stopped and the ad released before the other subscriptions are
        // disposed. The shared AppUtil.homeTopTabDisposable is also disposed and cleared here, and
        // ReaderApp.splashPending is set back to false.
        cancelAdTimer();
        releaseResources();

        RxUtil.dispose(permissionDisposable);
        RxUtil.dispose(AppUtil.homeTopTabDisposable);
        RxUtil.dispose(eventDisposable);
        RxUtil.dispose(finishDisposable);

        AppUtil.homeTopTabDisposable = null;

        ReaderApp.splashPending = false;

        Logger.debug("onDestroy============================SplashActivity");
    }

    /**
     * Fills the two agreement links from the stored boot data only when either is still empty. A
     * missing boot record or data section leaves both as they were, and the spans then have
     * nothing to open.
     */
    private void loadBootUrls() {
        if (TextUtils.isEmpty(privacyUrl) || TextUtils.isEmpty(userAgentUrl)) {
            BootData bootData = ReaderPrefs.getBoot();
            if (bootData != null) {
                BootData.Data data = bootData.data;
                if (data != null) {
                    privacyUrl = data.privacyUrl;
                    userAgentUrl = data.userAgentUrl;
                }
            }
        }
    }

    /**
     * Listens for QueryState events on the main thread, and only an event whose isEnabled is true
     * has any effect. Such an event cancels the finish timer and then continues to the privacy
     * check. For keyword "301" the timer is still cancelled, but no next step starts here.
     */
    private void subscribeEventBus() {
        eventDisposable = EventBus.getInstance().toObservable(QueryState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(item -> {
                    if (item != null) {
                        boolean complete = item.isEnabled();
                        String kw = item.getKeyword();
                        if (complete) {
                            RxUtil.dispose(finishDisposable);
                            if (!"301".equals(kw)) {
                                checkPrivacyAgreement();
                            }
                        }
                    }
                });
    }

    /**
     * Closes the splash after three seconds on the main thread; this is the fallback when no
     * enabled QueryState event arrives first.
     */
    private void startFinishTimer() {
        finishDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> finish());
    }

    /**
     * Without a stored agreement, the links are loaded first so the agreement text in the
     * follow-up dialog can open them; with one, the ad starts at once.
     */
    private void checkPrivacyAgreement() {
        boolean agreed = ReaderPrefs.isPrivacyAgreed();
        if (!agreed) {
            loadBootUrls();
            showPrivacyPopup();
        } else {
            startAdCountdown();
        }
    }

    /**
     * The popup is built with two builder options set to false. It is shown only while the app is
     * in the foreground; otherwise it waits in privacyPopupView until onResume shows it.
     */
    private void showPrivacyPopup() {
        PrivacyPopup popup = new PrivacyPopup(this);
        popup.setPrivacyListener(new PrivacyPopup.PrivacyListener() {
            @Override
            public void onAgree() {
                onPrivacyAgreed();
            }

            @Override
            public void onReject() {
                // Rejecting dismisses and drops the popup so onResume cannot show it again, then
                // asks once more with the second dialog. The report byte is 0 for a reject, 1 for
                // an agree and -1 for a show.
                if (privacyPopupView != null) {
                    privacyPopupView.dismiss();
                    privacyPopupView = null;
                }
                showPrivacyAgainDialog();
                ReportClient.reportPrivacy("click", (byte) 0);
            }
        });

        privacyPopupView = new f.q.c.b_2.a_2(this)
                .E(false)
                .D(false)
                .o(popup);

        if (AppUtil.isAppForeground()) {
            privacyPopupView.show();
            ReportClient.reportPrivacy("show", (byte) -1);
        }
    }

    /**
     * Second chance after a rejection: a dialog that cannot be cancelled, whose agree button takes
     * the same path as the popup's agree and whose decline button finishes the activity.
     */
    private void showPrivacyAgainDialog() {
        Dialog dialog = new Dialog(this, R.style.UpdateAppDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(ReaderApp.getInstance());
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.dialog_privacy, null);

        String appName = getString(R.string.app_name);
        String tip1 = String.format(getString(R.string.privacy_again_1), appName);
        // The app name is passed twice, once for each value this string's format takes.
        String tip3 = String.format(getString(R.string.privacy_again_3), appName, appName);

        ((TextView) rootView.findViewById(R.id.content1)).setText(tip1);
        TextView content3 = rootView.findViewById(R.id.content3);
        content3.setText(tip3);
        // Makes the agreement and privacy names inside this text clickable, so they open the boot
        // links loaded earlier.
        setClickablePrivacyText(content3);

        rootView.findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            dialog.dismiss();
            onPrivacyAgreed();
        });

        rootView.findViewById(R.id.privacy_no).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * Stores the agreement before anything else, so later checks in checkPrivacyAgreement and
     * onResume see it. App initialization runs init and then setup before the ad countdown starts.
     */
    private void onPrivacyAgreed() {
        ReaderPrefs.setPrivacyAgreed();

        AppInitHelper.init();
        AppInitHelper.setup();

        ReportClient.reportPrivacy("click", (byte) 1);

        startAdCountdown();
    }

    /**
     * Loads app data first, then on devices below Lollipop goes straight to the home screen
     * without an ad. On newer devices it loads the splash ad into adContainer and opens the home
     * screen after SPLASH_DELAY_SECONDS on the main thread.
     */
    private void startAdCountdown() {
        AppUtil.initData();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            enterMainActivity();
            return;
        }

        splashAd = new SplashAdHelper(this);
        splashAd.loadSplashAd(adContainer);

        jumpDisposable = Observable.timer(SPLASH_DELAY_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        enterMainActivity();
                    }
                });
    }

    /**
     * Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (splashAd != null) {
            splashAd.resetAdState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (splashAd != null) {
            splashAd.onResume();
        }

        // Shows the popup again only while agreement is missing and the popup has not been dropped
        // by a rejection.
        if (!ReaderPrefs.isPrivacyAgreed()) {
            if (privacyPopupView != null) {
                privacyPopupView.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are swallowed while canExit is false; all other keys, and these
        // two when canExit is true, use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (canExit) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Disposes any earlier request first. If permission is already recorded nothing more happens;
     * otherwise it asks for READ_PHONE_STATE and, on each emitted result, records the permission
     * and starts the ad countdown.
     */
    public void requestPhonePermission(FragmentActivity activity) {
        RxUtil.dispose(permissionDisposable);
        boolean granted = UserPrefs.hasUserPermission();
        if (granted) {
            return;
        }
        permissionDisposable = new c_2(activity)
                .s("android.permission.READ_PHONE_STATE")
                .subscribe(granted1 -> {
                    UserPrefs.grantUserPermission();
                    startAdCountdown();
                });
    }

    /**
     * Adds the app name as a query parameter; for example, "terms" with app name "Reader" becomes
     * "terms?appName=Reader".
     */
    public String appendAppName(String url) {
        return String.format("%s?appName=%s", url, appName);
    }

    /**
     * Finds the formatted agreement name and privacy name in the view's current text and makes
     * each span clickable, coloured and without underline. A click opens the matching page, unless
     * it follows too soon after another click or its link is still empty.
     */
    public void setClickablePrivacyText(TextView view) {
        String tipText = view.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(view.getText());

        String appName = getString(R.string.app_name);
        String userAgentName = String.format(getString(R.string.user_agent), appName);
        String privacyName = String.format(getString(R.string.privacy), appName);

        ClickableSpan spanUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastClickOfShortTime()) {
                    return;
                }
                Logger.info("userAgentUrl:" + userAgentUrl);
                if (TextUtils.isEmpty(userAgentUrl)) {
                    return;
                }
                Navigator.openWebPage(SplashActivity.this, appendAppName(userAgentUrl));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_novel_updating_color));
                ds.setUnderlineText(false);
            }
        };

        // The span runs from the first occurrence of the name to its end; a name found at index 10
        // with length 6 covers 10 to 16. Its exclusive ends keep text typed at either edge outside
        // the span.
        stringBuilder.setSpan(spanUser, tipText.indexOf(userAgentName), tipText.indexOf(userAgentName) + userAgentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastClickOfShortTime()) {
                    return;
                }
                Logger.info("privacyUrl:" + privacyUrl);
                if (TextUtils.isEmpty(privacyUrl)) {
                    return;
                }
                Navigator.openWebPage(SplashActivity.this, appendAppName(privacyUrl));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_novel_updating_color));
                ds.setUnderlineText(false);
            }
        };

        stringBuilder.setSpan(spanPrivacy, tipText.indexOf(privacyName), tipText.indexOf(privacyName) + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the clickable spans; the builder is set as
        // the text afterwards so the spans are shown.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(stringBuilder);
        view.setHighlightColor(ReaderApp.getInstance().getResources().getColor(R.color.trans));
    }

    /**
     * The splash draws full screen, without the status bar.
     */
    private void initStatusBar() {
        hideStatusBar();
    }

    /**
     * Drops the splash ad, so it no longer calls back into this activity.
     */
    private void releaseResources() {
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
    }

    /**
     * Stops only the countdown to the home screen; the ad itself is released separately in
     * releaseResources.
     */
    public void cancelAdTimer() {
        RxUtil.dispose(jumpDisposable);
    }

    public void setCanExit(boolean canExit) {
        this.canExit = canExit;
    }

    /**
     * Opens the home screen with an empty bundle, and finishes the splash only when UpdateDialog
     * does not report that it is showing.
     */
    public void enterMainActivity() {
        Navigator.openHomeWithBundle(this, new Bundle());

        if (!UpdateDialog.isShowing) {
            finish();
        }
    }

    /**
     * Blurs the bitmap in place with RenderScript's intrinsic blur and returns that same bitmap.
     * The radius goes unchanged to setRadius, which accepts values above 0 up to 25, and the
     * RenderScript context is destroyed afterwards.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        //Instantiate a new Renderscript
        RenderScript rs = android.renderscript.RenderScript.create(context);

        Log.i("TAG", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = android.renderscript.ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs));
        //Create the in/out Allocations from the bitmap
        android.renderscript.Allocation allIn = android.renderscript.Allocation.createFromBitmap(rs, bitmap);
        // The output allocation has the input's type, so the copy back fits the bitmap exactly.
        android.renderscript.Allocation allOut = android.renderscript.Allocation.createTyped(rs, allIn.getType());
        //Set the radius of the blur
        blurScript.setRadius(radius);
        //Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        //Copy the blurred result back into the bitmap
        allOut.copyTo(bitmap);

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality PNG named "12345.PNG" in the storage directory given by
     * FileUtils2; I/O errors are printed, not thrown.
     */
    public static void saveBitmapAsPng(Bitmap bmp) {
        File appDir = new File(FileUtils2.getStoragePath() + File.separator);
        if (appDir.exists()) {
            appDir.delete();
        }

        // Makes sure the directory path exists before the file is opened.
        appDir.mkdirs();

        File file1 = new File(appDir, "12345" + ".PNG");

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file1);
            if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
