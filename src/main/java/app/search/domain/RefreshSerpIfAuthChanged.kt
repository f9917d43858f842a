/*
 * Search-results action carrying a user id wrapped in Option2.
 */
package app.search.domain

import functional.types.Option2

data class RefreshSerpIfAuthChanged(
  val renvaLioUserId: Option2<String>,
) : SerpAction
