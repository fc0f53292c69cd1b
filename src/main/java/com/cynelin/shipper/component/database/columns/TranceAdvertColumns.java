/*
 * Column names that TrancePointDao uses to filter track points by task order and to sort them by
 * _id.
 */
package com.cynelin.shipper.component.database.columns;

public interface TranceAdvertColumns extends CommonColumns {
    String TABLE_NAME = "table_trance_advert";

    String TASK_ORDER_ID = "task_order_id";
    String EMPTY_VALUE = "";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
}
