package com.synolor.reader.widget;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.synolor.reader.R;
import com.synolor.reader.activity.SplashActivity;

/**
 * First-start privacy agreement: the privacy text with agree and refuse buttons. Agreeing
 * dismisses the popup; on refusal the listener decides what follows.
 */
public class PrivacyPopup extends CenterPopupView {
    public TextView mContent;
    public TextView mAgree;
    public TextView mReject;
    public Activity mActivity;

    public PrivacyListener mPrivacyListener;

    public PrivacyPopup(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_privacy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContent = findViewById(R.id.privacy_content);
        mAgree = findViewById(R.id.privacy_popup_agree);
        mReject = findViewById(R.id.privacy_popup_reject);

        // The agreement names are the same strings the splash screen links, so the links find
        // them in the text.
        String appName = mActivity.getString(R.string.app_name);
        String userAgentName = String.format(mActivity.getString(R.string.user_agent), appName);
        String privacyName = String.format(mActivity.getString(R.string.privacy), appName);
        mContent.setText(mActivity.getString(R.string.privacy_popup_content, appName, userAgentName, privacyName));
        if (mActivity instanceof SplashActivity) {
            ((SplashActivity) mActivity).setClickablePrivacyText(mContent);
        }

        mAgree.setOnClickListener(view -> {
            if (mPrivacyListener != null) {
                mPrivacyListener.onAgree();
            }
            dismiss();
        });
        // The listener dismisses the popup itself when it shows the follow-up dialog.
        mReject.setOnClickListener(view -> {
            if (mPrivacyListener != null) {
                mPrivacyListener.onReject();
            }
        });
    }

    public void setPrivacyListener(PrivacyListener listener) {
        mPrivacyListener = listener;
    }

    public interface PrivacyListener {
        void onAgree();

        void onReject();
    }
}
