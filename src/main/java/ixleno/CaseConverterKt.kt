package ixleno

/**
 * Utility functions for string case transformations
 */

/**
 * Upper-cases the first character and every character that follows an underscore,
 * keeping the underscores
 */
fun String.toCamelCase(): String {
    var result = ""
    for (char in this) {
        // Looks at the last output character, so the first character and any character after '_'
        // are upper-cased, and others are left as they are: "a__b" becomes "A__B".
        result += when (result.lastOrNull()) {
            null, '_' -> char.uppercaseChar()
            else -> char
        }
    }
    return result
}

/**
 * Converts a CamelCase string to snake_case
 */
fun String.toSnakeCase(): String {
    // Puts '_' before every upper-case character except the first: "AbcDef" becomes "Abc_Def", and
    // "ABC" becomes "A_B_C".
    return this.mapIndexed { index, char ->
        if (index > 0 && char.isUpperCase()) "_$char" else "$char"
    }.joinToString("")
}

/**
 * Normalizes names for serialization
 */
fun String.normalizeName(): String {
    return this.lowercase().toCamelCase().replace("_", "")
}
