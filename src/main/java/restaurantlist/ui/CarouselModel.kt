/*
 * Models a restaurant-list carousel as one of two immutable variants that share an id, an optional
 * title, a verticalId defaulting to none() and focused properties defaulting to an empty list.
 */
package restaurantlist.ui

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.placement.CatalogueItem
import app.placement.VerticalId
import fp.none
import functional.types.Option2 as Option

@Immutable
public sealed class CarouselModel {

    /**
     * Carries catalogue entries belonging to the single restaurant named by restaurantId.
     */
    public data class Items(
        val carouselId: String,
        val title: String?,
        val verticalId: Option<VerticalId> = none(),
        val focusedProperties: ImmutableList<String> = persistentListOf(),
        val restaurantId: String,
        val items: ImmutableList<CatalogueItem>
    ) : CarouselModel()

    /**
     * Refers to partner restaurants only by their Long ids, and adds a tracking id and an optional
     * subtitle.
     */
    public data class Partners(
        val carouselId: String,
        val title: String?,
        val verticalId: Option<VerticalId> = none(),
        val focusedProperties: ImmutableList<String> = persistentListOf(),
        val trackingId: String,
        val subtitle: String?,
        val restaurantIds: ImmutableList<Long>
    ) : CarouselModel()

}
