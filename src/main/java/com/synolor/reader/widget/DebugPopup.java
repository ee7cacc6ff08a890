/*
 * A debug settings popup that shows and edits values kept in ReaderPrefs: server environment, a
 * city line, the version name, a home web URL and the channel. Each radio group is set from the
 * stored value first and only then given its listener, so opening the popup writes nothing.
 * Switching the environment stores the new choice and then wipes the reading history, bookshelf
 * and chapter tables on a background task while a progress dialog is shown.
 */
package com.synolor.reader.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.synolor.reader.R;

import app.db.BookShelfDao;
import app.db.ChapterDao;
import app.db.ReadHistoryDao;
import app.device.DialogHelper;
import app.device.RxUtil;
import app.device.TaskCallback;
import app.prefs.ReaderPrefs;

public class DebugPopup extends CenterPopupView {

    public Activity mActivity;
    /**
     * Stored values for the city line. Any stored value other than 0 or 1 is shown as the third
     * option.
     */
    public static final int LINE_LOCAL = 0;
    public static final int LINE_12 = 1;
    public static final int LINE_34 = 2;
    public TextView mPushId;
    public RadioGroup mEnvGroup;
    public RadioGroup cityGroup;
    public EditText mVersion;
    public Button mVersionBtn;

    public EditText mChannel;
    public Button mChannelBtn;
    public DialogHelper mProgressDialog;

    public DebugPopup(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        mProgressDialog = new DialogHelper(activity);
    }

    private void clearAndReboot() {
        mProgressDialog.showProgressRes(R.string.common_request);
        RxUtil.execute(new TaskCallback<Object>() {
            @Override
            public Object run() {
                try {
                    ReadHistoryDao.getInstance().deleteAll();//清除阅读历史记录
                    BookShelfDao.getInstance().deleteAll();//清除我的书架数据
                    ChapterDao.getInstance().deleteAll();
                } finally {
                    mActivity.runOnUiThread(() -> mProgressDialog.dismiss());
                }
                return 0;
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEnvGroup = findViewById(R.id.radio_group);

        // The second environment is checked first. If neither helper returns true, the third
        // button is selected.
        if (ReaderPrefs.isEnvSecond()) {
            mEnvGroup.check(R.id.debug);
        } else if (ReaderPrefs.isEnvFirst()) {
            mEnvGroup.check(R.id.online);
        } else {
            mEnvGroup.check(R.id.pre);
        }

        // Attached after the initial check() so that restoring the stored state does not fire a
        // save and a data wipe.
        mEnvGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.online) {
                ReaderPrefs.setEnv(1);
            } else if (i == R.id.debug) {
                ReaderPrefs.setEnv(2);
            } else {
                // Any id other than online or debug, including pre, stores environment 3.
                ReaderPrefs.setEnv(3);
            }
            // Runs on every change, clearing the local history, shelf and chapter data.
            clearAndReboot();
        });

        cityGroup = findViewById(R.id.city_group);
        int line = ReaderPrefs.getCityLine();
        if (line == LINE_LOCAL) {
            cityGroup.check(R.id.line_local);
        } else if (line == LINE_12) {
            cityGroup.check(R.id.line_12);
        } else {
            cityGroup.check(R.id.line_34);
        }
        cityGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.line_local) {
                ReaderPrefs.setCityLine(LINE_LOCAL);
            } else if (i == R.id.line_12) {
                ReaderPrefs.setCityLine(LINE_12);
            } else {
                ReaderPrefs.setCityLine(LINE_34);
            }
        });


        mVersion = findViewById(R.id.version);
        mVersion.setText(ReaderPrefs.getVersionName());
        mVersionBtn = findViewById(R.id.version_btn);
        mVersionBtn.setOnClickListener(view -> {
            // Empty input is ignored, which keeps the stored version.
            if (!TextUtils.isEmpty(mVersion.getText())) {
                ReaderPrefs.setVersion(mVersion.getText().toString());
            }
        });

        homeWebUrl = findViewById(R.id.home_web_url);
        homeWebUrl.setText(ReaderPrefs.getHomeWebUrl());
        mHomeWebBtn = findViewById(R.id.home_web_url_btn);
        // Unlike the version and channel, the URL is saved even when the field is empty.
        mHomeWebBtn.setOnClickListener(view-> ReaderPrefs.setHomeWebUrl(homeWebUrl.getText().toString()));

        mChannel = findViewById(R.id.channel);
        mChannel.setText(ReaderPrefs.getChannel());
        mChannelBtn = findViewById(R.id.channel_btn);
        mChannelBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mChannel.getText())) {
                ReaderPrefs.setChannel(mChannel.getText().toString());
            }
        });
    }

    public Button mHomeWebBtn;
    public EditText homeWebUrl;
}
