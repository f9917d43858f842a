/*
 * Two ways text may handle overflow, declared as plain constants.
 */
package com.privomex.pie2.components

enum class TextOverflow2 {
    Wrap,
    Ellipsis;
}
