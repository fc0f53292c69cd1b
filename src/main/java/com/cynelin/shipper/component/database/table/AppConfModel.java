/*
 * Maps one row of the app config table through ORMLite, with three string columns: type, query id
 * and content. The three-argument constructor fills a new entry to store, and with no setters the
 * getters hand the columns back read-only.
 */
package com.cynelin.shipper.component.database.table;

import com.cynelin.shipper.component.database.columns.AppConfColumns;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored piece of the app config: its type, the id it is queried by and its content.
 */
@DatabaseTable(tableName = AppConfColumns.TABLE_NAME)
public class AppConfModel extends BaseModel {
    @DatabaseField(columnName = AppConfColumns.TYPE)
    private String type;

    @DatabaseField(columnName = AppConfColumns.QUERY_ID)
    private String queryId;

    @DatabaseField(columnName = AppConfColumns.CONF_CONTENT)
    private String confContent;

    /**
     * Left empty for ORMLite, which builds an instance this way and then sets the annotated fields
     * itself when it reads a row.
     */
    public AppConfModel() {
    }

    public AppConfModel(String type, String queryId, String confContent) {
        this.type = type;
        this.queryId = queryId;
        this.confContent = confContent;
    }

    public String getType() {
        return type;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getConfContent() {
        return confContent;
    }
}
