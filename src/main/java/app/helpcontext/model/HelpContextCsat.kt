package app.helpcontext.model

import ji.c_2

/**
 * Value and maxValue are nullable independently. Nothing here relates one to the other.
 */
data class HelpContextCsat(
    @c_2("value") val value: Double? = null,
    @c_2("maxValue") val maxValue: Double? = null,
    @c_2("source") val source: String? = null,
)
