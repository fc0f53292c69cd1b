/*
 * Adds no fields, so a request carries only the inherited parameters.
 */
package com.cynelin.shipper.communication.params;

public class MyMessageListParams extends AbsReqParams {
    /**
     * {
     *   "currentPage": 1,
     *   "pageSize": 10
     * }
     */

}
