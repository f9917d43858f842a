package app.collection

import com.sendbird.android.channel.p0_2
import com.sendbird.android.internal.message.k_2

/**
 * M1() may return null, so callers must handle a missing value.
 */
internal object LatestMessageSelector : Function1<p0_2, k_2?> {
    override fun invoke(groupChannel: p0_2): k_2? = groupChannel.M1()
}
