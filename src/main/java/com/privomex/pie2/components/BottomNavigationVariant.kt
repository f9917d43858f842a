/*
 * Enumerates the two placement styles for bottom navigation; entries carry no data.
 */
package com.privomex.pie2.components

enum class BottomNavigationVariant {
    Docked, Floating
}
