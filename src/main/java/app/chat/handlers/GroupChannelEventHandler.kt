package app.chat.handlers

import app.collection.FeedMessageContext as DisplayRecommendationMapper
import app.collection.FeedChannelContext
import com.sendbird.android.channel.FeedChannel

/**
 * Binds the generic handler to w_2 with FeedChannelContext and DisplayRecommendationMapper.
 */
interface GroupChannelEventHandler :
    ChannelEventHandler<FeedChannel?, FeedChannelContext?, DisplayRecommendationMapper?>
