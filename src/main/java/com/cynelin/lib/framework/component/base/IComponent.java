/*
 * Callers read a component's callback and type; init starts it and release ends it.
 */
package com.cynelin.lib.framework.component.base;

/**
 * A part of the app that is set up, used and let go of on its own.
 */
public interface IComponent {
    ComponentCallback getCallback();

    int getType();

    void init();

    void release();
}
