/*
 * Phone-number login screen: the user enters a number and an SMS code, ticks the agreement box and
 * submits, with both requests sent through OkVolley and answered by the two ApiCallback fields.
 * initViews creates the loading dialog, reads the agreement and privacy links from stored boot
 * data, then calls initHints, which sets the hints, prefills the saved number and attaches the
 * shared text watcher. Requesting a code also starts a 60-tick countdown that locks the code
 * button, and onDestroy disposes it. Views are injected by the binding class, which also routes
 * every click to onClick.
 */
package com.synolor.reader.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.flyco.roundview.RoundTextView;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.data.BaseData;
import com.synolor.reader.data.BootData;
import com.synolor.reader.data.LoginData;
import com.synolor.reader.util.AppUtil;

import common.log.Logger;
import app.ui.base.BaseFragment;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.device.Navigator;
import app.device.DialogHelper;
import app.prefs.ReaderPrefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.phone)
    public EditText etPhone;
    @BindView(R.id.verif)
    public EditText etVerif;
    @BindView(R.id.tv_get_verif)
    public TextView tvGetVerif;
    @BindView(R.id.login)
    public RoundTextView mLogin;
    @BindView(R.id.tv_agent)
    public TextView mAgent;
    @BindView(R.id.tv_privacy)
    public TextView mPrivacy;
    @BindView(R.id.checkbox_agreement)
    public CheckBox checkboxAgreement;

    public DialogHelper loadingDialog;

    /**
     * Shared by both input fields, so an edit in either one re-checks both. The login button is
     * full opacity only when neither field is empty. This is only a visual cue, since login()
     * still validates each field itself.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String num = etPhone.getText().toString();
            String verif = etVerif.getText().toString();
            if (!(TextUtils.isEmpty(num) || TextUtils.isEmpty(verif))) {
                setLoginButtonAlpha(true);
            } else {
                setLoginButtonAlpha(false);
            }
        }
    };
    /**
     * Filled from boot data in initViews. When that data is missing they stay null, and taps on
     * the matching link do nothing.
     */
    public String agentUrl;
    public String privacyUrl;
    /**
     * Handle of the latest countdown, kept so onDestroy can stop it. Each code request replaces
     * it.
     */
    private Disposable countDownDisposable;

    @OnClick({R.id.login, R.id.tv_get_verif, R.id.tv_agent, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Taps that AppUtil reports as coming too soon after the previous one are dropped,
                // so rapid repeated taps do not each start a login.
                if (!AppUtil.isFastClickOfShortTime()){
                    login();
                }
                break;
            case R.id.tv_get_verif:
                requestVerifCode();
                break;
            case R.id.tv_agent:
                if (!TextUtils.isEmpty(agentUrl)){
                    Navigator.openWebPage(activity, agentUrl);
                }
                break;
            case R.id.tv_privacy:
                if (!TextUtils.isEmpty(privacyUrl)){
                    Navigator.openWebPage(activity, privacyUrl);
                }
                break;
        }
    }

    /**
     * Sends the code request and starts the countdown right away, without waiting for the reply.
     * The button therefore stays locked for the whole countdown whatever the request's outcome.
     */
    private void requestVerifCode() {
        String phone = etPhone.getEditableText().toString();
        // An empty number stops here, before any request or countdown, so the button stays
        // enabled.
        if (TextUtils.isEmpty(phone)) {
            showMsg(R.string.login_phone_num_empty);
            return;
        }
        HttpParams params = PublicParams.createParams();
        params.put("phoneNumber", phone);
        OkVolley.Builder.buildWithDataType(BaseData.class)
                .url(ApiUrls.sendCodeUrl)
                .params(params)
                .callback(verifCallback)
                .send();

        //倒计时60秒
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60).map(increaseTime -> 59 - increaseTime)
                .doOnSubscribe(disposable -> {
                    // Runs before the first tick, so the button is disabled and greyed before any
                    // number is shown.
                    tvGetVerif.setEnabled(false);
                    tvGetVerif.setTextColor(getColorValue(R.color.summary_text_color));
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDestroy can dispose it. After disposal no further ticks arrive and
                // onComplete does not run.
                countDownDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                // If tvGetVerif has been nulled by unbind(), the resulting exception is logged
                // here, not thrown.
                try {
                    // Ticks are delivered on the main thread by observeOn. Tick indexes 0 to 59
                    // map to 59 down to 0, so the text reads 59s at once (the initial delay is 0),
                    // then 58s a second later, and so on until 0s.
                    tvGetVerif.setText(value + "s");
                } catch (Exception e) {
                    Logger.error("count down onNext error:" + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after the 60th value, about 59 seconds after the first. It restores the
                // button's clickability, text and colour, and logs failures the same way onNext
                // does.
                try {
                    tvGetVerif.setEnabled(true);
                    tvGetVerif.setText(getStringById(R.string.login_verif));
                    tvGetVerif.setTextColor(getColorValue(R.color.login_verif));
                } catch (Exception e) {
                    Logger.error("count down finish error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * The checks run in order: number, code, agreement. Each one stops with its own message before
     * the progress dialog appears, so a failed check never leaves a dialog open. Only then are the
     * number and code sent as a GET request.
     */
    private void login() {
        String phone = etPhone.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMsg(R.string.login_phone_num_empty);
            return;
        }
        String verify = etVerif.getEditableText().toString();
        if (TextUtils.isEmpty(verify)) {
            showMsg(R.string.login_veriy_empty);
            return;
        }
        if(!checkboxAgreement.isChecked()){
            showMsg(R.string.login_check_agreement);
            return;
        }
        // Dismissed by loginCallback.finishRequest.
        showRequestProgress();
        HttpParams params = PublicParams.createParams();
        params.put("phoneNumber", phone);
        params.put("phoneCode", verify);
        OkVolley.Builder.buildWithDataType(LoginData.class)
                .method(Request.Method.GET)
                .url(ApiUrls.loginUrl)
                .params(params)
                .callback(loginCallback)
                .send();
    }

    /**
     * Each override calls super first, so the base ApiCallback handling still runs. A transport
     * error shows the generic login error, and finishRequest closes the progress dialog.
     */
    public ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>() {
        @Override
        public void deliverError(VolleyError error) {
            super.deliverError(error);
            showMsg(R.string.login_error);
        }

        @Override
        public void finishRequest() {
            super.finishRequest();
            dismissLoading();
        }

        @Override
        public void handleBusinessCode(LoginData response) {
            super.handleBusinessCode(response);
            // A null response counts as a failure and goes to showFailure, which then shows the
            // generic login error.
            if (response != null && response.isSuccess()){
                showMsg("登录成功！");
            } else {
                showFailure(response);
            }
        }
    };

    /**
     * Only reports the outcome to the user, because the countdown is already running whatever this
     * reply says.
     */
    public ApiCallback<BaseData> verifCallback = new ApiCallback<BaseData>() {

        @Override
        public void handleBusinessCode(BaseData baseData) {
            super.handleBusinessCode(baseData);
            if (baseData != null && baseData.isSuccess()) {
                showMsg(R.string.login_verif_send_suc);
            } else {
                showFailure(baseData);
            }
        }

    };

    /** A failed reply shows its message, or the generic login error when it has none. */
    private void showFailure(BaseData reply) {
        // Example: a null reply, or one whose msg is empty, shows R.string.login_error. This also
        // applies to failed code requests, which go through verifCallback.
        if (reply == null || TextUtils.isEmpty(reply.msg)) {
            showMsg(R.string.login_error);
        } else {
            showMsg(reply.msg);
        }
    }

    private void initHints() {
        // One span, sized from login_hint_size, is applied across the full length of both hint
        // strings. Each hint receives a SpannedString copy rather than the mutable
        // SpannableString.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(getAppResources().getDimensionPixelSize(R.dimen.login_hint_size), true);
        SpannableString ss = new SpannableString(getStringById(R.string.login_number_hint));
        ss.setSpan(textSize, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPhone.setHint(new SpannedString(ss));

        ss = new SpannableString(getStringById(R.string.login_verif_hint));
        ss.setSpan(textSize, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etVerif.setHint(new SpannedString(ss));

        // The phone field gets the watcher before the saved number is filled in, so the setText
        // call below triggers it. Because the code field is still empty at that point, the login
        // button starts at 0.3 alpha.
        etPhone.addTextChangedListener(textWatcher);
        etPhone.requestFocus();
        etPhone.setText(AppUtil.getPhoneNumber());
        // Focus moves to the code field only when a saved number exists. Otherwise the phone field
        // keeps the focus requested above.
        if (!TextUtils.isEmpty(AppUtil.getPhoneNumber())){
            etVerif.requestFocus();
        }
        etVerif.addTextChangedListener(textWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews(View view) {
        // Without an activity there is no dialog. showRequestProgress and dismissLoading then do nothing.
        if (activity != null) {
            loadingDialog = new DialogHelper(activity);
        }
        // Boot data or its data part may be absent, in which case both link URLs stay null.
        BootData bootData = ReaderPrefs.getBoot();
        if (bootData != null && bootData.data != null) {
            agentUrl = bootData.data.userAgentUrl;
            privacyUrl = bootData.data.privacyUrl;
        }
        initHints();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showRequestProgress() {
        if (loadingDialog != null) {
            loadingDialog.showProgressRes(R.string.common_request);
        }
    }

    private void setLoginButtonAlpha(boolean enabled) {
        // Only the opacity changes. The button stays clickable, and login() enforces the rules.
        mLogin.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever requested in this fragment.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
