/*
 * Opens the app's single SQLite database through ORMLite and creates the track-point and
 * app-config tables when the database is first created. DAOs take the shared instance from
 * getInstance and ask it for a Dao for each model class.
 */
package com.cynelin.shipper.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.component.database.table.AppConfModel;
import com.cynelin.shipper.component.database.table.TrancePointModel;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "subbird_db_v1";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, whose body is empty, so existing tables
     * keep their old schema.
     */
    private static final int DATABASE_VERSION = 1;

    private Context context;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Lazily builds the one instance with MyApp.app as its context, so that field must be set
     * before the first call.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(MyApp.app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // createTableIfNotExists lets this run when the tables already exist. An SQLException is
        // only printed, so a table that failed stays missing while the app carries on.
        try {
            TableUtils.createTableIfNotExists(connectionSource, TrancePointModel.class);
            TableUtils.createTableIfNotExists(connectionSource, AppConfModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        super.close();
    }
}
