/*
 * Stand-in for Baidu's trace (yingyan) SDK class LatestPoint: an entity's newest track point.
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

public class LatestPoint extends Point {
}
