/*
 * Draws a colored header shape: a filled rectangle whose bottom edge bows downward in a quadratic
 * curve. Size comes from onMeasure, which takes only exact specs. The fill comes from a horizontal
 * gradient that onSizeChanged and setBgColor rebuild when width or color changes, so onDraw only
 * paints with the cached shader.
 */
package com.synolor.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.synolor.reader.R;

public class ArcView extends View {
	 public int mArcHeight;
	 public int mBgColor;
	 public int mWidth;
	 public int mHeight;
	 public Rect rect = new Rect(0, 0, 0, 0);
	 public Path path = new Path();
	 public Paint mPaint;
	 public LinearGradient linearGradient;
	 public int lgColor;
	 public String color = "";

	public ArcView(Context context) {
		this(context, null);
	}

	public ArcView(Context context,  @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes are read by index in styleable order: arc height in pixels (default 0),
		// background color (default white) and gradient end color (default the background color).
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
		mArcHeight = ta.getDimensionPixelSize(0, 0);
		mBgColor = ta.getColor(1, Color.parseColor("#FFFFFF"));
		lgColor = ta.getColor(2, mBgColor);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		ta.recycle();
	}
	public void setBgColor(@ColorInt int color){
		// Formats eight hex digits including alpha, so 0xFF112233 becomes "#ff112233", which
		// parseColor accepts.
		setBgColor("#" + String.format("%08x", color));
	}

	public void setBgColor(String color) {
		this.color = color;
		mBgColor = Color.parseColor(color);
		// Both ends get the same color, so the gradient paints a solid fill.
		lgColor = Color.parseColor(color);
		linearGradient = new LinearGradient(0,0,getMeasuredWidth(),0,mBgColor,lgColor, Shader.TileMode.CLAMP);
		mPaint.setShader(linearGradient);
		invalidate();
	}
	public int getBgColor() {
		return mBgColor;
	}

	public String getBgColorStr() {
		return "#" + String.format("%08x", mBgColor);
	}

	@Override
	public void onDraw( Canvas canvas) {
		super.onDraw(canvas);

		mPaint.setStyle(Paint.Style.FILL);
		// Once a shader is set, it overrides this color for the fill.
		mPaint.setColor(mBgColor);
		rect.set(0, 0, mWidth, mHeight - mArcHeight);
		canvas.drawRect(rect, mPaint);

		path.reset();
		path.moveTo(0, mHeight - mArcHeight);
		// The control point sits at the bottom center, so the curve reaches only halfway: with
		// height 200 and arc height 40, the rectangle ends at y=160 and the curve's lowest point
		// is y=180.
		path.quadTo(mWidth >> 1, mHeight, mWidth, mHeight - mArcHeight);

		canvas.drawPath(path, mPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Non-exact modes such as wrap_content keep the previous size, which starts at 0.
		if (widthMode == MeasureSpec.EXACTLY) {
			mWidth = widthSize;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			mHeight = heightSize;
		}

		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		linearGradient = new LinearGradient(0,0,getMeasuredWidth(),0,mBgColor,lgColor, Shader.TileMode.CLAMP);
		mPaint.setShader(linearGradient);
	}
}
