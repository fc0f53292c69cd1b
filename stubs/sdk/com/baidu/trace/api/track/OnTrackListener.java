/*
 * Stand-in for Baidu's trace (yingyan) SDK class OnTrackListener: receives the answers to point
 * uploads and track queries. Callbacks the app does not override do nothing.
 */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onAddPointCallback(AddPointResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
