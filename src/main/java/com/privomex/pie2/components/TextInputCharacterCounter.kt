package com.privomex.pie2.components

/**
 * Data class that is used to encapsulate parameters that configure the supporting text of a text input
 * based on character limit.
 *
 * @param underLimitContentDescription Function providing accessible content description for what is displayed in the supporting text, for users
 * with impaired vision, when the text within a Text input is under the character limit. Generally this description should relay the current number of characters
 * that the user has typed e.g. "42 of 280". What is displayed in the content description should match what is visibly displayed on the text input as supporting text.
 * It must not be blank.
 */
data class TextInputCharacterCounter(
    val underLimitContentDescription: (length: Int) -> String
) {
    /**
     * Only the text for length 0 is checked, by calling the function once at construction. A blank
     * result throws IllegalArgumentException.
     */
    init {
        require(underLimitContentDescription(0).isNotBlank()) {
            "underLimitContentDescription cannot be blank or empty"
        }
    }
}
