/*
 * Builds a task chain that holds exactly the one given task.
 */
package app.ad.chain;

import lib.chain.TaskChain;
import app.device.DeepLinkRegistry;

import java.util.Arrays;

/**
 * 仅包含一个任务的链。
 */
public final class SingleAdTaskList extends TaskChain {

    /**
     * 构造单任务链。
     *
     * @param task 指令对象
     */
    public SingleAdTaskList(DeepLinkRegistry task) {
        // Arrays.asList wraps the task in a fixed-size one-item list.
        super(Arrays.asList(task));
    }

}
