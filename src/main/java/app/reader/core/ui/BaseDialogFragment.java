package app.reader.core.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 弹窗基类：subclasses give the layout and bind its views. The window has no title and a
 * transparent background, so the layout draws its own card, centred at 85 % of the screen
 * width.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public static final float WIDTH_RATIO = 0.85f;

    public abstract int getLayoutId();

    /**
     * Called once per created view, right after inflation.
     */
    public abstract void bindViews(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * WIDTH_RATIO);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Shows the dialog tagged with its class name. Does nothing when the manager is destroyed or
     * has already saved its state (the commit would throw then).
     */
    public void showDialog(FragmentManager manager) {
        if (manager == null || manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }
}
