/*
 * String keys that name app events, plus one int code. Code that checks against these keys
 * compares the string values, so renaming a constant is harmless, but changing a value breaks any
 * match on it.
 */
package com.cynelin.shipper.event;

public class EventConstants {
    public static final int SHARE_EVENT_CODE = 0x1001;
    public static final String EVENT_SHARE_CLOSSPD = "event_share_closspd";
    public static final String EVENT_LOGIN_CLOSE = "event_login_close";
    public static final String EVENT_CLOSE_CAR_PROFILE_STEPS = "event_close_car_profile_staps";
    public static final String EVENT_CLOSE_USER_PROFILE_STEPS = "event_close_user_profile_staps";
    /*刷新竞标列表*/
    public static final String EVENT_REFRESH_BID_TASK_LIST = "event_refresh_bid_task_list";
    /*刷新任务中心列表*/
    public static final String EVENT_REFRESH_TASK_CENTER_LIST = "event_refresh_task_center_list";
    public static final String EVENT_REFRESH_RESOURCE_LIST = "event_refresh_resource_list";

    /* 刷新用户信息*/
    public static final String EVENT_REFRESH_USER_INFO = "event_refresh_user_info";

    public static final String EVENT_TRANS_MOBILE = "event_trans_mobile";
}
