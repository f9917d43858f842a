/*
 * Supplies a default date-time store and, for any given store, builds an AuctionCountdown by
 * wrapping that store in a DelegatingDataSource.
 */
package app.datasource

import app.auction.AuctionCountdown
import app.datetime.DateTimeStore
import app.datetime.DateTimeStoreImpl
import datasource.DelegatingDataSource

object RepositoryFactory {
    fun defaultDataSource(): DateTimeStore = DateTimeStoreImpl

    fun createRepository(dataSource: DateTimeStore): AuctionCountdown {
        return DelegatingDataSource(dataSource)
    }
}
