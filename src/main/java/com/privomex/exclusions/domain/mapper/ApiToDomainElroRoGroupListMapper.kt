/*
 * Turns an API exclusions response into one domain group per expected product type, sorted by the
 * rank that ProductTypeConfig gives each type. Entries whose type maps to null, or whose type is
 * not expected, are dropped. A default group fills in each expected type the response lacks.
 */
package com.privomex.exclusions.domain.mapper

import com.privomex.exclusions.data.model.ApiExclusionsResponse
import app.elroro.DomainElroRoGroup

internal class ApiToDomainElroRoGroupListMapper(
    private val productTypeConfig: ProductTypeConfig,
    private val apiToDomainElroRoGroupMapper: ApiToDomainElroRoGroupMapper,
) {
    suspend fun toDomain(apiExclusionsResponse: ApiExclusionsResponse): List<DomainElroRoGroup> {
        val expectedProductTypes = productTypeConfig.getExpectedProductTypes()

        val domainGroups =
            apiExclusionsResponse.apiExclusions
                .mapNotNull { apiToDomainElroRoGroupMapper.toDomain(it) }

        val matchingGroups = domainGroups.filter { group -> group.productType in expectedProductTypes }

        val matchedProductTypes = matchingGroups.map { it.productType }.toSet()
        // Filtering the map keeps its rank values, so missing types still carry their order;
        // expected {ALCOHOL=0, TOBACCO=1} with only ALCOHOL returned leaves {TOBACCO=1}.
        val missingProductTypes = expectedProductTypes.filter { it.key !in matchedProductTypes }

        val defaultGroups = missingProductTypes.keys.map { productType ->
            apiToDomainElroRoGroupMapper.defaultFor(productType = productType)
        }

        val result = matchingGroups + defaultGroups

        return result.sortedBy { expectedProductTypes[it.productType] }
    }
}
