/*
 * Pairs a channel URL with a limit that has no default.
 */
package app.channel.query2

data class ParticipantListQueryParams(
  val channelUrl: String,
  val limit: Int
)
