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

import f.d.a.f_2;

/**
 * Instance methods track at most one progress dialog in dialog. The static methods and the message
 * methods show dialogs without storing them.
 */
public class DialogHelper {

    public Context context;
    public MaterialDialog dialog;

    public DialogHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Shared styling for every dialog built here. Callers chain content and buttons onto the
     * returned builder.
     */
    public static MaterialDialog.e_2 createDialogBuilder(@NonNull Context context) {
        return new MaterialDialog.e_2(context)
                .U0(android.R.color.white)
                .C0(R.color.colorPrimary)
                .n1(GravityEnum.CENTER)
                .m1(R.color.dialog_title_color)
                .F(R.color.dialog_content_color)
                .h(R.color.white)
                .N(R.color.colorPrimary)
                .j(R.drawable.dialog_btn_selector, DialogAction.POSITIVE)
                .h1(Theme.LIGHT);
    }

    public static void showCustomView(Context mContext, View customView){
        MaterialDialog.e_2 dialog = DialogHelper.createDialogBuilder(mContext);
        dialog.J(customView,true);
        dialog.d1();
    }

    public static void showConfirm(Context context, int titleID, int contentID, MaterialDialog.h_2 onPositiveCallback) {
        MaterialDialog.e_2 dialog = DialogHelper.createDialogBuilder(context);

        // -1 means no title.
        if (titleID != -1)
            dialog.i1(titleID);

        dialog.c0(contentID).f0(onPositiveCallback);
        dialog.d1();
    }

    public static MaterialDialog.e_2 showConfirmWithCancel(Context context, int titleID, int contentTextColor, int contentID, MaterialDialog.j_2 onNegativeCallback) {
        MaterialDialog.e_2 dialog = DialogHelper.createDialogBuilder(context)
                .i1(titleID)
                .c0(contentID)
                .h0(contentTextColor, onNegativeCallback)
                .W0(android.R.string.ok);
        // The dialog has already been shown from this builder when it is returned.
        dialog.d1();
        return dialog;
    }


    public MaterialDialog.e_2 createAlertBuilder(String title, String message, MaterialDialog.l cb) {
        MaterialDialog.e_2 builder = createDialogBuilder(context);
        if (!TextUtils.isEmpty(title))
            builder = builder.j1(title);
        builder.C(message).W0(android.R.string.ok);
        // Cancel and its callback are added only when a callback is given. Without one the dialog
        // has only OK.
        if (cb != null)
            builder.E0(android.R.string.cancel).Q0(cb);
        return builder;
    }

    /**
     * Exceptions from dismiss are swallowed, and the field is cleared either way.
     */
    public void dismiss() {
        if (dialog != null) {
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

    public MaterialDialog.e_2 createInputDialog(String title, String message, String hint, CharSequence prefill, MaterialDialog.g_2 cb) {
        MaterialDialog.e_2 builder = createDialogBuilder(context);
        // A no-op callback is used when none is given, so the input step always has one.
        if (cb == null) {
            cb = new MaterialDialog.g_2() {
                @Override
                public void a(MaterialDialog dialog, CharSequence input) {
                }
            };
        }
        if (!TextUtils.isEmpty(title))
            builder = builder.j1(title);
        builder.C(message).W0(android.R.string.ok).E0(android.R.string.cancel)
                .b0(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .X(hint, prefill, false, cb)
                .Y(0, 15).d1();
        // Already shown by d1() above.
        return builder;
    }

    public void showMessageRes(int messageRes) {
        showTitledMessageWithCallback(null, context.getString(messageRes), null);
    }

    public void showMessageResWithCallback(int messageRes, MaterialDialog.l cb) {
        showTitledMessageWithCallback(null, context.getString(messageRes), cb);
    }

    public void showMessage(String message) {
        showTitledMessageWithCallback(null, message, null);
    }

    public void showMessageWithCallback(String message, MaterialDialog.l cb) {
        showTitledMessageWithCallback(null, message, cb);
    }

    public void showTitledMessage(String title, String message) {
        showTitledMessageWithCallback(title, message, null);
    }

    public void showTitledMessageWithCallback(String title, String mesasge, MaterialDialog.l cb) {
        // The shown dialog is not kept in the field, so dismiss() does not close it.
        MaterialDialog dialog = createAlertBuilder(title, mesasge, cb).d1();
    }


    /**
     * 显示通用加载中
     */
    public void showProgressRes(int msgID) {
        // Title 0 means no title.
        showProgressWithCancel(0, msgID, null);
    }

    /**
     * 显示通用加载中
     */
    public void showProgressResWithCancel(int msgID, DialogInterface.OnCancelListener cl) {
        showProgressWithCancel(0, msgID, cl);
    }

    public void showProgressWithCancel(int titleID, int msgID, DialogInterface.OnCancelListener cl) {
        // dismiss() clears the field, so the builder path below runs on every call from here.
        dismiss();
        MaterialDialog.e_2 builder = createDialogBuilder(context);
        if (titleID != 0)
            builder.i1(titleID);
        if (msgID != 0)
            builder.z(msgID);
        if (cl != null)
            builder.s(cl);
        // Failures while showing are logged, not thrown.
        try {
            if (dialog == null)
                dialog = builder.Y0(true, 0).t(false).d1();
            else
                dialog.show();
        } catch (Exception ex) {
            f_2.c("show progress dialog error:" + ex.getMessage());
        }
    }

    public void showProgressMessage(String message) {
        showProgressDialog(message, false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Replaces any tracked dialog. The same cancelable value goes to both builder calls.
        dismiss();
        MaterialDialog.e_2 builder = createDialogBuilder(context);
        if (!TextUtils.isEmpty(message))
            builder.C(message);
        try {
            if (dialog == null)
                dialog = builder.Y0(true, 0).t(cancelable).u(cancelable).d1();
            else
                dialog.show();
        } catch (Exception ex) {
            f_2.c("show progress dialog error:" + ex.getMessage());
        }
    }
}
