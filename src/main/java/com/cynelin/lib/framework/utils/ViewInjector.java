/*
 * Reflection-based binding: inject walks the target's class chain and sets each ViewId field to
 * root.findViewById of its id. Call it once the layout is inside root.
 */
package com.cynelin.lib.framework.utils;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Fills the fields annotated with {@link ViewId} with the views of a layout.
 */
public final class ViewInjector {

    /** The id of the view a field is filled with, given as {@code value} or as {@code id}. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ViewId {
        /**
         * value wins when set; id is read only when value is left at NO_ID.
         */
        int value() default View.NO_ID;

        int id() default View.NO_ID;
    }

    private ViewInjector() {
    }

    /** Sets each annotated field of the target, its superclasses' included, to its view under root. */
    public static void inject(Object target, View root) {
        // Stops at Object, so fields declared in superclasses are filled too.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                int id = viewId.value() != View.NO_ID ? viewId.value() : viewId.id();
                try {
                    field.setAccessible(true);
                    // An id not found, or NO_ID, stores null. A view of the wrong type throws
                    // IllegalArgumentException, which is not caught here.
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    Logger.e(e);
                }
            }
        }
    }
}
