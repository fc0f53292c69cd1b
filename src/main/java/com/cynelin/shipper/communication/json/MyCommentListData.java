/*
 * One page of comments: the ints page and sumPage, and bookList holding one BookListBean per
 * comment. Ints left unset read 0, and an unset list reads null.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the comments about the user.
 */
public class MyCommentListData implements Serializable {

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

    /** One comment. */
    public static class BookListBean implements Serializable {

        /**
         * starLevel is an int and reads 0 when unset; createTime stays as text, so any date
         * formatting is up to the caller.
         */
        private int starLevel;
        private String taskName;
        private String createTime;
        private String content;

        public int getStarLevel() {
            return starLevel;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
