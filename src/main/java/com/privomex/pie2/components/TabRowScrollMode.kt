/*
 * Selects between two tab row modes, Fill and Scroll.
 */
package com.privomex.pie2.components

enum class TabRowScrollMode {
    Fill, Scroll
}
