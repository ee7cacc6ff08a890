package com.synolor.reader.data.model;

import java.io.Serializable;

/**
 * Plain Serializable holder. isMore stays false unless set.
 */
public class DeepNavMd implements Serializable {
    public String tabTitle;//用户标题名字

    public String title;//频道名
    public String linkType;//跳转类型
    public String linkUrl;//链接地址
    public String linkName;//书名，ID
    public String algorithm;//算法；
    public String algorithmArgs;//算法的参数；
    public boolean isMore;//一块频道是是有更多功能
}
