/*
 * Selector that returns the channel's I1() read receipt, which may be null.
 */
package app.collection

import app.cache.db.ReadReceipt
import com.sendbird.android.channel.p0_2

internal object ReadReceiptSelector : Function1<p0_2, ReadReceipt?> {
    override fun invoke(groupChannel: p0_2): ReadReceipt? = groupChannel.I1()
}
