/*
 * Builds a string of random ASCII letters and digits. Length 0 gives an empty result, and a
 * negative length throws from take.
 */
package app.cache4

fun randomAlphanumeric(length: Int = 10): String {
    val range = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return generateSequence {
        range.random()
    }.take(length).joinToString("")
}
