/*
 * Three size steps, Small through Large, for a text input.
 */
package com.privomex.pie2.components

public enum class TextInputSize {
    Small,

    Medium,

    Large
}
