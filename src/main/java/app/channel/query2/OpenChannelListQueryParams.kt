/*
 * Holds optional keyword filters, frozen and metadata flags, and a page size that defaults to 20.
 */
package app.channel.query2

data class OpenChannelListQueryParams(
  val nameKeyword: String? = null,
  val urlKeyword: String? = null,
  val customTypeFilter: String? = null,
  val includeFrozen: Boolean = true,
  val includeMetadata: Boolean = true,
  val limit: Int = 20,
)
