package app.channel.query2

import com.sendbird.android.channel.ChannelType as r_2

/**
 * limit is mutable and part of equals and hashCode, so changing it alters both.
 */
data class OperatorListQueryParams(
  val channelType: r_2,
  val channelUrl: String,
  var limit: Int = 20,
)
