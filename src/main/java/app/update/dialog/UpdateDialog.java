/*
 * Shows an app update prompt built from an AppUpdateMd passed in the arguments, downloads the
 * package in the background when its button is tapped, and hands a verified file to the system
 * installer. The lifecycle fills it in order: onCreate sets the style, onCreateView inflates,
 * onViewCreated binds the views, onActivityCreated writes the arguments into them, and onStart
 * sizes the window. The download runs on ThreadPool, and Downloader callbacks become messages on
 * handler, which drives the progress bar, reports failure or starts MD5 verification. While the
 * static isShowing flag is true, the back key is swallowed.
 */
package app.update.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.AppUpdateMd;

import common.log.Logger;
import app.device.Downloader;
import app.device.FileUtils2;
import app.device.ThreadPool;
import app.device.UpdateChecker;
import app.device.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * App更新弹窗
 */
public class UpdateDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    // 更新弹窗是否显示的标志
    public static boolean isShowing = false;

    /**
     * Message codes for handler. MSG_PROGRESS carries an Integer in obj, MSG_DOWNLOAD_SUCCESS
     * carries the downloaded File, and MSG_DOWNLOAD_FAIL carries nothing.
     */
    public static final int MSG_PROGRESS = 0;
    public static final int MSG_DOWNLOAD_SUCCESS = 1;
    public static final int MSG_DOWNLOAD_FAIL = 2;
    public static final String STORAGE_PERMISSION_HINT = "请授权访问存储空间权限，否则App无法更新";

    /**
     * Filled by initData from the arguments. downloadTask reads its link and verifyAndInstall
     * reads its MD5.
     */
    public AppUpdateMd appUpdate;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public NumberProgressBar progressBar;

    /**
     * Built with only a Callback, so it dispatches on the looper of the thread that constructs the
     * fragment; download callbacks reach the views through it. Returning true marks each message
     * as handled.
     */
    public Handler handler = new Handler(message -> {
        switch (message.what) {
            case MSG_PROGRESS:
                // obj was boxed from an int in onProgress, so this cast unboxes it back.
                updateProgress((Integer) message.obj);
                break;
            case MSG_DOWNLOAD_FAIL:
                ToastUtil.showLongToast(R.string.update_app_fail_hint);
                // Swaps the progress bar back for the button so the user can tap to retry.
                progressBar.setVisibility(View.GONE);
                buttonView.setVisibility(View.VISIBLE);
                break;
            case MSG_DOWNLOAD_SUCCESS:
                // 获取载体内容
                Object object = message.obj;
                // Only a File payload goes on to verification; any other obj is ignored.
                if (object instanceof File) {
                    File file = (File) object;
                    verifyAndInstall(file);
                }
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * Runs on a pool thread and downloads appUpdate's link into the download directory under a
     * fixed file name, which createInstallIntent also falls back to.
     */
    public Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            Downloader.getInstance().download(appUpdate.getLink(), FileUtils2.getDownloadDir(),
                    "com.read.xhe6195138d2491471092c836beee33c137.apk",
                    new Downloader.DownloadCallback() {
                        @Override
                        public void onProgress(final int progress) {
                            // Each callback checks handler because onDestroyView sets it to null.
                            // obtainMessage binds the message to this handler, so sendMessage
                            // delivers it to the callback above.
                            if (handler != null) {
                                Message message = handler.obtainMessage();
                                if (message != null) {
                                    message.what = MSG_PROGRESS;
                                    message.obj = progress;
                                    handler.sendMessage(message);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (handler != null) {
                                Message message = handler.obtainMessage();
                                if (message != null) {
                                    message.what = MSG_DOWNLOAD_FAIL;
                                    handler.sendMessage(message);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(File result) {
                            if (handler != null) {
                                Message message = handler.obtainMessage();
                                if (message != null) {
                                    message.what = MSG_DOWNLOAD_SUCCESS;
                                    message.obj = result;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
        }
    };

    /**
     * A null bundle leaves the arguments unset.
     */
    public static UpdateDialog newInstance(Bundle args) {
        UpdateDialog fragment = new UpdateDialog();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_dialog, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Touches outside cannot cancel the dialog, and key events go to onKey.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // 设置弹窗显示的位置
        window.setGravity(Gravity.CENTER);
        // 设置弹窗宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = ReaderApp.getInstance().getResources().getDisplayMetrics();
        // Takes 80% of the screen height and 70% of the width. On a 1080x1920 display that gives
        // 756 wide by 1536 high.
        layoutParams.height = (int) (dm.heightPixels * 0.8f);
        layoutParams.width = (int) (dm.widthPixels * 0.7f);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views bound there already exist when initData writes to
        // them.
        initData();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onDestroyView() {
        // Cleared here as well as in onDismiss, so the flag is false once the view is gone,
        // whichever path runs.
        isShowing = false;
        super.onDestroyView();
        // Removes any posts of downloadTask from the handler and then drops both references.
        // Download callbacks that arrive later see the null handler and send nothing.
        handler.removeCallbacks(downloadTask);
        downloadTask = null;
        handler = null;
    }

    @Override
    public void onClick(View view) {
        // Only the update button starts a download; other ids do nothing.
        switch (view.getId()) {
            case R.id.update_btnText:
                startDownload();
                break;
            default:
                break;
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Reads the object stored under "app_update"; when it is missing, the views keep their
        // layout text. The title is a format resource filled with the version.
        appUpdate = (AppUpdateMd) bundle.getSerializable("app_update");
        if (appUpdate != null) {
            titleView.setText(getString(R.string.app_update_title, appUpdate.getVersion()));
            descView.setText(appUpdate.getDesc());
            buttonView.setText(appUpdate.getBtnText());
        }
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.update_desc);
        buttonView = (TextView) view.findViewById(R.id.update_btnText);
        progressBar = (NumberProgressBar) view.findViewById(R.id.update_progress);
        buttonView.setOnClickListener(this);
    }

    private boolean openMarket() {
        Uri uri = Uri.parse("market://details?id=com.read.xhe6195138d2491471092c836beee33c137");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = false;
        try {
            // Returns true only if startActivity did not throw; otherwise the error is logged.
            UpdateChecker.getContext().startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.error("open market error:" + e.getMessage());
        }
        return result;
    }

    private void startDownload() {
        // Resets the bar before the task is queued, so progress starts visibly from zero.
        resetProgress();
        ThreadPool.getInstance().execute(downloadTask);
    }

    private void resetProgress() {
        // Skips the view changes while the fragment is being removed. Hiding the button stops it
        // from being tapped again mid-download.
        if (!isRemoving()) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.GONE);
        }

    }

    private void updateProgress(int progress) {
        if (!isRemoving()) {
            progressBar.setProgress(progress);
            // The max is pinned at 100, so progress is read as a percentage.
            progressBar.setMax(100);
        }
    }

    private void verifyAndInstall(File file) {
        if (file != null && appUpdate != null) {
            // Hashes the whole file to an MD5 hex string and compares it with the server value
            // after upper-casing both, so letter case in the hex does not matter.
            String md5 = EncryptUtils.encryptMD5File2String(file);
            Logger.info("my md5:" + md5 + " server md5:" + appUpdate.getMd5());
            if (md5.toUpperCase().equals(appUpdate.getMd5().toUpperCase())) {
                installApk(file);
            } else {
                // A mismatched file is deleted and an error toast is shown.
                if (file.exists()) file.delete();
                Toast.makeText(ReaderApp.getInstance(), R.string.error, Toast.LENGTH_SHORT).show();
            }
            // Runs on both outcomes and restores the button so the user can download again.
            progressBar.setVisibility(View.GONE);
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    private boolean installApk(File file) {
        boolean result = false;
        try {
            Context context = UpdateChecker.getContext();
            Intent intent = createInstallIntent(context, file);
            // Starts the installer only when at least one activity resolves the intent. Any
            // exception from building, resolving or starting it is logged and leaves the result
            // false.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            Logger.debug("install error:" + e.getMessage());
        }
        return result;
    }

    public Intent createInstallIntent(Context context, File file) {
        try {
            if (file == null) {
                // A null file falls back to the same directory and name that downloadTask writes
                // to.
                file = new File(FileUtils2.getDownloadDir() + File.separator + "com.read.xhe6195138d2491471092c836beee33c137.apk");
                Logger.debug("appFile exist:" + file.exists());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(context, "com.read.xhe6195138d2491471092c836beee33c137.fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            Logger.error("get install intent error:" + e.getMessage());
            // Returns null when building the intent throws, for example when the file lies outside
            // the provider's configured paths.
            return null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Logger.debug("QQQ===== UpdateDialogFragment onKey=");
        // For the back key, both the down and up events return isShowing, so while it is true the
        // press is consumed and the dialog stays open. Other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN || KeyEvent.ACTION_UP == action) {
                return isShowing;
            }
        }
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager.isDestroyed exists only from API 17, hence the version check; a
        // destroyed manager gets no dialog.
        if (Build.VERSION.SDK_INT > 16) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            // Any exception from showing, such as committing after the state is saved, is logged
            // instead of thrown.
            super.show(manager, tag);
        } catch (Exception e) {
            Logger.error("app update show error:" + e.getMessage());
        }

    }

}
