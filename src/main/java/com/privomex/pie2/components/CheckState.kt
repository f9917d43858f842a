/*
 * Three check states, including a partial one between checked and unchecked.
 */
package com.privomex.pie2.components

enum class CheckState {
    Checked,
    Unchecked,
    PartiallyChecked
}
