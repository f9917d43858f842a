/*
 * Lists the two shapes an indicator can be drawn in.
 */
package com.privomex.pie2.components

/**
 * Indicator shape.
 */
public enum class IndicatorShape {
    Circle,

    Square;
}
