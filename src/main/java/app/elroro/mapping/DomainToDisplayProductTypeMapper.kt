/*
 * Converts between the domain and display product type enums in both directions, one constant to
 * its same-named counterpart. The two functions are inverses, so a round trip returns the original
 * value.
 */
package app.elroro.mapping

import app.elroro.ProductType
import contentclick.ProductType as DisplayProductType

class DomainToDisplayProductTypeMapper {

    fun toDisplayProductType(domainProductType: ProductType): DisplayProductType = when (domainProductType) {
        ProductType.ALCOHOL -> DisplayProductType.ALCOHOL
        ProductType.TOBACCO -> DisplayProductType.TOBACCO
    }

    fun toDomainProductType(displayProductType: DisplayProductType): ProductType = when (displayProductType) {
        DisplayProductType.ALCOHOL -> ProductType.ALCOHOL
        DisplayProductType.TOBACCO -> ProductType.TOBACCO
    }
}
