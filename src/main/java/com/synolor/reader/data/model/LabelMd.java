package com.synolor.reader.data.model;

import java.io.Serializable;

/**
 * One filter label: the name shown and the value sent back to the server.
 */
public class LabelMd implements Serializable {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
