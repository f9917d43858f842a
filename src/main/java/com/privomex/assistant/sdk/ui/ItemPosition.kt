/*
 * Marks where an item sits in a group: first, middle, last, alone, or none.
 */
package com.privomex.assistant.sdk.ui

enum class ItemPosition {
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
    NONE
}
