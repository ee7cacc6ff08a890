/*
 * Builds and shows MaterialDialog dialogs with one shared look from createDialogBuilder. Static
 * helpers show list and custom-view dialogs directly. Instance methods use a stored Context to
 * show alerts, input dialogs and progress dialogs. Only the progress dialogs are kept in the
 * dialog field, so dismiss, isShowing and setOnKeyListener act on them alone. Each progress call
 * dismisses the previous one first, so at most one tracked progress dialog exists per helper.
 */
package app.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.synolor.reader.R;

import common.log.Logger;

public class DialogHelper {

    public Context context;
    /**
     * Set only by the progress methods; alerts and input dialogs shown by this helper are never
     * stored here.
     */
    public MaterialDialog dialog;

    public DialogHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Shared styling: a centered title, a white background, a white positive label drawn on a
     * selector drawable, and the light theme.
     */
    public static MaterialDialog.Builder createDialogBuilder(@NonNull Context context) {
        return new MaterialDialog.Builder(context)
                .positiveColorRes(android.R.color.white)
                .negativeColorRes(R.color.colorPrimary)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.dialog_title_color)
                .contentColorRes(R.color.dialog_content_color)
                .backgroundColorRes(R.color.white)
                .dividerColorRes(R.color.colorPrimary)
                .btnSelector(R.drawable.dialog_btn_selector, DialogAction.POSITIVE)
                .theme(Theme.LIGHT);
    }

    public static void showCustomView(Context mContext, View customView){
        MaterialDialog.Builder dialog = DialogHelper.createDialogBuilder(mContext);
        dialog.customView(customView,true);
        dialog.show();
    }

    /**
     * A titleID of -1 leaves the dialog untitled; contentID is an array resource whose entries
     * become list items, and the callback fires when an item is picked.
     */
    public static void showConfirm(Context context, int titleID, int contentID, MaterialDialog.ListCallback onPositiveCallback) {
        MaterialDialog.Builder dialog = DialogHelper.createDialogBuilder(context);

        if (titleID != -1)
            dialog.title(titleID);

        dialog.items(contentID).itemsCallback(onPositiveCallback);
        dialog.show();
    }

    /**
     * contentTextColor is passed as the first argument of itemsCallbackSingleChoice, the initially
     * selected index. The builder is returned after it has already been shown, so calling show on
     * it again opens a second dialog.
     */
    public static MaterialDialog.Builder showConfirmWithCancel(Context context, int titleID, int contentTextColor, int contentID, MaterialDialog.ListCallbackSingleChoice onNegativeCallback) {
        MaterialDialog.Builder dialog = DialogHelper.createDialogBuilder(context)
                .title(titleID)
                .items(contentID)
                .itemsCallbackSingleChoice(contentTextColor, onNegativeCallback)
                .positiveText(android.R.string.ok);
        dialog.show();
        return dialog;
    }


    /**
     * Always adds an OK button; a Cancel button and the positive callback are added only when cb
     * is given, so without cb pressing OK only closes the dialog.
     */
    public MaterialDialog.Builder createAlertBuilder(String title, String message, MaterialDialog.SingleButtonCallback cb) {
        MaterialDialog.Builder builder = createDialogBuilder(context);
        if (!TextUtils.isEmpty(title))
            builder = builder.title(title);
        builder.content(message).positiveText(android.R.string.ok);
        if (cb != null)
            builder.negativeText(android.R.string.cancel).onPositive(cb);
        return builder;
    }

    public void dismiss() {
        if (dialog != null) {
            // Exceptions from dismissing, for example when the window is already gone, are
            // ignored, and the field is cleared either way.
            try {
                dialog.dismiss();
            } catch (Exception ex) {

            }
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog == null) return false;
        else return dialog.isShowing();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener cl) {
        if (dialog != null)
            dialog.setOnKeyListener(cl);
    }

    public MaterialDialog.Builder createInputDialog(String title, String message, String hint, CharSequence prefill, MaterialDialog.InputCallback cb) {
        MaterialDialog.Builder builder = createDialogBuilder(context);
        // A null callback is replaced with a no-op, so input() always receives one.
        if (cb == null) {
            cb = new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                }
            };
        }
        if (!TextUtils.isEmpty(title))
            builder = builder.title(title);
        // Text input capped at 0 to 15 characters, with empty input not allowed; the returned
        // builder is not the dialog, so this dialog is not tracked for dismiss.
        builder.content(message).positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .input(hint, prefill, false, cb)
                .inputRange(0, 15).show();
        // Already shown by show() above.
        return builder;
    }

    public void showMessageRes(int messageRes) {
        // The message overloads all pass through showTitledMessageWithCallback, using a null title
        // when none is given.
        showTitledMessageWithCallback(null, context.getString(messageRes), null);
    }

    public void showMessageResWithCallback(int messageRes, MaterialDialog.SingleButtonCallback cb) {
        showTitledMessageWithCallback(null, context.getString(messageRes), cb);
    }

    public void showMessage(String message) {
        showTitledMessageWithCallback(null, message, null);
    }

    public void showMessageWithCallback(String message, MaterialDialog.SingleButtonCallback cb) {
        showTitledMessageWithCallback(null, message, cb);
    }

    public void showTitledMessage(String title, String message) {
        showTitledMessageWithCallback(title, message, null);
    }

    public void showTitledMessageWithCallback(String title, String mesasge, MaterialDialog.SingleButtonCallback cb) {
        // The shown dialog is only a local variable, so dismiss() cannot close it.
        MaterialDialog dialog = createAlertBuilder(title, mesasge, cb).show();
    }


    /**
     * 显示通用加载中
     */
    public void showProgressRes(int msgID) {
        showProgressWithCancel(0, msgID, null);
    }

    /**
     * 显示通用加载中
     */
    public void showProgressResWithCancel(int msgID, DialogInterface.OnCancelListener cl) {
        showProgressWithCancel(0, msgID, cl);
    }

    /**
     * A titleID or msgID of 0 leaves that part out; the dialog shows an indeterminate spinner and
     * cannot be cancelled by the user.
     */
    public void showProgressWithCancel(int titleID, int msgID, DialogInterface.OnCancelListener cl) {
        dismiss();
        MaterialDialog.Builder builder = createDialogBuilder(context);
        if (titleID != 0)
            builder.title(titleID);
        if (msgID != 0)
            builder.content(msgID);
        if (cl != null)
            builder.cancelListener(cl);
        // Failures while showing, such as a context that can no longer host a window, are logged
        // and swallowed.
        try {
            if (dialog == null)
                dialog = builder.progress(true, 0).cancelable(false).show();
            else
                dialog.show();
        } catch (Exception ex) {
            Logger.error("show progress dialog error:" + ex.getMessage());
        }
    }

    public void showProgressMessage(String message) {
        showProgressDialog(message, false);
    }

    /**
     * cancelable controls both the back key and touches outside the dialog; an empty message
     * leaves the content out.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        dismiss();
        MaterialDialog.Builder builder = createDialogBuilder(context);
        if (!TextUtils.isEmpty(message))
            builder.content(message);
        try {
            if (dialog == null)
                dialog = builder.progress(true, 0).cancelable(cancelable).canceledOnTouchOutside(cancelable).show();
            else
                dialog.show();
        } catch (Exception ex) {
            Logger.error("show progress dialog error:" + ex.getMessage());
        }
    }
}
