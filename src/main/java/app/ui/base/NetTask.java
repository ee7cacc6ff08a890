/*
 * Network work identified by a class tag that can be cancelled and destroyed.
 */
package app.ui.base;

public interface NetTask {

    Class getTag();

    void cancelNet();

    void onDestroy();

}
