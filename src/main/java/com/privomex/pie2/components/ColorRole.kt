/*
 * Public enum of four color roles: Brand, Primary, Secondary and Inverse.
 */
package com.privomex.pie2.components

public enum class ColorRole {
    Brand, Primary, Secondary, Inverse
}
