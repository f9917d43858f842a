/*
 * Converts product types to and from lowercase API strings. Parsing ignores case, so "Alcohol"
 * maps to ALCOHOL, and any other string yields null rather than throwing.
 */
package com.privomex.exclusions.domain.mapper

import app.elroro.ProductType

internal class ProductTypeMapper {
    fun toRawString(domainProductType: ProductType): String =
        when (domainProductType) {
            ProductType.ALCOHOL -> ALCOHOL
            ProductType.TOBACCO -> TOBACCO
        }

    fun toDomain(rawApiProductType: String): ProductType? =
        when {
            rawApiProductType.equals(ALCOHOL, ignoreCase = true) -> ProductType.ALCOHOL
            rawApiProductType.equals(TOBACCO, ignoreCase = true) -> ProductType.TOBACCO
            else -> null
        }

    private companion object {
        private const val ALCOHOL = "alcohol"
        private const val TOBACCO = "tobacco"
    }
}
