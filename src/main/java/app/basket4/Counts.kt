package app.basket4

import ji.c_2

/**
 * Each count may be null, but its paired IsCapped flag is always set.
 */
@Suppress("PropertyName", "unused")
data class Counts(
    @c_2("Total")
    var total: Int?,
    @c_2("TotalIsCapped")
    var totalIsCapped: Boolean,
    @c_2("Single")
    var single: Int?,
    @c_2("SingleIsCapped")
    var singleIsCapped: Boolean,
    @c_2("Group")
    var group: Int?,
    @c_2("GroupIsCapped")
    var groupIsCapped: Boolean,
)
