/*
 * Declares two size constants, Large and Small, which carry no values or logic.
 */
package com.privomex.pie.components

enum class ComponentSize2 {
    Large,
    Small,
}
