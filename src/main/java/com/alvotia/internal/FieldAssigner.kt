/*
 * Sets the given bundle's label to the value fixed at construction, possibly null.
 */
package com.alvotia.internal

class FieldAssigner(val value: String?): (DeviceInfoBundle) -> Unit by {
    it.label = value
}
