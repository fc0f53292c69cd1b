package com.cynelin.shipper.communication.params;

/**
 * The page of the user's orders to load; it sends only the currentPage and pageSize of
 * AbsReqParams.
 */
public class MyOderListParams extends AbsReqParams {
}
