/*
 * Holds only a public PageAdapter field and returns it from getAdapter; this class adds nothing to
 * FrameLayout's own layout, drawing or touch handling.
 */
package com.synolor.txtreader.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.reader.adapter.PageAdapter;

/**
 * 文本阅读器的翻页容器（v1）：页面由 PageAdapter 提供，app.reader.view 的 PageView 把它们加进来并移动。
 * 现用的是 v2（TxtReader2）。
 */
public class TxtReader extends FrameLayout {
    public PageAdapter adapter;

    public TxtReader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageAdapter getAdapter() {
        return adapter;
    }
}
