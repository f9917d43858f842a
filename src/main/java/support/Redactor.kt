package support

/** Data class that holds REGEX values for a particular redaction.*/
data class Redactor(
    val name: String,
    val regex: String,
    val redacted: String
)
