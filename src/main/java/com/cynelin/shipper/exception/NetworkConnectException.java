/*
 * Checked exception whose message is the HTTP status text the caller passes in.
 */
package com.cynelin.shipper.exception;

/**
 * The server answered with an HTTP status other than 200; the message is that status.
 */
public class NetworkConnectException extends Exception {

    public NetworkConnectException(String message) {
        super(message);
    }
}
