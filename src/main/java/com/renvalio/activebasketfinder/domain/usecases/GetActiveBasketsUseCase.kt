/*
 * Fetches one page of active baskets for a grouping mode and mirrors it into the basket cache as
 * metadata. On success the page is merged into the cache and the repository's value is returned.
 * On error the local baskets are cleared and null is returned. Cached entries are split by whether
 * they carry a group id, so a first page in one mode replaces only that mode's entries.
 */
package com.renvalio.activebasketfinder.domain.usecases

import app.basket4.ZalleFen
import app.order.GroupingMode
import com.renvalio.basketapi.domain.model.BasketMetaData
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import result.Result
import java.util.Locale

class GetActiveBasketsUseCase(
    private val basketRepository: BasketRepository,
    private val basketCacheRepository: BasketCacheRepository,
) {

    private fun updateBasketCache(
        paginationToken: String?,
        activeBaskets: List<ZalleFen>,
        basketMode: GroupingMode,
    ) {
        // Example: the cache holds group G1 and single S1. A first NONE page [S2] keeps only G1
        // and saves [G1, S2]. A later NONE page [S3] keeps everything and saves [G1, S2, S3].
        val cachedActiveBaskets = basketCacheRepository.getActiveBaskets()
        // first: group baskets, second: single baskets
        val currentActiveBaskets = cachedActiveBaskets
            .partition { it.valviVanId != null }

        // On the first page only the baskets of the other mode are kept; later pages append to the whole cache
        val currentMutableActiveBaskets: List<BasketMetaData>? = when (basketMode) {
            GroupingMode.NONE -> if (paginationToken == null) currentActiveBaskets.first else null
            GroupingMode.GROUP -> if (paginationToken == null) currentActiveBaskets.second else null
        }

        val finalActiveBaskets = (currentMutableActiveBaskets ?: cachedActiveBaskets) +
            activeBaskets.map { basket -> basket.toBasketMetaData() }

        // For a duplicate basketId the first occurrence is kept, so an entry already in the cache
        // wins over the same id in the new page.
        basketCacheRepository.saveActiveBaskets(finalActiveBaskets.distinctBy { it.basketId })
    }

    /**
     * The service type name is lowercased and its first letter titlecased, e.g. FOO_BAR becomes
     * Foo_bar. Group baskets reuse their own basketId as the group id, and single baskets get
     * null.
     */
    private fun ZalleFen.toBasketMetaData() =
        this.let {
            BasketMetaData(
                this.basketId,
                this.restaurant.seoName,
                this.fulfilment.serviceType.name.lowercase()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() },
                "",
                if (this.groupingMode == GroupingMode.GROUP) this.basketId else null,
            )
        }

    suspend operator fun invoke(paginationToken: String?, basketMode: GroupingMode) =
        when (val result = basketRepository.fetchActiveBaskets(paginationToken, basketMode)) {
            is Result.Error -> {
                // An error also clears the local baskets, so entries from earlier pages do not
                // remain.
                basketCacheRepository.clearLocalBaskets()
                null
            }

            is Result.Success -> {
                updateBasketCache(paginationToken, result.value.activeBaskets, basketMode)
                result.value
            }
        }
}
