/*
 * Builds one domain group from one API exclusion, or a default group for a given product type.
 * Type conversion is handed to ProductTypeMapper and state conversion to
 * ApiToDomainElroRoStateMapper.
 */
package com.privomex.exclusions.domain.mapper

import com.privomex.exclusions.data.model.ApiExclusionsResponse
import app.elroro.DomainElroRoGroup
import app.elroro.ProductType

internal class ApiToDomainElroRoGroupMapper(
    private val productTypeMapper: ProductTypeMapper,
    private val elroRoStateMapper: ApiToDomainElroRoStateMapper,
) {
    fun toDomain(apiExclusion: ApiExclusionsResponse.ApiExclusion): DomainElroRoGroup? {
        // A type string that is not recognized yields null, which the list mapper's mapNotNull
        // then drops.
        val productType = productTypeMapper.toDomain(apiExclusion.type) ?: return null
        return DomainElroRoGroup(
            productType = productType,
            state = elroRoStateMapper.toDomain(state = apiExclusion.state, expiryDate = apiExclusion.expiryDate),
        )
    }

    fun defaultFor(productType: ProductType): DomainElroRoGroup {
        return DomainElroRoGroup(
            productType = productType,
            state = elroRoStateMapper.defaultState(),
        )
    }
}
