/*
 * Internal enum with two values, OneLine and MultiLine, visible only inside this module.
 */
package com.privomex.pie2.components

internal enum class LineMode {
    OneLine,
    MultiLine
}
