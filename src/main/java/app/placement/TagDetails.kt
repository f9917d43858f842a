/*
 * Pairs a tag's name with its priority value in one record.
 */
package app.placement

data class TagDetails(
    val name: TagName,
    val priority: TagPriority,
)
