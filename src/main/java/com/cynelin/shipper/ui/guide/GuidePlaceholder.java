/*
 * Declares an empty class with no fields or methods.
 */
package com.cynelin.shipper.ui.guide;

public class GuidePlaceholder {
}
