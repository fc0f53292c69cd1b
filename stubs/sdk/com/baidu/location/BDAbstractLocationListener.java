/*
 * Stand-in for Baidu's location SDK class BDAbstractLocationListener: what a LocationClient
 * reports each fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
