package com.privomex.pie2.components

/**
 * Defines the character limit, either [HardCharacterLimit] or [SoftCharacterLimit].
 */
sealed interface CharacterLimit {

    /**
     * Always greater than 0. Both implementations check this at construction.
     */
    val maxCharacters: Int

    /**
     * A hard character limit.
     * @property maxCharacters The maximum number of characters allowed
     */
    data class HardCharacterLimit(
        override val maxCharacters: Int,
    ) : CharacterLimit {
        init {
            require(maxCharacters > 0) { "maxCharacters must be greater than 0" }
        }
    }

    /**
     * A soft character limit with an error message for text over the limit.
     * @property maxCharacters The maximum number of characters allowed
     * @property overLimitErrorMessage Builds the error message from the number of characters over the limit.
     */
    data class SoftCharacterLimit(
        override val maxCharacters: Int,
        val overLimitErrorMessage: (charactersOver: Int) -> String,
    ) : CharacterLimit {
        init {
            require(maxCharacters > 0) { "maxCharacters must be greater than 0" }
            // The builder runs once during construction with 0. Construction fails if it returns a
            // blank message or throws.
            require(overLimitErrorMessage(0).isNotBlank()) { "overLimitErrorMessage cannot be blank or empty" }
        }

        /**
         * Formats the error message with the number of characters over the limit.
         */
        fun formatErrorMessage(totalCharacters: Int): String {
            // The result is zero or negative at or under the limit. With a limit of 100, 105 gives
            // 5 and 90 gives -10.
            val charactersOver = totalCharacters - maxCharacters
            return overLimitErrorMessage(charactersOver)
        }
    }
}
