package com.cynelin.shipper.component.database.columns;

import android.provider.BaseColumns;

/**
 * Columns shared by all tables: _id and flag.
 */
public interface CommonColumns extends BaseColumns {

    String FLAG = "flag";
}
