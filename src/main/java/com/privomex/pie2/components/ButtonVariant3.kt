/*
 * Lists three button styles: Default, Outline and Ghost.
 */
package com.privomex.pie2.components

enum class ButtonVariant3 {
    Default,
    Outline,
    Ghost,
}
