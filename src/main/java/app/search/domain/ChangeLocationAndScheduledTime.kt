/*
 * Bundles a location change with a scheduled time in one SerpAction; both time fields are Option2,
 * so either may be empty.
 */
package app.search.domain

import app.model2.Location2
import app.search.FormattedSearchAddress
import functional.types.Option2

data class ChangeLocationAndScheduledTime(
    val location: Location2,
    val formattedSearchAddress: FormattedSearchAddress,
    val scheduledDateTime: Option2<String>,
    val formattedScheduledDateTime: Option2<String>
) : SerpAction
