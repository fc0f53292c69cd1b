/*
 * Shared ORMLite columns for table models: an _id that the database generates on create and a
 * plain int flag column. The class also implements Serializable.
 */
package com.cynelin.shipper.component.database.table;

import com.j256.ormlite.field.DatabaseField;
import com.cynelin.shipper.component.database.columns.CommonColumns;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
    @DatabaseField(columnName = CommonColumns._ID, generatedId = true)
    protected long _id;

    @DatabaseField(columnName = CommonColumns.FLAG)
    protected int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
