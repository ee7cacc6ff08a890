/*
 * Callbacks a view offers for loading, content and error states, progress dialogs and messages.
 */
package app.ui.base;

public interface LoadingView {
    String getStringById(int resId);

    void showContent();

    void showLoading();

    void showNoNetwork();

    void showNetError();

    void showProgressDialog();

    void hideProgressDialog();

    void showMsg(int resId);

    void showMsg(String msg);
}
