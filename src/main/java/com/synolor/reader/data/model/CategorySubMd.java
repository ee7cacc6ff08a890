package com.synolor.reader.data.model;

import java.io.Serializable;

/**
 * Sub-category from a CategoryMd's "children": its id, name, cover image url and number of books.
 */
public class CategorySubMd implements Serializable {
    public int id;
    public String name;
    public String img;
    public int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }
}
