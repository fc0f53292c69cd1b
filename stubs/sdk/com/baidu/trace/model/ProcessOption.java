/*
 * Stand-in for Baidu's trace (yingyan) SDK class ProcessOption: how the service should clean a
 * track. The stand-in keeps the options; it answers the stored points as they are.
 */
package com.baidu.trace.model;

public class ProcessOption {

    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;
    private boolean needDenoise;
    private boolean needMapMatch;
    private boolean needVacuate;

    public int getRadiusThreshold() {
        return radiusThreshold;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public boolean isNeedDenoise() {
        return needDenoise;
    }

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public boolean isNeedMapMatch() {
        return needMapMatch;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public boolean isNeedVacuate() {
        return needVacuate;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    @Override
    public String toString() {
        return "ProcessOption[radiusThreshold=" + radiusThreshold + ", transportMode=" + transportMode
                + ", needDenoise=" + needDenoise + ", needMapMatch=" + needMapMatch
                + ", needVacuate=" + needVacuate + "]";
    }
}
