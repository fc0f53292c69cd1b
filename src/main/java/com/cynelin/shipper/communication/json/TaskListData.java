/*
 * Adds to BaseData a public list of TaskVo that Gson fills from the JSON key "data"; it stays null
 * when that key is absent.
 */
package com.cynelin.shipper.communication.json;

import com.google.gson.annotations.SerializedName;
import com.cynelin.lib.framework.data.BaseData;
import com.cynelin.shipper.vo.TaskVo;

import java.io.Serializable;
import java.util.List;

public class TaskListData extends BaseData implements Serializable {
    @SerializedName("data")
    public List<TaskVo> data;
}
