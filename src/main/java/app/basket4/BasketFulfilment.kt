package app.basket4

import ji.c_2

/**
 * scheduledDateTime is an unparsed, nullable string, and isAsap does not constrain it.
 */
data class BasketFulfilment(
    @c_2("IsAsap") val isAsap: Boolean,
    @c_2("ScheduledDateTime") val scheduledDateTime: String?
)
