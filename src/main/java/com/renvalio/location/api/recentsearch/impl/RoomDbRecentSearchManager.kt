package com.renvalio.location.api.recentsearch.impl

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.geocoding.Accuracy
import app.geocoding.AddressSearchType
import app.geocoding.GeoLocation
import app.geocoding.Precision
import app.geocoding.getMatchScore
import app.geocoding.isUnknownType
import app.geocoding.isValidCoordinates
import app.geocoding.toGeocodeAccuracy
import com.renvalio.location.api.model.domain.RecentSearch
import app.recentsearch.manager.RecentSearchManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.recentsearch.repository.RecentSearchRepository
import storage.RecentSearch2

/**
 * Implementation of [RecentSearchManager] which uses Room database (SQLite)
 * for persistence and [RecentSearchRepository] for data operations.
 *
 **/
class RoomDbRecentSearchManager(
    private val recentSearchRepository: RecentSearchRepository,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode
) : RecentSearchManager {

    /**
     * Flow of recent searches with automatic sorting.
     * Maps the repository's entity flow to domain models and sorts each emission.
     */
    override fun getRecentSearchesFlow(): Flow<List<RecentSearch>> {
        // data model -> domain model -> sorted
        val filteredAndMappedFlow = RecentSearchesFlow(
            source = recentSearchRepository.getAllAsFlow(),
            manager = this
        )
        // flowOn moves the upstream work, including mapping, sorting and the extra fetch in
        // sorting, onto the default dispatcher.
        return SortedRecentSearchesFlow(
            source = filteredAndMappedFlow,
            manager = this
        ).flowOn(coroutineDispatchers.defaultDispatcher())
    }

    private class SortedRecentSearchesFlow(
        private val source: Flow<List<RecentSearch>>,
        private val manager: RoomDbRecentSearchManager
    ) : Flow<List<RecentSearch>> {
        override suspend fun collect(collector: FlowCollector<List<RecentSearch>>) {
            source.collect { searches ->
                val sorted = manager.sortRecentSearches(searches)
                collector.emit(sorted)
            }
        }
    }

    override suspend fun hasUnknownRecentSearches(): Boolean {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // Only current-country entries are checked.
            getRecentSearchesWithinCurrentCountry().any { it.isUnknownType() }
        }
    }

    override suspend fun deleteAllRecentSearches() {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            recentSearchRepository.trim(0) // Trim to 0 to delete all
        }
    }

    override suspend fun deleteAllRecentSearchesInCurrentCountry() {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // Get searches in current tenant first, then delete each one individually
            val searchesInTenant = getRecentSearchesWithinCurrentCountry()
            // Each delete goes through an entity rebuilt by toEntity, so whatever the repository
            // matches on must survive that mapping.
            searchesInTenant.forEach { search ->
                deleteRecentSearch(search)
            }
            // Clean up Loqate recent searches as part of the current-country clear operation
            deleteLoqateRecentSearches()
        }
    }

    override suspend fun deleteUnknownAndLegacyLoqateRecentSearches() {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // First: Delete all entries with UNKNOWN addressType (from any tenant)
            val unknownTypeValue = "Unknown"
            // This removes Unknown entries from every tenant, unlike hasUnknownRecentSearches,
            // which only checks the current country.
            recentSearchRepository.deleteByType(unknownTypeValue)

            deleteLoqateRecentSearches()
        }
    }

    /**
     * Deletes all Loqate addresses from recent searches (global, all tenants).
     */
    private suspend fun deleteLoqateRecentSearches() {
        val addressSearchTypeForLoqate = "Loqate"
        recentSearchRepository.deleteByType(addressSearchTypeForLoqate)
    }

    /**
     * Fetches all recent searches once, without filtering by tenant.
     * 
     * Note: This is a one-shot fetch. For reactive updates, use getRecentSearchesFlow().
     */
    override suspend fun getRecentSearches(): List<RecentSearch> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // The result is sorted, so the current country's most recent entry comes first even
            // though the list spans all tenants.
            fetchGlobalRecentSearches()
        }
    }

    /**
     * Fetches all recent searches (on this device, no filtering).
     */
    private suspend fun fetchGlobalRecentSearches(): List<RecentSearch> {
        val recentSearches = recentSearchRepository.getAll().map { entity ->
            toDomain(entity)
        }
        return sortRecentSearches(recentSearches)
    }

    /**
     * Fetches recent searches in the current country using repository.getAll() and filters by tenant.
     * Returns a list of domain [RecentSearch] objects.
     * 
     * Note: This is a one-shot fetch. For reactive updates, use getRecentSearchesFlow().
     */
    private suspend fun getRecentSearchesWithinCurrentCountry(): List<RecentSearch> {
        return filterAndMapToDomain(recentSearchRepository.getAll())
    }


    /**
     * Returns the first recent search within the current country, or null if there is none.
     */
    override suspend fun getMostRecentSearch(): RecentSearch? {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            // This is the first current-country entry in repository order. It is null when the
            // country has no entries.
            val mostRecentRecentSearch = getRecentSearchesWithinCurrentCountry().firstOrNull()

            mostRecentRecentSearch
        }
    }

    /**
     * Saves a recent search and trims the stored list to 25 entries.
     *
     * Any existing [AddressSearchType.SAVED_ADDRESS] entries are removed before saving.
     * All other search types remain unaffected.
     */
    override suspend fun saveRecentSearch(search: RecentSearch) {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // Ensure at most one saved address entry is present
            recentSearchRepository.deleteByType(AddressSearchType.SAVED_ADDRESS.type)

            val entity = toEntity(search)

            recentSearchRepository.insert(entity)
            // Trimming after the insert keeps the cap at 25 including the new entry. Which entries
            // are dropped is up to the repository.
            recentSearchRepository.trim(25)
        }
    }

    /**
     * Inserts the provided entries into the local cache and trims it to 25 entries.
     */
    override suspend fun migrateLegacyTakeawaySearchLocations(
        entityRecentSearches: List<RecentSearch2>
    ) {
        // Unlike the other operations, this one runs on the caller's context rather than the
        // default dispatcher.
        recentSearchRepository.insertAll(entityRecentSearches)
        recentSearchRepository.trim(25)
    }

    override suspend fun deleteRecentSearch(search: RecentSearch) {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            recentSearchRepository.delete(toEntity(search))
        }
    }

    /**
     * Moves the current country's most recent entry to index 0 and leaves the other entries in the
     * order they arrived. If that entry isn't in the list, or there is none, the list is returned
     * unchanged. For example, [A, B, C] with most recent C becomes [C, A, B].
     */
    private suspend fun sortRecentSearches(recentSearches: List<RecentSearch>): List<RecentSearch> {
        // This is a fresh repository read on every call, so each flow emission also triggers a
        // one-shot fetch.
        val mostRecentEntity = getMostRecentSearch()

        val sortedRecentSearches = recentSearches.toMutableList()
        // Ensure most recent is always at the top of the list
        val mostRecentIndex = sortedRecentSearches.indexOf(mostRecentEntity)
        // indexOf matches by equals, so only an entry equal to the fetched one is moved.
        if (mostRecentIndex != -1) {
            sortedRecentSearches.removeAt(mostRecentIndex)
            mostRecentEntity?.let { sortedRecentSearches.add(0, mostRecentEntity) }

        }

        return sortedRecentSearches
    }


    /**
     * Filters RecentSearchEntity list by current tenant and maps to domain models.
     * 
     * @param entities Raw RecentSearchEntity list from repository.
     * @return List of filtered and mapped domain RecentSearch objects.
     */
    private fun filterAndMapToDomain(entities: List<RecentSearch2>): List<RecentSearch> {
        return entities
            .filter { entity -> isInCurrentCountry(entity) }
            .map { entity -> toDomain(entity) }
    }

    /**
     * Lightweight wrapper Flow that preserves emission order and maps entities to domain.
     */
    private class RecentSearchesFlow(
        private val source: Flow<List<RecentSearch2>>,
        private val manager: RoomDbRecentSearchManager
    ) : Flow<List<RecentSearch>> {
        override suspend fun collect(collector: FlowCollector<List<RecentSearch>>) {
            // Every entity is mapped without a tenant filter. The country filter only decides
            // which entry goes on top.
            source.collect { entities ->
                val domainList = entities
                    .map { entity -> manager.toDomain(entity) }
                collector.emit(domainList)
            }
        }
    }

    // --- MAPPERS ---

    private fun isInCurrentCountry(entity: RecentSearch2): Boolean {
        // A null tenant never matches, so such entries are left out of every current-country
        // operation. The comparison ignores case, so "ab" matches a country named AB.
        return entity.tenant.equals(countryCode.name, ignoreCase = true)
    }

    private fun toDomain(recentSearchEntity: RecentSearch2): RecentSearch {
        val addressSearchType = AddressSearchType.fromType(recentSearchEntity.addressType)
        val domainLocationType = resolveLocationType(recentSearchEntity)
        // A null tenant becomes empty here. toEntity then swaps an empty tenant for the current
        // country, so a round trip stores the current country.
        val addressTenant = recentSearchEntity.tenant ?: ""

        return RecentSearch(
            streetNumberOrBuilding = recentSearchEntity.streetNumber,
            street = recentSearchEntity.street,
            city = recentSearchEntity.city,
            adminArea = recentSearchEntity.adminArea,
            postcode = recentSearchEntity.postcode,
            addressLine1 = recentSearchEntity.addressLine1,
            addressLine2 = recentSearchEntity.addressLine2,
            addressLine3 = recentSearchEntity.addressLine3,
            latitude = recentSearchEntity.latitude,
            longitude = recentSearchEntity.longitude,
            accuracy = domainLocationType,
            addressType = addressSearchType,
            lastUsedDeliveryAddressId = recentSearchEntity.lastUsedDeliveryAddressId,
            isApproximate = recentSearchEntity.isApproximate,
            tenant = addressTenant,
            externalAddressId = recentSearchEntity.externalAddressId,
            addressDisplayLinesPart1 = recentSearchEntity.addressDisplayLinesPart1,
            addressDisplayLinesPart2 = recentSearchEntity.addressDisplayLinesPart2,
            isPart1Fallback = recentSearchEntity.isPart1Fallback,
            addressLineMapping1 = recentSearchEntity.addressLineMapping1,
            addressLineMapping2 = recentSearchEntity.addressLineMapping2,
            addressLineMapping3 = recentSearchEntity.addressLineMapping3,
            hasNameInAddressLines = recentSearchEntity.hasNameInAddressLine,
            )
    }

    // The entity's timestamp keeps its default value
    private fun toEntity(recentSearch: RecentSearch): RecentSearch2 = RecentSearch2(
        street = recentSearch.street,
        streetNumber = recentSearch.streetNumberOrBuilding,
        city = recentSearch.city,
        postcode = recentSearch.postcode,
        latitude = recentSearch.latitude,
        longitude = recentSearch.longitude,
        adminArea = recentSearch.adminArea,
        addressLine1 = recentSearch.addressLine1,
        addressLine2 = recentSearch.addressLine2,
        addressLine3 = recentSearch.addressLine3,
        addressType = recentSearch.addressType.type,
        tenant = recentSearch.tenant.ifEmpty { countryCode.name },
        isApproximate = recentSearch.isApproximate,
        lastUsedDeliveryAddressId = recentSearch.lastUsedDeliveryAddressId,
        accuracy = recentSearch.accuracy.getMatchScore(),
        externalAddressId = recentSearch.externalAddressId,
        addressDisplayLinesPart1 = recentSearch.addressDisplayLinesPart1,
        addressDisplayLinesPart2 = recentSearch.addressDisplayLinesPart2,
        isPart1Fallback = recentSearch.isPart1Fallback,
        addressLineMapping1 = recentSearch.addressLineMapping1,
        addressLineMapping2 = recentSearch.addressLineMapping2,
        addressLineMapping3 = recentSearch.addressLineMapping3,
        hasNameInAddressLine = recentSearch.hasNameInAddressLines
    )

    private fun resolveLocationType(entity: RecentSearch2): Accuracy {
        // Invalid coordinates give NOT_FOUND whatever the address type.
        if (!entity.isValidLocation()) return Accuracy.NOT_FOUND
        
        val precision = Precision.fromScore(entity.accuracy)
        // Only GOOGLE_PLACES and SAVED_ADDRESS entries use their stored precision. Every other
        // type maps to UNKNOWN.
        return when (AddressSearchType.fromType(entity.addressType)) {
            AddressSearchType.GOOGLE_PLACES, AddressSearchType.SAVED_ADDRESS -> precision.toGeocodeAccuracy()

            else -> Accuracy.UNKNOWN
        }
    }

    private fun RecentSearch2.isValidLocation(): Boolean {
        return GeoLocation(latitude, longitude).isValidCoordinates()
    }

}
