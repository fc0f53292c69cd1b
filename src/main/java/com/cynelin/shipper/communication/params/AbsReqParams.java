/*
 * Carries the paging that list requests send. The constructor calls the empty onInitParams hook,
 * so a subclass can set its defaults there.
 */
package com.cynelin.shipper.communication.params;

import java.io.Serializable;

/**
 * The paging of a list request: currentPage counts from 1. A subclass sets its first page in
 * onInitParams, which the constructor calls.
 */
public class AbsReqParams implements Serializable {

    protected int currentPage;
    protected int pageSize;

    /**
     * onInitParams runs before the subclass's own field initializers, so a subclass field that has
     * an initializer overwrites whatever the hook set in it.
     */
    public AbsReqParams() {
        onInitParams();
    }

    public void onInitParams() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
