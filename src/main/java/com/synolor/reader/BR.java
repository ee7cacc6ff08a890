package com.synolor.reader;

/**
 * Ids of the data-binding variables. The generated bindings pass these numbers to setVariable and
 * notifyPropertyChanged: book (item_book_shelf) 1, data (item_drawer_list) 2, and 3 for both
 * category (item_discover_sort) and record (item_read_history).
 */
public class BR {
    public static final int _all = 0;

    public static final int book = 1;

    public static final int data = 2;

    public static final int category = 3;

    public static final int record = 3;
}
