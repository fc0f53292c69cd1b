package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * One page of the user's orders; the finished-task screen reads its paging.
 */
public class MyOrderListData implements Serializable {

    private int page;
    private int sumPage;

    public int getPage() {
        return page;
    }

    public int getSumPage() {
        return sumPage;
    }
}
