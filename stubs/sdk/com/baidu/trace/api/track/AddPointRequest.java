/*
 * Stand-in for Baidu's trace (yingyan) SDK class AddPointRequest: uploads one point for an entity.
 */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.Point;

public class AddPointRequest extends BaseRequest {

    private String entityName;
    private Point point;

    public AddPointRequest(int tag, long serviceId) {
        super(tag, serviceId);
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
