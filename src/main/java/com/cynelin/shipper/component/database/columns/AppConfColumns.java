/*
 * Table and column names for stored config rows. AppConfDao treats type plus queryId as the key of
 * one row.
 */
package com.cynelin.shipper.component.database.columns;

public interface AppConfColumns extends CommonColumns {
    String TABLE_NAME = "table_appconf";

    String TYPE = "type";
    String QUERY_ID = "queryId";
    String CONF_CONTENT = "confContent";
}
