/*
 * Optional title and help center entry fields, plus a hide-on-filtered-state flag.
 */
package app.search

data class UnderstandingFees(
    val infoSectionTitle: String?,
    val helpCenterEntryId: String?,
    val helpCenterEntryType: String?,
    val shouldHideOnFilteredState: Boolean
)
