/*
 * Indexes the items' quota restrictions by item id; if an id repeats, the last item's quota is
 * kept.
 */
package menu.domain.mapper

import app.domain.DomainItems
import app.menu.Items

class ItemsByIdMapper {
    fun toItemsById(items: Items): Map<String, DomainItems.DomainQuantityRestriction> {
        return items.cynoDor.associate { item ->
            item.id to DomainItems.DomainQuantityRestriction(
                item.id,
                item.quota
            )
        }
    }
}
