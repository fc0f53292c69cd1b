/*
 * Answer carrying a list of AreaBean regions on top of what BaseData holds. getData returns the
 * list field itself, so changes to it are seen by every holder of this object.
 */
package com.cynelin.shipper.communication.json;

import com.cynelin.lib.framework.data.BaseData;
import com.cynelin.shipper.vo.AreaBean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of common/getNationListByParent: the regions under one parent.
 */
public class AreaListData extends BaseData implements Serializable {

    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }
}
