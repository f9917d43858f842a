/*
 * Picks a section's item list from the domain exclusion state by calling one ProductListUpdater
 * builder per state, passing the display product type through unchanged.
 */
package app.elroro.mapping

import app.elroro.ElroRoState
import contentclick.ProductType as DisplayProductType
import contentclick.ExclusionState
import product.display.ProductListUpdater

internal class DomainToDisplayElroRoItemsMapper {
    /**
     * The when is an expression with no else, so adding an ElroRoState subtype stops compilation
     * here until it gets a branch; only TemporaryExclusion contributes its own data
     * (timeToEndFormatted).
     */
    fun mapItems(
        displayProductType: DisplayProductType,
        domainState: ElroRoState,
    ): List<ExclusionState> = when (domainState) {
        ElroRoState.ExclusionPeriodExpired -> ProductListUpdater.withSecondItemHighlighted(displayProductType)

        ElroRoState.PermanentExclusion -> ProductListUpdater.withThirdItemDisabled(displayProductType)

        is ElroRoState.ProductTypeNotProvided -> ProductListUpdater.withFirstItemMarked(displayProductType)

        is ElroRoState.TemporaryExclusion -> ProductListUpdater.withTimeToEnd(
            displayProductType = displayProductType,
            timeToEndFormatted = domainState.timeToEndFormatted,
        )

        is ElroRoState.InclusionRequested -> ProductListUpdater.withFirstItemHighlighted(displayProductType)
    }
}
