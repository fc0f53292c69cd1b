/*
 * Collects the custom permission names for push messages, C2D messages and MiPush receiving as
 * constants in a nested class.
 */
package com.cynelin.shipper;

public final class ManifestPermissions {

    public static final class PushPermissions {
        public static final String PUSH_MESSAGE = "com.cynelin.shipper.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.cynelin.shipper.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.cynelin.shipper.permission.MIPUSH_RECEIVE";
    }
}
