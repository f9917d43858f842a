/*
 * Declares two availability states, Default and Disabled, with no attached data or logic.
 */
package com.privomex.pie.components

enum class ControlAvailability {
    Default,
    Disabled,
}
