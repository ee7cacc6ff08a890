package app.exposure;

import java.util.ArrayList;

/**
 * Both callbacks fire on every exposure check, and onItemsExposed can receive an empty list.
 */
public interface ExposeListener {
    /**
     * 单个Item曝光检测结果的回调
     * @param isExpose 是否完整可见
     * @param position Item的位置
     */
    void onItemExposeChanged(boolean isExpose, int position);

    /**
     * Item曝光给开发者时的回调
     * @param positions 曝光Item的Position列表
     */
    void onItemsExposed(ArrayList<Integer> positions);
}
