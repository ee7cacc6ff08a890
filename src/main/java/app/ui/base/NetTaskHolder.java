/*
 * Uses the runtime class as the tag, so all instances of one class share it. cancelNet passes that
 * tag to OkVolley.cancel.
 */
package app.ui.base;

import com.synolor.okvolley.OkVolley;

public abstract class NetTaskHolder implements NetTask {

    @Override
    public Class getTag() {
        return getClass();
    }

    @Override
    public void cancelNet() {
          OkVolley.cancel(getTag());
    }
}
