/*
 * Base for model DAOs. Subclasses supply save, queryAll and queryByCondition, while the
 * constructor wires in the shared helper and the ORMLite Dao for the given model class.
 */
package com.cynelin.shipper.component.database.dao;

import com.j256.ormlite.dao.Dao;
import com.cynelin.shipper.component.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public abstract class BaseDao<T> {
    protected Dao<T, Integer> dao;
    protected DatabaseHelper helper;

    protected abstract void save(T obj);

    protected abstract List<T> queryAll();

    protected abstract T queryByCondition(Map<String, String> conditionMap);

    public BaseDao(Class<T> tClass) {
        try {
            helper = DatabaseHelper.getInstance();
            // On SQLException the trace is printed and dao stays null.
            dao = helper.getDao(tClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row of the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
