/*
 * Maps one point of an order's track through ORMLite: the order id column is indexed and the
 * latitude and longitude are stored as doubles. Only the order id can be set in code. The
 * coordinates get values only when ORMLite fills them from a row, and stay 0.0 otherwise.
 */
package com.cynelin.shipper.component.database.table;

import com.cynelin.shipper.component.database.columns.TranceAdvertColumns;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored point of an order's track.
 */
@DatabaseTable(tableName = TranceAdvertColumns.TABLE_NAME)
public class TrancePointModel extends BaseModel {
    @DatabaseField(columnName = TranceAdvertColumns.TASK_ORDER_ID, index = true)
    private String taskOrderId;

    @DatabaseField(columnName = TranceAdvertColumns.LATITUDE)
    private double latitude;

    @DatabaseField(columnName = TranceAdvertColumns.LONGITUDE)
    private double longitude;

    public void setTaskOrderId(String taskOrderId) {
        this.taskOrderId = taskOrderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
