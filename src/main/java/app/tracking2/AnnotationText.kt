package app.tracking2

/**
 * One display text of the tracking annotations (tagline, primary status, sub-status).
 */
data class AnnotationText(
    val text: String,
)
