/*
 * Holds a track answer: the gathered points as TrancePointModel rows, and the last point again as
 * end_point with its time and coordinates.
 */
package com.cynelin.shipper.communication.json;

import com.cynelin.shipper.component.database.table.TrancePointModel;

import java.io.Serializable;
import java.util.List;

/**
 * An order's track (transportMonitor/getTrack): the points gathered after the time asked for,
 * oldest first, and the last of them as end_point. Times are in seconds.
 */
public class TrackData implements Serializable {
    private List<TrancePointModel> points;
    /**
     * The field names keep the server's snake case, so deserialization matches them without a name
     * mapping.
     */
    private EndPoint end_point;

    public List<TrancePointModel> getPoints() {
        return points;
    }

    public EndPoint getEnd_point() {
        return end_point;
    }

    public static class EndPoint implements Serializable {
        /**
         * loc_time is in seconds, so it compares directly with GeoUtils.toTimeStamp and
         * LocationCache.locTime but not with millisecond clocks.
         */
        private long loc_time;
        private double latitude;
        private double longitude;

        public long getLoc_time() {
            return loc_time;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
