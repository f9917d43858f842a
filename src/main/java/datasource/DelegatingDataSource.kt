/*
 * Implements AuctionCountdown by passing each call straight to a DateTimeStore, so the auction end
 * time is whatever date-time string that store holds.
 */
package datasource

import app.auction.AuctionCountdown
import app.datetime.DateTimeStore

internal class DelegatingDataSource(
    private val dataSource: DateTimeStore,
) : AuctionCountdown {

    override fun cancel() = dataSource.clearDateTime()

    override fun setEndTime(dateTime: String) = dataSource.setDateTime(dateTime)

    override fun getEndTime(): String? =
        dataSource.getDateTime()

}
