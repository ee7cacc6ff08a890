/*
 * Each constant bundles five color resource ids that are fixed at construction and read back
 * through getters. No Context is held here, so callers turn the ids into real colors themselves.
 */
package com.synolor.reader.fragment.reader.page;

import androidx.annotation.ColorRes;

import com.synolor.reader.R;

/**
 * 阅读页面样式：背景色、文字色和按钮配色（均为颜色资源 id）。
 * BG_0 到 BG_4 依次对应设置面板里的五个背景（nb_read_bg_1 到 nb_read_bg_5），NIGHT 为夜间模式。
 * 序号会存进设置，所以常量顺序不能改。
 */
public enum PageStyle {
    BG_0(R.color.nb_read_bg_1, R.color.nb_read_font_1, R.color.nb_read_btn_bg_1, R.color.nb_read_btn_stroke_1, R.color.nb_read_btn_text_1),
    BG_1(R.color.nb_read_bg_2, R.color.nb_read_font_2, R.color.nb_read_btn_bg_2, R.color.nb_read_btn_stroke_2, R.color.nb_read_btn_text_2),
    BG_2(R.color.nb_read_bg_3, R.color.nb_read_font_3, R.color.nb_read_btn_bg_3, R.color.nb_read_btn_stroke_3, R.color.nb_read_btn_text_3),
    BG_3(R.color.nb_read_bg_4, R.color.nb_read_font_4, R.color.nb_read_btn_bg_4, R.color.nb_read_btn_stroke_4, R.color.nb_read_btn_text_4),
    BG_4(R.color.nb_read_bg_5, R.color.nb_read_font_5, R.color.nb_read_btn_bg_5, R.color.nb_read_btn_stroke_5, R.color.nb_read_btn_text_5),
    /**
     * NIGHT is last, with ordinal 5, after the five backgrounds BG_0 to BG_4 at ordinals 0 to 4.
     */
    NIGHT(R.color.nb_read_bg_night, R.color.nb_read_font_night, R.color.nb_read_btn_bg_night, R.color.nb_read_btn_stroke_night, R.color.nb_read_btn_text_night);

    /**
     * The fields are final and set once in the constructor, so a style's colors cannot change
     * while the app runs.
     */
    private final int bgColor;
    private final int fontColor;
    private final int btnBgColor;
    private final int btnStrokeColor;
    private final int btnTxtColor;

    /**
     * All five arguments are plain ints, so an entry that swaps two of them still compiles and
     * only shows the wrong colors. The order is background, font, button background, button
     * stroke, button text.
     */
    PageStyle(@ColorRes int bgColor, @ColorRes int fontColor, @ColorRes int btnBgColor,
              @ColorRes int btnStrokeColor, @ColorRes int btnTxtColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.btnBgColor = btnBgColor;
        this.btnStrokeColor = btnStrokeColor;
        this.btnTxtColor = btnTxtColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBtnBgColor() {
        return btnBgColor;
    }

    /**
     * Returns btnStrokeColor, the button border color id, under the getter name spelled as it
     * stands.
     */
    public int getBtnStorkColor() {
        return btnStrokeColor;
    }

    public int getBtnTxtColor() {
        return btnTxtColor;
    }
}
