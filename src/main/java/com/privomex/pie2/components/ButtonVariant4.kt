/*
 * Lists the two button variants, Default and Disabled.
 */
package com.privomex.pie2.components

enum class ButtonVariant4 {
    Default,
    Disabled,
}
