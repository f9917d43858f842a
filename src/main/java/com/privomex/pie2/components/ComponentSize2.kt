/*
 * Lists the five size steps a component can be given.
 */
package com.privomex.pie2.components

enum class ComponentSize2 {
    Large,
    Medium,
    SmallExpressive,
    SmallProductive,
    ExtraSmall,
}
