/*
 * Holds one page of a paged order list as it arrives: the number of this page, the number of pages
 * in all, and the orders on it, each with its id, code, task name, status name and finish time. No
 * field has a setter, so only deserialization fills them, and a field the answer lacks stays null
 * or 0.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders, which the finished-task screen lists.
 */
public class MyOrderListData implements Serializable {

    private int page;
    private int sumPage;
    private List<BookListBean> bookList;

    public int getPage() {
        return page;
    }

    public int getSumPage() {
        return sumPage;
    }

    public List<BookListBean> getBookList() {
        return bookList;
    }

    /** One order. */
    public static class BookListBean implements Serializable {

        private String orderId;
        private String orderCode;
        private String taskName;
        private String statusName;
        private String finishTime;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
