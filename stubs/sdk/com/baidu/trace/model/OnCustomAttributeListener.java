/*
 * Stand-in for Baidu's trace (yingyan) SDK interface OnCustomAttributeListener: asked for the
 * custom attributes to attach when points are gathered and when they are uploaded.
 */
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {

    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
