package app.reader.fragment.reader;

import com.synolor.reader.ReaderApp;

import app.reader.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阅读器常量定义类
 */
public class ReaderConstants {
    /**默认模式*/
    public static final byte DEFAULT_MODE = 3;

    /**无效的偏移值*/
    public static final int OFFSET_INVALID = -100;

    /**无效*/
    public static final int STATE_INVALID = -1;

    /**无效的位置*/
    public static final int POSITION_INVALID = -1000;

    /**激活*/
    public static final int STATE_ACTIVE = 1;

    /**普通*/
    public static final int STATE_NORMAL = 0;

    /**小边距*/
    public static final int MARGIN_SMALL = DensityUtil.dp2px(ReaderApp.getInstance(), 10);

    /**中等边距*/
    public static final int MARGIN_MEDIUM = DensityUtil.dp2px(ReaderApp.getInstance(), 20);

    /**大边距*/
    public static final int MARGIN_LARGE = DensityUtil.dp2px(ReaderApp.getInstance(), 30);


    /**阅读模式*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReaderMode {}


}
