package com.cynelin.shipper.exception;

/**
 * An error the app has already dealt with, which BaseObserver does not report again.
 */
public class ZhuQueException extends Exception {
}
