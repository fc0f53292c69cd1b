/*
 * Stores app config rows and reads them back sorted by _id. save looks up a row with the same type
 * and query id through queryFirstByConditions, deletes it and then inserts the new row, so saving
 * through it leaves one row per pair. Errors in saving and querying are logged, not thrown.
 */
package com.cynelin.shipper.component.database.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cynelin.lib.framework.utils.Logger;
import com.cynelin.shipper.component.database.columns.AppConfColumns;
import com.cynelin.shipper.component.database.table.AppConfModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppConfDao extends BaseDao<AppConfModel>{

    public AppConfDao() {
        this(AppConfModel.class);
    }

    public AppConfDao(Class<AppConfModel> modelClass) {
        super(modelClass);
    }

    /** Keeps the config: a row of the same type and query id is replaced. */
    @Override
    public void save(AppConfModel obj) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put(AppConfColumns.TYPE, obj.getType());
        conditions.put(AppConfColumns.QUERY_ID, obj.getQueryId());
        try {
            // Delete-then-create gives the new row a fresh generated _id rather than keeping the
            // old one.
            AppConfModel stored = queryByCondition(conditions);
            if (stored != null) {
                dao.delete(stored);
            }
            dao.create(obj);
        } catch (Exception e) {
            Logger.e("AppConf dao save error, the message is: " + e.getMessage());
        }
    }

    @Override
    public List<AppConfModel> queryAll() {
        List<AppConfModel> resultList = new ArrayList<>();
        try {
            // On an error the empty list created above is returned, never null.
            resultList = dao.queryBuilder().orderBy(AppConfColumns._ID, true).query();
        } catch (Exception e) {
            Logger.e("AppConf dao query all error, the message is: " + e.getMessage());
        }
        return resultList;
    }

    @Override
    protected AppConfModel queryByCondition(Map<String, String> conditionMap) {
        return queryFirstByConditions(conditionMap);
    }

    /**
     * Adds one eq clause for each map key, then returns the matching row with the lowest _id.
     */
    protected AppConfModel queryFirstByConditions(Map<String, String> conditionMap) {
        AppConfModel dbModel = null;
        try {
            Iterator<String> iterator = conditionMap.keySet().iterator();
            QueryBuilder<AppConfModel, Integer> queryBuilder = dao.queryBuilder().orderBy(AppConfColumns._ID, true);
            Where<AppConfModel, Integer> where = queryBuilder.where();
            while (iterator.hasNext()) {
                String key = iterator.next();
                where.eq(key, conditionMap.get(key));
            }
            // and(n) joins the last n clauses. A single key's lone eq clause already forms the
            // where, so no join is added. For example, the keys type and queryId give two eq
            // clauses joined by and(2).
            if (conditionMap.size() > 1) {
                where.and(conditionMap.size());
            }
            dbModel = queryBuilder.queryForFirst();
        } catch (Exception e) {
            // Returns null both when nothing matches and on an error, so callers can't tell the
            // two cases apart.
            Logger.e("Advert dao query by condition error, the message is: " + e.getMessage());
        }
        return dbModel;
    }
}
