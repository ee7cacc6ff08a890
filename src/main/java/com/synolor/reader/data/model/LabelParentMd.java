package com.synolor.reader.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of labels (风格 / 流派 / 元素).
 */
public class LabelParentMd implements Serializable {
    public String name;
    /**
     * Null when the group arrives without children.
     */
    public ArrayList<LabelMd> children;

    public String getName() {
        return name;
    }

    public ArrayList<LabelMd> getChildren() {
        return children;
    }
}
