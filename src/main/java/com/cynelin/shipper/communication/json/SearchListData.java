/*
 * Wraps the list of regions that a name search returns, on top of whatever BaseData adds to each
 * answer. Each match names its province, city and district for display and carries a code that
 * identifies it. Only deserialization fills the fields, and data stays null when the answer has no
 * list.
 */
package com.cynelin.shipper.communication.json;

import com.cynelin.lib.framework.data.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of common/searchCity: the regions whose names match.
 */
public class SearchListData extends BaseData implements Serializable {

    private List<SearchBean> data;

    public List<SearchBean> getData() {
        return data;
    }

    /** One match: its province, city and district names and its code. */
    public static class SearchBean implements Serializable {

        private String province;
        private String city;
        private String district;
        private String code;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getCode() {
            return code;
        }
    }
}
