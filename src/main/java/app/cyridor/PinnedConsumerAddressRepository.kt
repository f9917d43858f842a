/*
 * Lets callers read and write pinned addresses as GeocodeResult values, converting through the
 * mapper around the DAO. Each method runs inside withContext on the default dispatcher from
 * DispatcherSet, so callers suspend while the DAO and mapper work runs off their own thread.
 */
package app.cyridor

import app.coroutine.DispatcherSet
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDao
import kotlinx.coroutines.withContext

public class PinnedConsumerAddressRepository(
  private val pinnedConsumerAddressMapper: PinnedConsumerAddressMapper,
  private val coroutineDispatchers: DispatcherSet,
  private val pinnedConsumerAddressDao: PinnedConsumerAddressDao,
) {

  /**
   * The six query fields go to findAddress in order valueA through valueF, so that order must
   * match the DAO's parameter order.
   */
  suspend fun get(key: GeocodeQuery): GeocodeResult? {
    return withContext(coroutineDispatchers.defaultDispatcher) {
      pinnedConsumerAddressMapper.toGeocodeResult(
        pinnedConsumerAddressDao.findAddress(key.valueA, key.valueB, key.valueC, key.valueD, key.valueE, key.valueF)
      )
    }
  }

  suspend fun getAllPinnedAddresses(): List<GeocodeResult?> {
    return withContext(coroutineDispatchers.defaultDispatcher) {
      // The element type is nullable because each entity passes through toGeocodeResult, whose
      // result may be null.
      pinnedConsumerAddressDao.getAllAddresses().map { entity -> pinnedConsumerAddressMapper.toGeocodeResult(entity) }
    }
  }

  suspend fun save(result: GeocodeResult) {
    withContext(coroutineDispatchers.defaultDispatcher) {
      // The result is converted to an entity before insertion, so the DAO decides what happens on
      // duplicates.
      pinnedConsumerAddressDao.insertAddress(pinnedConsumerAddressMapper.toEntity(result))
    }
  }
}
