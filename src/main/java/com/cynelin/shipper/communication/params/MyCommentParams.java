/*
 * Adds one commentCode string to the paging fields of AbsReqParams. The string is stored as set,
 * with no joining or splitting done here.
 */
package com.cynelin.shipper.communication.params;

public class MyCommentParams extends AbsReqParams {

    /**
     * {
     *   "commentCode": "C001",  多个用冒号拼接
     *   "currentPage": 1,
     *   "pageSize": 10
     * }
     */


    private String commentCode;

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }


}
