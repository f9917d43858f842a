/*
 * Tells a long press apart from an ordinary click.
 */
package com.privomex.pie2.components

public enum class PressType {
    LongPress,
    Click;
}
