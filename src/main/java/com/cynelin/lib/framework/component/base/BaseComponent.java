/*
 * Keeps the context and the tag a component is made with, for its subclasses, which implement the
 * IComponent methods.
 */
package com.cynelin.lib.framework.component.base;

import android.content.Context;

/**
 * A component working in a context under a tag; T is the kind of data it handles.
 */
public abstract class BaseComponent<T> implements IComponent {

    protected final Context context;
    protected final String tag;

    public BaseComponent(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }
}
