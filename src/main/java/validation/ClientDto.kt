package validation

/**
 * The sign-up form's name check (CreateAccountViewBinder, first and last name): a name has a
 * letter and otherwise only letters, spaces, hyphens, apostrophes and full stops. Blank names and
 * lengths are checked by the form itself, each with its own message.
 */
object ClientDto {
    private val namePattern = Regex("^[\\p{L}\\p{M}][\\p{L}\\p{M} '’.-]*$")

    fun isValidName(name: String): Boolean = namePattern.matches(name.trim())
}
