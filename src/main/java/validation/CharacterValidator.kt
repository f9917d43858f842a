package validation

/** Checks typed text against a field's maximum length (the checkout's reference and note sheets). */
class CharacterValidator {
    fun isWithinMaxCharacters(maxCharacters: Int, text: String): Boolean = text.length <= maxCharacters
}
