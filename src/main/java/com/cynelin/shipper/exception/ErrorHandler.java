/*
 * Callback through which a job hands over the exceptions it catches.
 */
package com.cynelin.shipper.exception;

/**
 * Receives the exceptions of a job that reports them instead of throwing.
 */
public interface ErrorHandler {

    void onException(Throwable throwable);
}
