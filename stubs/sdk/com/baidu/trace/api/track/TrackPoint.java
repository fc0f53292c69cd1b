/*
 * Stand-in for Baidu's trace (yingyan) SDK class TrackPoint: one point of an entity's track.
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
}
