/*
 * Two emphasis levels, strong and subtle, declared in that order.
 */
package com.privomex.pie2.components

public enum class Emphasis {
    Strong,
    Subtle
}
