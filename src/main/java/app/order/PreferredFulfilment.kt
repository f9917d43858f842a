package app.order

import ji.c_2

/**
 * scheduledTime stays a raw string and may be null. isAsap is never null.
 */
data class PreferredFulfilment(
    @field:c_2("scheduledTime") val scheduledTime: String?,
    @field:c_2("isAsap") val isAsap: Boolean,
)
