package app.chat.handlers

import app.collection.FeedMessageContext as DisplayRecommendationMapper
import app.collection.FeedChannelContext
import com.sendbird.android.channel.FeedChannel as w_2

/**
 * Binds the generic handler to w_2 with FeedChannelContext and DisplayRecommendationMapper.
 */
interface GroupChannelEventHandler :
    ChannelEventHandler<w_2?, FeedChannelContext?, DisplayRecommendationMapper?>
