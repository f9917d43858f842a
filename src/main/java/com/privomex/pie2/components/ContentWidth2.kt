/*
 * Enumerates three content width modes as plain entries, with no data or logic.
 */
package com.privomex.pie2.components

enum class ContentWidth2{
    Default, WrapContent, MatchParent
}
