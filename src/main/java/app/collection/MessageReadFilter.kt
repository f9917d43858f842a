/*
 * Predicate comparing the stored message's e() with the channel's I1() timestamp. If I1() is null
 * it falls back to Long.MAX_VALUE, so the result is true only when e() equals Long.MAX_VALUE.
 */
package app.collection

import com.sendbird.android.channel.p0_2
import com.sendbird.android.internal.message.k_2

internal class MessageReadFilter(
    private val message: k_2
) : Function1<p0_2, Boolean> {
    override fun invoke(groupChannel: p0_2): Boolean {
        return message.e() >= (groupChannel.I1()?.getTimestamp() ?: Long.MAX_VALUE)
    }
}
