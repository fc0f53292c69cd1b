/*
 * Base class for Gson-parsed replies; NetManager hands its msg on as the response message.
 */
package com.cynelin.lib.framework.data;

/**
 * The base of the data the server hands back: the message that comes with it.
 */
public class BaseData {
    public String msg;
}
