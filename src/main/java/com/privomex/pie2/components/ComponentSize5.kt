/*
 * Four size steps for a component, from ExtraLarge down to Small.
 */
package com.privomex.pie2.components

public enum class ComponentSize5 {
    ExtraLarge,
    Large,
    Medium,
    Small
}
