/*
 * Chooses between two horizontal sizing modes for a button, as plain constants.
 */
package com.privomex.pie2.components

enum class ButtonWidth {
    FullWidth,
    InlineWithContent;
}
