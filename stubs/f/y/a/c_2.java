// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), under the shrunk names
// the app's code uses: s is request. It reports the permissions' current grant state and does not
// show the system request dialog.
package f.y.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class c_2 {
    private final FragmentActivity activity;

    public c_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * request: emits once, on subscription, whether every permission is granted.
     */
    public Observable<Boolean> s(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
