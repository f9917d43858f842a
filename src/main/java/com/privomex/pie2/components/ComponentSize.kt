/*
 * Two size options, Default and Large, with no attached data.
 */
package com.privomex.pie2.components

enum class ComponentSize {
    Default,
    Large,
}
