/*
 * Turns the temp-offline entries of a MenuOverride into a ServiceType2. getAvailableServices
 * returns NO_SERVICES for a null override and otherwise hands the entries to
 * resolveOfflineServices, whose when branches are tried in order. Every branch rebuilds the same
 * list: entries flagged isTempOffline whose serviceType, parsed by ServiceTypeParser, is not
 * DINE_IN. Dine-in entries therefore never affect the result.
 */
package com.renvalio.menu.model.mapper

import app.domain.FulfilmentMethod
import app.domain.ServiceType2
import app.menu.MenuOverride
import app.menu.TempOfflineItem
import menu.domain.mapper.ServiceTypeParser

/**
 * Mapper responsible for mapping temporarily offline service types to available services.
 *
 * This class handles converting the temporarily offline items from the menu override
 * into available services for the restaurant. Dine-in is not taken into account.
 *
 * [serviceTypeMapper] - mapper responsible for converting service type strings to [FulfilmentMethod] enum values
 */
class OfflineServicesMapper(
    private val serviceTypeMapper: ServiceTypeParser,
) {
    fun getAvailableServices(menuOverride: MenuOverride?): ServiceType2 =
        menuOverride?.let {
            resolveOfflineServices(menuOverride.tempOffline)
        } ?: ServiceType2.NO_SERVICES

    /**
     * Example: flagged DELIVERY and DINE_IN entries plus an unflagged COLLECTION entry leave one
     * DELIVERY value, giving DELIVERY. Two flagged entries, even two for the same service, give
     * ALL_SERVICES.
     */
    private fun resolveOfflineServices(tempOfflineItems: List<TempOfflineItem>): ServiceType2 =
        when {
            tempOfflineItems.isEmpty() -> ServiceType2.NO_SERVICES
            // This branch is reached with a non-empty list in which no entry is flagged offline or
            // every flagged entry is dine-in. The map step does not change the count.
            tempOfflineItems
                .filter {
                    it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != FulfilmentMethod.DINE_IN
                }.map {
                    it.serviceType
                }.isEmpty() -> ServiceType2.NO_SERVICES

            // The size check runs first, so first() below only ever runs on a one-element list.
            tempOfflineItems
                .filter {
                    it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != FulfilmentMethod.DINE_IN
                }.map {
                    it.serviceType
                }.size == 1 &&
                serviceTypeMapper.fromRawValue(
                    tempOfflineItems
                        .filter {
                            it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != FulfilmentMethod.DINE_IN
                        }.map {
                            it.serviceType
                        }.first(),
                ) == FulfilmentMethod.COLLECTION
            -> ServiceType2.COLLECTION

            // A single remaining entry that parses to neither COLLECTION nor DELIVERY also falls
            // through to ALL_SERVICES.
            tempOfflineItems
                .filter {
                    it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != FulfilmentMethod.DINE_IN
                }.map {
                    it.serviceType
                }.size == 1 &&
                serviceTypeMapper.fromRawValue(
                    tempOfflineItems
                        .filter {
                            it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != FulfilmentMethod.DINE_IN
                        }.map {
                            it.serviceType
                        }.first(),
                ) == FulfilmentMethod.DELIVERY
            -> ServiceType2.DELIVERY

            else -> ServiceType2.ALL_SERVICES
        }
}
