/*
 * Adds no members to IComponent; it only gives a distinct type.
 */
package com.cynelin.shipper.component.auth;

import com.cynelin.lib.framework.component.base.IComponent;

public interface AuthComponent extends IComponent {
}
