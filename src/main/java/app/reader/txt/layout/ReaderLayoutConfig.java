/*
 * Keeps one shared set of reader layout values together with the title and body paints. Most
 * getters fill their field on first use from ReaderSettings, from the current page style's color
 * resources or from a dp-to-pixel conversion. They treat 0 or null as unset, so a stored 0 is read
 * again on the next call. Setters that change the font color, text color or text size also push
 * the value into the matching paint, so paints built earlier stay in step.
 */
package app.reader.txt.layout;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.fragment.reader.page.PageStyle;

import app.prefs.ReaderSettings;
import app.reader.fragment.reader.ReaderUtil;
import app.reader.util.DensityUtil;

public class ReaderLayoutConfig {

    /**
     * Created by the first getInstance call and reused afterwards, so a value changed here is seen
     * by every caller.
     */
    public static ReaderLayoutConfig instance;
    public int paddingX;
    public int paddingY;     //paddingY
    public int marginX; //标题x
    public int titleSize;
    public int textSize;
    public PageStyle pageStyle;
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds the setting value without lineExtra; getLineSpacing adds lineExtra on every read.
     */
    public int lineSpacing;
    public int titleOffset;
    /**
     * Filled from ReaderSettings.getTextSpace(). TxtParser uses it as the gap after each body
     * line, not as a height.
     */
    public int contentHeight;
    public int bgColor;
    public int textColor;
    public int fontColor;
    public int btnBgColor;

    //x按键按钮描边色
    public int btnStrokeColor;
    //x按键按钮图片文字色
    public int btnTextColor;
    //x文本title Paint
    public Paint titlePaint;
    //xbody Paint
    public Paint bodyPaint;
    //x每行文字间距
    public int lineExtra = DensityUtil.dp2px(ReaderApp.getInstance(), 10f);

    public static ReaderLayoutConfig getInstance() {
        if (instance == null) {
            instance = new ReaderLayoutConfig();
        }
        return instance;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setBodyPaint(Paint bodyPaint) {
        this.bodyPaint = bodyPaint;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * The title paint takes this color; the paint is created from current settings first if it
     * does not exist yet.
     */
    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        getTitlePaint().setColor(fontColor);
    }

    public void setTitlePaint(Paint titlePaint) {
        this.titlePaint = titlePaint;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Pushed into the body paint, so the next measure or draw uses the new color.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        getBodyPaint().setColor(textColor);
    }


    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Takes a size in dp, stores it as pixels and pushes it into the body paint. It also saves the
     * dp value to ReaderSettings, so getTextSize can rebuild the size from the same setting.
     */
    public void setTextSize2(int textSize2) {
        textSize = ConvertUtils.dp2px(textSize2);
        getBodyPaint().setTextSize(textSize);
        ReaderSettings.setTextSize(textSize2);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Looked up from resources on each call rather than cached. Night mode wins over the current
     * page style, and the two button getters below follow the same rule.
     */
    public int getBtnBgColor2() {
        if (ReaderSettings.isNightMode()){
            return ContextCompat.getColor(ReaderApp.getInstance(), PageStyle.NIGHT.getBtnBgColor());
        } else {
            return ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getBtnBgColor());
        }
    }

    public int getBtnStrokeColor() {
        if (ReaderSettings.isNightMode()){
            return ContextCompat.getColor(ReaderApp.getInstance(), PageStyle.NIGHT.getBtnStorkColor());
        } else {
            return ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getBtnStorkColor());
        }
    }

