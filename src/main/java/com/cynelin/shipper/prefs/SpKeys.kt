package com.cynelin.shipper.prefs

object SpKeys {

    /* SharedPreferences相关 Start */
    const val SP_FILE_NAME = "cynelin_sp"

    /**
     * Each prefix picks its own file, named prefix plus SP_FILE_NAME. No prefix starts another, so
     * their order in getPrefs does not matter.
     */
    const val PREFIX_NORMAL = "normal:"
    const val PREFIX_ACCOUNT_SETTING = "account:"
    const val PREFIX_BAIDU_TRANCE_SETTING = "baidu_trance:"

    const val BIND_USER = "_b_u_"
    /* SharedPreferences相关 End */

    /* token相关 Start*/
    const val TOKEN = "token"
    /* token相关 End*/

    const val MY_INFO_DATA = "myInfoData"

    /**
     * Keys without a prefix are stored in the plain "cynelin_sp" file.
     */
    const val APP_CREATE_OR_UPDATE_TIME = "app_create_or_update_time"

    const val IS_FIRST_SHOW_APP_GUIDE_PAGE = PREFIX_NORMAL + "show_app_guide_page" //首次显示APP引导页

    const val REMEMBER_MOBILE = PREFIX_ACCOUNT_SETTING + "mobile" //记住密码的手机号

    const val REMEMBER_PASSWORD = PREFIX_ACCOUNT_SETTING + "password" //记住的密码

    const val IS_GATHER_STARTED_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "is_gather_started" //是否开始采集

    const val IS_TRACE_STARTED_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "is_trace_started" //是否开始轨迹

    const val LAST_LOCATION_BAIDU_TRANCE = PREFIX_BAIDU_TRANCE_SETTING + "last_location" //最后一次定位

}
