package app.postcode

/** A postcode in the form the address pickers compare: no whitespace, upper case. */
fun String.sanitized(): String = filterNot { it.isWhitespace() }.uppercase()
