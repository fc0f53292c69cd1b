/*
 * Holds the labels that screens show for coded server values, read from string resources once,
 * when the class first loads, so MyApp.app must already be set by then. A list maps the 1-based
 * code n to entry n-1, e.g. sex 2 reads SEX_LIST.get(1).
 */
package com.cynelin.shipper.constants;

import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed labels the screens show for codes the server sends: a code n is the list's entry n-1.
 */
public class Constants {

    /** The delivery periods of a supply goods, for deliveryTimePeriod 1..n. */
    public static final List<String> DELIVERY_TIME_PERIODS = list(R.array.delivery_time_periods);

    /** The sexes, for sex 1..n. */
    public static final List<String> SEX_LIST = list(R.array.sex_list);

    /** shipperType 0. */
    public static final String SHIPPER_TYPE_PERSONAL = MyApp.app.getString(R.string.shipper_type_personal);

    /** shipperType 1. */
    public static final String SHIPPER_TYPE_COMPANY = MyApp.app.getString(R.string.shipper_type_company);

    /**
     * Arrays.asList gives a fixed-size list backed by the resource array: set works, but add and
     * remove throw.
     */
    private static List<String> list(int arrayId) {
        return Arrays.asList(MyApp.app.getResources().getStringArray(arrayId));
    }
}
