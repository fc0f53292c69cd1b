/*
 * Plain holder with one public, mutable fragment field per guide page, set directly by callers.
 */
package com.cynelin.lib.framework.component.guide;

import android.support.v4.app.Fragment;

/**
 * A page of the guide: the fragment it shows.
 */
public class GuidePage {
    public Fragment fragment;
}
