/*
 * Fragment base that routes LoadCallback results to abstract hooks by type constant. Refresh and
 * append results both go to onMonitorListLoaded, page results to onMonitorListLoadedWithType along
 * with the type, and track results to onTrackDataLoaded. Null data is dropped, only track failures
 * are reported, and pull-up results are ignored.
 */
package com.cynelin.shipper.ui.base;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.shipper.communication.json.MonitorListData;
import com.cynelin.shipper.communication.json.TrackData;
import com.cynelin.shipper.presenter.LoadCallback;

public abstract class AbsMinitorCallBack extends BaseFragment{
    public static final int TYPE_MONITOR_LIST_REFRESH = 1;
    public static final int TYPE_MONITOR_LIST_APPEND = 2;
    public static final int TYPE_MONITOR_LIST_PAGE = 3;
    public static final int TYPE_TRACK = 4;

    protected abstract void onMonitorListLoaded(MonitorListData data);

    protected abstract void onMonitorListLoadedWithType(MonitorListData data, int pageType);

    protected abstract void onTrackDataLoaded(TrackData trackData);

    protected abstract void onTrackLoadFailed();

    protected final LoadCallback dataCallback = new LoadCallback() {
        @Override
        public void loadPullUpFinish(Object data ,int type) {

        }

        @Override
        public void loadPullDownFinish(Object data,int type) {
            // The type checks are separate ifs; each constant matches at most one of them, and an
            // unknown type does nothing.
            if (type == TYPE_MONITOR_LIST_APPEND && data !=null)
                onMonitorListLoaded((MonitorListData) data);
            if (type == TYPE_MONITOR_LIST_PAGE && data !=null)
                onMonitorListLoadedWithType((MonitorListData) data,type);
            if(type == TYPE_MONITOR_LIST_REFRESH && data!=null)
                onMonitorListLoaded((MonitorListData) data);
            if(type == TYPE_TRACK && data != null){
                onTrackDataLoaded((TrackData) data);
            }
        }

        @Override
        public void loadFailed(int errorCode,int type) {
            // Failures for the monitor list types are ignored.
            if(type == TYPE_TRACK){
                onTrackLoadFailed();
            }
        }
    };
}