    public int getBtnTextColor() {
        if (ReaderSettings.isNightMode()){
            return ContextCompat.getColor(ReaderApp.getInstance(), PageStyle.NIGHT.getBtnTxtColor());
        } else {
            return ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getBtnTxtColor());
        }
    }

    /**
     * Defaults to 30 dp; PageBuildParams subtracts it twice from the content height.
     */
    public int getPaddingY() {
        if (paddingY == 0) {
            paddingY = DensityUtil.dp2px(ReaderApp.getInstance(), 30f); // 页边距
        }
        return paddingY;
    }

    public int getPaddingX() {
        if (paddingX == 0) {
            paddingX = DensityUtil.dp2px(ReaderApp.getInstance(), 15f); // 页边距
        }
        return paddingX;
    }

    public PageStyle getPageStyle() {
        if (pageStyle == null) {
            pageStyle = ReaderSettings.getPageStyle();
        }
        return pageStyle;
    }

    public int getContentHeight() {
        if (contentHeight == 0) {
            contentHeight = ReaderSettings.getTextSpace();
        }
        return contentHeight;
    }

    /**
     * Built once from getTextColor and getTextSize with anti-aliasing. Later color and size
     * changes are applied to this same object through the setters.
     */
    public Paint getBodyPaint() {
        if (bodyPaint == null) {
            bodyPaint = new TextPaint();
            bodyPaint.setColor(getTextColor());
            bodyPaint.setTextSize(getTextSize());
            bodyPaint.setAntiAlias(true);
        }
        return bodyPaint;
    }


    /**
     * For example, a text-space setting of 8 with lineExtra at 30 px (10 dp at density 3) returns
     * 38. A stored 0 is reloaded from ReaderSettings first.
     */
    public int getLineSpacing() {
        if (lineSpacing == 0) {
            lineSpacing = ReaderSettings.getTextSpace(); // 字体间距
        }
        return lineSpacing + lineExtra;
    }

    public int getFontColor2() {
        if (fontColor == 0) {
            fontColor = ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getFontColor());
        }
        return fontColor;
    }

    /**
     * Half the title size, so 78 px gives 39; TxtParser subtracts it after each title line.
     */
    public int getTitleOffset() {
        if (titleOffset == 0) {
            titleOffset = getTitleSize() / 2;
        }
        return titleOffset;
    }

    /**
     * Bold, filled and stroked, sized by getTitleSize and colored by getFontColor2.
     */
    public Paint getTitlePaint() {
        if (titlePaint == null) {
            titlePaint = new TextPaint();
            titlePaint.setColor(getFontColor2());
            titlePaint.setTextSize(getTitleSize());
            titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
            titlePaint.setAntiAlias(true);
        }
        return titlePaint;
    }

    public int getMarginX() {
        if (marginX == 0) {
            marginX = DensityUtil.dp2px(ReaderApp.getInstance(), 15f); // 页边距
        }
        return marginX;
    }

    public int getTitleSize() {
        if (titleSize == 0) {
            titleSize = ConvertUtils.dp2px(26f);
        }
        return titleSize;
    }

    public int getBgColor2() {
        if (bgColor == 0) {
            bgColor = ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getBgColor());
        }
        return bgColor;
    }

    public int getTextColor() {
        if (textColor == 0) {
            textColor = ContextCompat.getColor(ReaderApp.getInstance(), getPageStyle().getFontColor());
        }
        return textColor;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = ReaderUtil.getContentHeight();
        }
        return screenHeight;
    }

    /**
     * The setting is in dp; it is converted to pixels once and then cached.
     */
    public int getTextSize() {
        if (textSize == 0) {
            textSize = ConvertUtils.dp2px(ReaderSettings.getTextSize());
        }
        return textSize;
    }

    public int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public void setBtnBgColor(int btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public void setBtnStrokeColor(int btnStrokeColor) {
        this.btnStrokeColor = btnStrokeColor;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    /**
     * style must not be null. Both the font color and the body text color come from the style's
     * font color, and both reach the paints. The button fields receive the style's values as
     * given, without the resource lookup used elsewhere. bgColor is left as it was, so getBgColor2
     * keeps any color it cached earlier.
     */
    public void setPageStyle(PageStyle style) {
        this.pageStyle = style;
        setFontColor(ContextCompat.getColor(ReaderApp.getInstance(), style.getFontColor()));
        setTextColor(ContextCompat.getColor(ReaderApp.getInstance(), style.getFontColor()));
        setBtnBgColor(style.getBtnBgColor());
        setBtnStrokeColor(style.getBtnStorkColor());
        setBtnTextColor(style.getBtnTxtColor());
    }
}
