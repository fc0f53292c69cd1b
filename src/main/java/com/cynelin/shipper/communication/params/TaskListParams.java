/*
 * Extends AbsReqParams with the filter and sort fields of a list request. These are a free-text
 * condition, price and weight range strings, an int sortField, a sortMethod string, and task and
 * truck type strings. Values are stored as given and stay null or 0 until set.
 */
package com.cynelin.shipper.communication.params;

public class TaskListParams extends AbsReqParams {
    /**
     * 任务列表请求参数
     * {
     * "condition":"沭",  条件(例： 地域代码：“ 340421” 、  车辆类型：”21“等)
     * "currentPage": 1,
     * "pageSize": 10,
     * "priceRange": "string",
     * "sortField": 1, //1:时间，2：价格，3：规则
     * "sortMethod": "desc", //asc
     * "taskType":"1", 运输类型（1：整车，2：零担，3：整车位）
     * "truckType":"整体想挂车类型",
     * "weightRange":"200-20000"  根据车型条件选择对应吨位范围
     * }
     */

    private String condition;
    private String priceRange;
    /**
     * When unset it reads 0, which matches none of the three sort codes in the sample block.
     */
    private int sortField;
    /**
     * A text direction, e.g. "desc" or "asc"; no other value is rejected here.
     */
    private String sortMethod;
    private String taskType;
    private String truckType;
    /**
     * A single string in the form "200-20000". Its lower and upper bounds are not split or checked
     * here.
     */
    private String weightRange;


    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getSortField() {
        return sortField;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(String weightRange) {
        this.weightRange = weightRange;
    }
}
