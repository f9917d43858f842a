/*
 * Pairs an ETA text template with an exclusive upper bound in seconds.
 */
package app.tracking2

data class DisplayTemplate(
    val upperExclusiveThresholdSeconds: Int,
    val template: String,
)
