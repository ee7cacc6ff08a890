// Stand-in for XPopup (com.lxj.xpopup.XPopup), under the shrunk names the app's code uses:
// b_2.a_2 is XPopup.Builder (E dismissOnBackPressed, D dismissOnTouchOutside, o asCustom).
package f.q.c;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class b_2 {

    public static class a_2 {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public a_2(Context context) {
        }

        /**
         * dismissOnBackPressed: whether the back key closes the popup (default true).
         */
        public a_2 E(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /**
         * dismissOnTouchOutside: whether a tap outside the content closes the popup (default true).
         */
        public a_2 D(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * asCustom: applies the options to the popup and returns it, not yet shown.
         */
        public BasePopupView o(BasePopupView popupView) {
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }
    }
}
