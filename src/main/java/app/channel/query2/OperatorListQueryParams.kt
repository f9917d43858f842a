/*
 * Holds the channel type and URL, plus a mutable limit that defaults to 20.
 */
package app.channel.query2

import com.sendbird.android.channel.ChannelType

data class OperatorListQueryParams(
  val channelType: ChannelType,
  val channelUrl: String,
  var limit: Int = 20,
)
