package com.cynelin.lib.framework.component.base;

/**
 * What a component reports back to.
 */
public interface ComponentCallback {
}
