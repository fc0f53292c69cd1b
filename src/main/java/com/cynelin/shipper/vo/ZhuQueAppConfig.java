/*
 * Adds nothing to SearchParamsData but two factories. from writes the server's data to JSON with
 * Gson and reads it back as this subclass. Every field Gson sees carries over, and the result is a
 * new object, not the one passed in.
 */
package com.cynelin.shipper.vo;

import com.cynelin.shipper.communication.json.SearchParamsData;
import com.google.gson.Gson;

/**
 * The app's config as the screens read it from MyApp.appConfig: what the server's
 * common/getConfig answers (consult phone and remarks, web pages, upload token, dictionaries,
 * the map's intervals). Empty until that answer is taken in.
 */
public class ZhuQueAppConfig extends SearchParamsData {

    public static ZhuQueAppConfig newInstance() {
        return new ZhuQueAppConfig();
    }

    /** The config that the server's answer holds. */
    public static ZhuQueAppConfig from(SearchParamsData data) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), ZhuQueAppConfig.class);
    }
}
