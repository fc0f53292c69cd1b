/*
 * Stand-in for Umeng push's class UMessage: a pushed message, with the fields the app reads.
 */
package com.umeng.message.entity;

public class UMessage {

    public String message_id;
    /** The custom payload; the app reads it as JSON or as a route action. */
    public String custom;
}
