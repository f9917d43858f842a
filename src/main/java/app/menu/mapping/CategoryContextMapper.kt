/*
 * Builds the analytics event data for a product category selection. buildCategoryContext combines
 * four parts: the menu group id, partner context from the injected MenuContextDataMapper, category
 * context, and API context carrying the override's conversation id. The category's display name is
 * resolved by resolveCategoryName from the selected id and the menu's categories.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import api.ApiName
import app.context.ApiContextData
import app.context.MenuContextData
import app.context.ProductCategoryContextData
import app.domain.Category
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.snowplow2.SnowplowProductCategorySelectEventData

@StabilityInferred(parameters = 1)
class CategoryContextMapper(
    private val partnerContextDataMapper: MenuContextDataMapper,
) {
    /**
     * Two fixed ids are checked before any lookup. Otherwise the first category with a matching id
     * supplies the name, and "unknown" is used when none matches.
     */
    private fun resolveCategoryName(selectedCategoryId: String, domainCategories: List<Category>): String {
        return when (selectedCategoryId) {
            "menu-popular" -> "highlights"
            "menu-reorder" -> "order again"
            else -> domainCategories.firstOrNull { it.id == selectedCategoryId }?.name ?: "unknown"
        }
    }

    /**
     * categoryLevel is 0 when not passed. A null menuOverride gives a null conversation id and is
     * handed unchanged to the partner mapper.
     */
    fun buildCategoryContext(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        selectedCategoryId: String,
        categoryLevel: Int = 0,
        hasAnyItemOffer: Boolean
    ): SnowplowProductCategorySelectEventData {
        return SnowplowProductCategorySelectEventData(
            menuContextData =  MenuContextData(menuGroupId = domainMenu.menuGroupId),
            partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenu,
                menuOverride = menuOverride,
            ),
            productCategoryContextData = ProductCategoryContextData(
                categoryId = selectedCategoryId,
                categoryName = resolveCategoryName(selectedCategoryId, domainMenu.categories),
                level = categoryLevel,
                hasAnyItemOffers = hasAnyItemOffer
            ),
            apiContextData = ApiContextData(
                conversationId = menuOverride?.conversationId,
                apiName = ApiName.MENU_CONSUMER_ORCHESTRATOR_API
            )
        )
    }
}
