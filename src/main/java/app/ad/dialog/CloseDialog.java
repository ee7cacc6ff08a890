/*
 * Shows a given ad view inside a non-cancelable dialog with a round grey close button at its
 * top-right corner, and tapping that button dismisses the dialog. The constructor picks the theme
 * through getDialogStyle and keeps the ad view. onCreate then builds the layout around it: a
 * full-screen root, a vertically centred container, and an inner container padded 20dp at the top
 * that holds the ad, with the close button drawn over that gap.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralvolin.video.sdk.ad.R;

import ad.sdk.adapter.DisplayUtil;
import ad.sdk.adapter.ViewUtils;

import java.lang.reflect.Field;

public class CloseDialog extends Dialog {

    /**
     * The ad view is moved into the dialog in onCreate, so it must not already have a parent at
     * that point, or addView throws.
     */
    public View adView;

    public CloseDialog(@NonNull Context context, View adView) {
        super(context, getDialogStyle(0));
        // The back key and outside touches don't cancel the dialog, so the close button is the
        // dismiss path the dialog itself offers.
        setCancelable(false);
        getWindow().getWindowStyle();
        this.adView = adView;
    }

    /**
     * Reads the style resource id by field name through reflection. If the field is missing or
     * reading it fails, the stack trace is printed and defStyle is returned. The constructor
     * passes 0, which lets Dialog fall back to its default theme.
     */
    public static int getDialogStyle(int defStyle) {
        int styleId = defStyle;
        try {
            Class clazz = R.style.class;
            Field field = clazz.getField("JhSdkDialog2");
            Object value = field.get(null);
            // The field value is parsed back from its string form, so an int resource id passes
            // through unchanged.
            styleId = Integer.valueOf(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleId;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view in the tree is built with the ad view's context rather than the dialog's.
        FrameLayout lo = new FrameLayout(adView.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(lo, layoutParams);
        // 创建广告容器，用于放置广告
        FrameLayout container = new FrameLayout(adView.getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        lo.addView(container, containerParams);
        FrameLayout container2 = new FrameLayout(adView.getContext());
        FrameLayout.LayoutParams containerParams2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20dp top padding pushes the ad down inside container, leaving room for the close
        // button, which sits at the top-right of that same container.
        container2.setPadding(DisplayUtil.dpToPx(0.0), DisplayUtil.dpToPx(20.0), 
        DisplayUtil.dpToPx(0.0), DisplayUtil.dpToPx(0.0));
        container.addView(container2, containerParams2);
        ImageView closeView = new ImageView(adView.getContext());
        FrameLayout.LayoutParams closeViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeViewParams.gravity = Gravity.TOP | Gravity.RIGHT;
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.argb(180,140,140,140));
        // With a 90dp radius, any button side up to 180dp is fully rounded, so the background
        // becomes a circle or a pill. Alpha 180 keeps it semi-transparent.
        gd.setCornerRadius(DisplayUtil.dpToPx(90.0) * 1f);
        closeView.setBackground(gd);
        ViewUtils.setBase64Image(closeView, "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAABaklEQVRYR+2VP0vEQBDF31tsBfHTWO5saWOjoOefQq5RK0v9AtpZqYVi4X9QCyutJqn8OqK1OLKSwBHPu9wtEoSkTObN/PJ2ZpZo+GHD9dECtA60Dgx1QFUfAMw457re+6c6Y6uqswBOSL6IyMIgzVCALMveAUwC+DCz+RDC46CEqjpH8h7AhJm9hRCmkgBUtUPyEgDN7JPkmohc9UuaZdmymZ2TdADMzFZCCNdJAFEcEwO4iBBF4m4I4aw3saqukzwtYwCs/gbaqxt6BGVwBQIkN733x/F7nucbZnZUxFrd4jG+NkAfJ+Kr7aLowTjFRwaIgorVvW6O9OelcCQHSlEfiNhwP/qizsj+P4BGj6A6CQB2Cpv3/rwJGx3DRhdRnudLZhZX7/cqds4teu/v6qxiAB0RuU1axSmXEYBXEZlOBdg3swWSWyLyXGe243VM8tDMbkIIu0kAdQqmxIy1iFIKVrUtQOtA68AX4HzJIQMvlE8AAAAASUVORK5CYII=");
        // Added after container2, so FrameLayout draws the button on top of the ad.
        container.addView(closeView, closeViewParams);
        container2.addView(adView);
        closeView.setOnClickListener(new CloseClickListener());
    }

    /**
     * An inner class, so onClick can call the enclosing dialog's dismiss.
     */
    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
