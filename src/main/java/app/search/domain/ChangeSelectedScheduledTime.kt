/*
 * Carries a scheduled time and its formatted form as a SerpAction, each held as Option2 and so
 * either may be empty.
 */
package app.search.domain

import functional.types.Option2

data class ChangeSelectedScheduledTime(
    val scheduledDateTime: Option2<String>,
    val formattedScheduledDateTime: Option2<String>
) : SerpAction
