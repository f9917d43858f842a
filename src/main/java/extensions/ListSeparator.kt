package extensions

/**
 * The separator analytics uses between the items of a list sent as one string value.
 */
fun String.Companion.listSeparator(): String = ","
