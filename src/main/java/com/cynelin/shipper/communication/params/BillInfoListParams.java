/*
 * Carries an orderSettlementId along with paging inherited from AbsReqParams. The onInitParams
 * override sets the inherited paging to page 1 with 20 entries.
 */
package com.cynelin.shipper.communication.params;

public class BillInfoListParams extends AbsReqParams {

    private String orderSettlementId;

    public String getOrderSettlementId() {
        return orderSettlementId;
    }

    public void setOrderSettlementId(String orderSettlementId) {
        this.orderSettlementId = orderSettlementId;
    }

    @Override
    public void onInitParams() {
        currentPage=1;
        pageSize=20;
    }
}
