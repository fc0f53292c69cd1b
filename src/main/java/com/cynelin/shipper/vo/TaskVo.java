package com.cynelin.shipper.vo;

import java.io.Serializable;

/**
 * One task of a TaskListData answer; the list is read as a whole, no field of a task is.
 */
public class TaskVo implements Serializable {
}
