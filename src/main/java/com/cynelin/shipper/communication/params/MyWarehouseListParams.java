/*
 * Adds a userWarehouseId string to the paging parameters inherited from AbsReqParams; it stays
 * null until setUserWarehouseId runs.
 */
package com.cynelin.shipper.communication.params;

public class MyWarehouseListParams extends AbsReqParams {
    /**
     * 我的仓库
     * {
     *   "currentPage": 1,
     *   "pageSize": 10,
     *   "userWarehouseId": ""
     * }
     */

    private String userWarehouseId;

    public String getUserWarehouseId() {
        return userWarehouseId;
    }

    public void setUserWarehouseId(String userWarehouseId) {
        this.userWarehouseId = userWarehouseId;
    }
}
