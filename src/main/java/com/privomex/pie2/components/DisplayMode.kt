/*
 * The two display modes a component can take: default or disabled.
 */
package com.privomex.pie2.components

enum class DisplayMode {
    Default,
    Disabled,
}
