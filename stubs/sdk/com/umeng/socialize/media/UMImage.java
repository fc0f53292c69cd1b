/*
 * Stand-in for Umeng's share SDK class UMImage: a picture to share, from a URL or a drawable
 * resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }

    /** The picture's URL, or null for a resource. */
    public String getUrl() {
        return url;
    }

    /** The picture's drawable resource, or 0 for a URL. */
    public int getResourceId() {
        return resourceId;
    }
}
