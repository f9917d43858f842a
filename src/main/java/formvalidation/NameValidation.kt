package formvalidation

/**
 * A name is valid when it holds at least one letter; blank names and names of digits or signs only
 * are refused.
 */
fun String.isValidName(): Boolean = isNotBlank() && any { it.isLetter() }
