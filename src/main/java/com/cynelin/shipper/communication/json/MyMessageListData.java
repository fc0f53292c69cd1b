/*
 * One page of messages, shaped like the comment page: page, sumPage, and a bookList of
 * BookListBean entries, each holding a title, a description and messageUrl.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MyMessageListData implements Serializable {

    /**
     * Ints left unset read 0, and an unset bookList reads null, so a caller must check the list
     * before iterating it.
     */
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

    /** One message. */
    public static class BookListBean implements Serializable {

        private String messageTitle;
        private String description;
        private String messageUrl;

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getMessageUrl() {
            return messageUrl;
        }
    }
}
