package app.helpcontext.model

import ji.c_2

/**
 * Reasons and sub-reasons each carry separate local and global strings. All are nullable.
 */
data class HelpContextContactReason(
    @c_2("reasonLocal") val reasonLocal: String? = null,
    @c_2("reasonGlobal") val reasonGlobal: String? = null,
    @c_2("subReasonLocal") val subReasonLocal: String? = null,
    @c_2("subReasonGlobal") val subReasonGlobal: String? = null,
)
