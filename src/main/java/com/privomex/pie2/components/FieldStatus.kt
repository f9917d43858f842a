/*
 * Three states a field can be in: enabled, disabled, or error.
 */
package com.privomex.pie2.components

public enum class FieldStatus {
    Enabled,
    Disabled,
    Error;

    public companion object {

    }
}
