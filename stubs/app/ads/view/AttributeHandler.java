// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: applies one
// attribute (by name) of a layout to a view.
package app.ads.view;

import android.view.View;

public abstract class AttributeHandler<T extends View> {
    public T view;

    public AttributeHandler(T view) {
        this.view = view;
    }

    public abstract void processAttribute(String attrName, String attrValue);

    public abstract String getAttributeName();
}
