/*
 * Renders one TxtPage of text onto the canvas. The first lineCount lines are drawn as horizontally
 * centred titles with the title paint, and the remaining lines are drawn at the left margin with
 * the body paint. Spacing comes from the page's own offsetY and lineSpacing when these are
 * positive, and otherwise from ReaderLayoutConfig. setPageInfo stores the page and requests a
 * redraw, and draw does nothing while no page is set.
 */
package com.synolor.reader.fragment.reader.page.page2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.log.Logger;
import app.reader.fragment.reader.ReaderUtil;
import app.reader.txt.page.TxtPage;
import app.reader.txt.layout.ReaderLayoutConfig;

public class TxtView extends View {

    public TxtPage pageInfo;

    public ReaderLayoutConfig txtConfig;

    public int mMarginWidth;
    public int mMarginHeight;


    public TxtView(Context context) {
        this(context, null);
    }

    public TxtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This replaces the config used by drawContent, but mMarginWidth and mMarginHeight were read
     * at construction and are not recomputed here.
     */
    public void init(ReaderLayoutConfig txtConfig) {
        this.txtConfig = txtConfig;
    }

    private void init() {

        // txtConfig is still null during construction, so getTxtConfig fills it with the shared
        // instance before the margins are read.
        mMarginWidth = getTxtConfig().getPaddingX();
        mMarginHeight = getTxtConfig().getPaddingY();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pageInfo == null) {
            return;
        }
        //绘制内容
        drawContent(canvas);
    }


    /***
     * 绘制内容
     * @param canvas
     */
    private void drawContent(Canvas canvas) {
        if (pageInfo.lines == null || pageInfo.lines.size() <= 0) {
            Logger.log("drawContent CurPage.lines is null return");
            return;
        }
        String str = null;
        Paint.FontMetrics fontMetrics = txtConfig.getBodyPaint().getFontMetrics();
        // fontMetrics.top is negative, so subtracting it pushes the first baseline down by the
        // font's top extent and keeps glyphs below the margin.
        float textHeight = fontMetrics.top;
        float startTop = mMarginHeight - textHeight + ReaderUtil.getPaddingTop();

        float offsetY = pageInfo.offsetY;
        float lineSpacing = pageInfo.lineSpacing;
        // A zero or negative value on the page falls back to the config value, e.g. offsetY 0 uses
        // getContentHeight().
        float space = offsetY > 0 ? offsetY : txtConfig.getContentHeight();
        float lspace = lineSpacing > 0 ? lineSpacing : txtConfig.getLineSpacing();
        // dr is the advance after a line that does not end in "\n", and br is the advance after a
        // line that does.
        float dr = space + txtConfig.getTextSize();
        float br = lspace + txtConfig.getTextSize();
        int titleOffset = txtConfig.getTitleOffset() + txtConfig.getTitleSize();
        int titleOffset2 = txtConfig.getMarginX() + txtConfig.getTitleSize();

        // i is shared by both loops, so the body loop starts at the first line after the titles.
        int i = 0;
        for (; i < pageInfo.lineCount; i++) {
            try {
                str = pageInfo.lines.get(i);
            } catch (Exception e) {
                Logger.log("get line error:"+e.getMessage());
            }
            if (TextUtils.isEmpty(str)) {
                Logger.log("drawContent str is null continue");
                continue;
            }
            float textWidth = txtConfig.getTitlePaint().measureText(str);//标题绘制
            // Centres the title, e.g. screen width 1080 and text width 400 give (680)>>1 = 340.
            int sX = ((int) (txtConfig.getScreenWidth() - textWidth)) >> 1;

            canvas.drawText(str, sX, startTop, txtConfig.getTitlePaint());
            // The last title line advances by marginX+titleSize instead of titleOffset+titleSize,
            // which sets the gap before the body text.
            startTop += (i == pageInfo.lineCount - 1 ? titleOffset2 : titleOffset);
        }
        for (; i < pageInfo.lines.size(); i++) {
            try {
                str = pageInfo.lines.get(i);
            } catch (Exception e) {
                Logger.log("get line error:"+e.getMessage());
            }
            if (TextUtils.isEmpty(str)) {
                // Empty body lines are skipped without moving startTop.
                continue;
            }
            canvas.drawText(str, mMarginWidth, startTop, txtConfig.getBodyPaint());
            if (str.endsWith("\n")) {
                startTop += br;
            } else {
                startTop += dr;
            }
        }
    }

    public ReaderLayoutConfig getTxtConfig() {
        if (txtConfig == null) {
            txtConfig = ReaderLayoutConfig.getInstance();
        }
        return txtConfig;
    }

    public void setPageInfo(TxtPage pageInfo) {
        this.pageInfo = pageInfo;
        // postInvalidate can be called from a non-UI thread, unlike invalidate.
        postInvalidate();
    }
}
