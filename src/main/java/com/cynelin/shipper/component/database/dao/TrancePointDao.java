/*
 * Stores map track points for each task order and reads them back as LatLng lists. saveTrackPoints
 * tags each point with the order id and writes all points in one batch. queryTrackPoints counts
 * the order's rows, works out the page count and reads each page of PAGE_SIZE rows sorted by _id.
 * Deletion runs on the app executor, and database errors are printed rather than thrown.
 */
package com.cynelin.shipper.component.database.dao;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.component.database.DatabaseHelper;
import com.cynelin.shipper.component.database.columns.TranceAdvertColumns;
import com.cynelin.shipper.component.database.table.TrancePointModel;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrancePointDao {
    /**
     * Rows per page. Because it is a long, an offset such as pageIndex * PAGE_SIZE is computed as
     * a long.
     */
    public static final long PAGE_SIZE = 500;

    private DatabaseHelper helper;
    private Dao<TrancePointModel, Integer> dao;

    public TrancePointDao() {
        try {
            helper = DatabaseHelper.getInstance();
            dao = helper.getDao(TrancePointModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LatLng> saveTrackPoints(final List<TrancePointModel> pointList, final String taskOrderId) {
        final List<LatLng> latLngList = new ArrayList<>();
        try {
            // ORMLite's callBatchTasks runs all the writes inside the callable as one batch.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // fromIterable with no scheduler emits synchronously, so the list and the
                    // writes are done before call returns, and the coordinates keep the input
                    // order.
                    Observable.fromIterable(pointList)
                            .subscribe(point -> {
                                latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                // The passed-in models are changed in place. createOrUpdate
                                // inserts a point whose id isn't stored yet and updates one whose
                                // id is.
                                point.setTaskOrderId(taskOrderId);
                                dao.createOrUpdate(point);
                            });
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On failure null is returned, not the partial list, so callers must check for null.
            return null;
        }
        return latLngList;
    }

    /**
     * Queries the points of a task order page by page, PAGE_SIZE points per page.
     */
    public List<LatLng> queryTrackPoints(String taskOrderId) {
        List<LatLng> latLngList = new ArrayList<>();
        // For example, 1201 rows give 3 pages, read at offsets 0, 500 and 1000. Zero rows give 0
        // pages and an empty list.
        long pageCount = pageCount(taskOrderId);
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                latLngList.addAll(queryTrackPage(taskOrderId, i));
            }
        }
        return latLngList;
    }

    private List<LatLng> queryTrackPage(String taskOrderId, int pageIndex) {
        final List<LatLng> latLngs = new ArrayList<>();
        List<TrancePointModel> models = new ArrayList<>();
        try {
            QueryBuilder<TrancePointModel, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.countOf();
            queryBuilder.where().eq(TranceAdvertColumns.TASK_ORDER_ID, taskOrderId);
            // Sorting by _id gives the pages a fixed order, so they neither overlap nor skip rows.
            queryBuilder.orderBy(TranceAdvertColumns._ID, true);
            queryBuilder.offset(pageIndex * PAGE_SIZE).limit(PAGE_SIZE);
            // On an error, models stays the empty list created above, so this page adds nothing.
            models = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (models.size() > 0) {
            Observable.fromIterable(models)
                    .subscribe(model -> addPoint(latLngs, model));
        }
        return latLngs;
    }

    private static void addPoint(List<LatLng> latLngs, TrancePointModel model) throws Exception {
        latLngs.add(new LatLng(model.getLatitude(), model.getLongitude()));
    }

    private long pageCount(String taskOrderId) {
        // Ceiling division: 1000 rows give 1000 / 500 = 2 pages, and 1001 rows give 2 + 1 = 3.
        return countByOrder(taskOrderId) % PAGE_SIZE == 0 ? countByOrder(taskOrderId) / PAGE_SIZE : countByOrder(taskOrderId) / PAGE_SIZE + 1;
    }


    private long countByOrder(String taskOrderId) {
        long count = 0L;
        try {
            QueryBuilder<TrancePointModel, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(TranceAdvertColumns.TASK_ORDER_ID, taskOrderId);
            count = queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns 0 on an error, so hasTrackPoints then reports false.
        return count;
    }

    public void deleteAsync(final String taskOrderId) {
        // Returns at once while the delete runs later on the executor, so a read made right after
        // may still see the rows.
        MyApp.getInstance().getExecutorService().execute(() -> runDeleteByOrder(taskOrderId));
    }

    private void runDeleteByOrder(String taskOrderId) {
        deleteByOrder(taskOrderId);
    }

    private void deleteByOrder(String taskOrderId) {
        try {
            DeleteBuilder<TrancePointModel, Integer> builder = dao.deleteBuilder();
            builder.where().eq(TranceAdvertColumns.TASK_ORDER_ID, taskOrderId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean hasTrackPoints(String orderNo) {
        return countByOrder(orderNo) > 0;
    }
}
