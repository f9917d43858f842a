/*
 * Groups the optional display annotations for a tracked order: tagline, statuses, ETA and progress
 * step.
 */
package app.tracking2

data class Annotations (
    val tagline: AnnotationText?,
    val primaryStatus: AnnotationText?,
    val subStatus: AnnotationText?,
    val eta: Eta?,
    val progressStep: ProgressStep?,
)
