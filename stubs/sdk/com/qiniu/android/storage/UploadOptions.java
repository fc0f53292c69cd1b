/*
 * Stand-in for Qiniu's SDK class UploadOptions: extra settings of one upload. The app passes none.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
