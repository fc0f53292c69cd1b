/*
 * Holds share settings: the default page size, scope lists and platform identifiers for WeChat, QQ
 * and Weibo, plus the share title and description.
 */
package com.cynelin.shipper.constants;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {

    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Double-brace initialisation makes each list an anonymous ArrayList subclass; the fields are
     * neither final nor unmodifiable, so callers can replace or change them.
     */
    public static List<String> WECHAT_SCOPES = new ArrayList<String>() {
        {
            add("");
            add("");
        }
    };
    public static List<String> QQ_SCOPES = new ArrayList<String>() {
        {
            add("");
            add("");
        }
    };
    public static List<String> WEIBO_SCOPES = new ArrayList<String>() {
        {
            add("");
            add("");
            add("");
            add("");
        }
    };
    public static final String WECHAT_PLATFORM = "tecent_wx";
    public static final String QQ_PLATFORM = "tecent_qq";
    public static final String WEIBO_PLATFORM = "sina_weibo";
    public static String SHARE_TITLE = "";
    public static String SHARE_DESCRIPTION = "";

}
