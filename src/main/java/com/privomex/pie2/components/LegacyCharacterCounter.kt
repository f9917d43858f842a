package com.privomex.pie2.components

/**
 * The character counter of the deprecated PieTextInput overload; that overload no longer shows it
 * (use TextInputCharacterCounter with a CharacterLimit).
 */
class LegacyCharacterCounter
