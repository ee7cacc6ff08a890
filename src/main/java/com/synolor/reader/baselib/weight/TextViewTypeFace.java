/*
 * A text view that chooses its font from a numeric code and can underline its text. The three
 * constructors chain into init, which reads the hd_typeface and hd_underline attributes from XML.
 * init then applies the code through setTypeFace and sets the underline on the paint. setTypeFace
 * can also be called later to switch fonts at runtime, loading bundled font files from assets.
 */
package com.synolor.reader.baselib.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.synolor.reader.baselib.R;

/**
 * desc   : 特殊字体title
 */
public class TextViewTypeFace extends AppCompatTextView {
    /**
     * 默认字体
     */
    public static final int TYPEFACE_DEFAULT = 0;
    /**
     * 思源字体
     */
    public static final int TYPEFACE_SI_YUAN = 1;
    /**
     * DINCond粗体
     */
    public static final int TYPEFACE_DINC_B = 2;

    public TextViewTypeFace(Context context) {
        this(context, null);
    }

    public TextViewTypeFace(Context context, @Nullable AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's standard text view styling,
        // as the framework's two-argument TextView constructor does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewTypeFace(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both attributes are read before the TypedArray is recycled; a missing hd_typeface falls
        // back to TYPEFACE_DEFAULT, which leaves the inherited font untouched.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewTypeFace);
        int typefaceCode = typedArray.getInt(R.styleable.TextViewTypeFace_hd_typeface, TYPEFACE_DEFAULT);
        boolean underLine = typedArray.getBoolean(R.styleable.TextViewTypeFace_hd_underline, false);
        typedArray.recycle();
        setTypeFace(typefaceCode);
        if (underLine) {
            // setFlags replaces every paint flag, clearing anti-aliasing with the rest, so
            // anti-aliasing must be turned back on in the next line.
            getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            getPaint().setAntiAlias(true);    // 抗锯齿
        }
    }

    /**
     * Codes 1 and 2 load a font file from assets; 0 and any other value change nothing, so an
     * unknown code keeps the current typeface rather than resetting it.
     */
    public void setTypeFace(int typefaceCode) {
        Typeface typeface = null;
        switch (typefaceCode) {
            case TYPEFACE_DINC_B:
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond_Bold.otf");
                    // Reached only when the asset loaded, because createFromAsset throws before
                    // this line otherwise, so font padding stays on after a failed load.
                    setIncludeFontPadding(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPEFACE_SI_YUAN:
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/siyuan.otf");
                    setIncludeFontPadding(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPEFACE_DEFAULT:
            default:
        }
        // Null here means the default code or a failed load, and in both cases the view keeps
        // whatever typeface it already had.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
