package com.cynelin.shipper.component.baidu.util;

/**
 * Settings of the trace queries.
 */
public class TraceConfig {
    /** The longest span one history query covers, in milliseconds (24 hours, as the service allows). */
    public static long queryWindow = 24L * 60 * 60 * 1000;
}
