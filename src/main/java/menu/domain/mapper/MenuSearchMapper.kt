/*
 * Turns a menu search response into domain menu items, keeping only each product's id and the
 * response order.
 */
package menu.domain.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.domain.DomainMenuItem as MenuItem2
import com.renvalio.menu.network.model.MenuSearchBody

@StabilityInferred(parameters = 1)
class MenuSearchMapper {
    fun toSearchItems(body: MenuSearchBody): List<MenuItem2> {
        return body.products.map { MenuItem2(it.id) }
    }
}
