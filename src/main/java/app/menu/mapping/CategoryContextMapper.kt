package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import api.ApiName
import app.context.ApiContextData
import app.context.MenuContextData
import app.context.ProductCategoryContextData
import app.domain.Category
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.snowplow2.ProductCategorySelectEventData

@StabilityInferred(parameters = 1)
class CategoryContextMapper(
    private val partnerContextDataMapper: MenuContextDataMapper,
) {
    /**
     * "menu-popular" and "menu-reorder" get fixed names instead of a category lookup. Any other id
     * takes the name of the first category with that id, or "unknown" when none matches.
     */
    private fun resolveCategoryName(selectedCategoryId: String, domainCategories: List<Category>): String {
        return when (selectedCategoryId) {
            "menu-popular" -> "highlights"
            "menu-reorder" -> "order again"
            else -> domainCategories.firstOrNull { it.id == selectedCategoryId }?.name ?: "unknown"
        }
    }

    /**
     * categoryLevel defaults to 0. conversationId is null whenever there is no override.
     */
    fun buildCategoryContext(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        selectedCategoryId: String,
        categoryLevel: Int = 0,
        hasAnyItemOffer: Boolean
    ): ProductCategorySelectEventData {
        return ProductCategorySelectEventData(
            menu =  MenuContextData(menuGroupId = domainMenu.menuGroupId),
            partner = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenu,
                menuOverride = menuOverride,
            ),
            area = ProductCategoryContextData(
                id = selectedCategoryId,
                name = resolveCategoryName(selectedCategoryId, domainMenu.categories),
                level = categoryLevel,
                hasAnyItemOffer = hasAnyItemOffer
            ),
            api = ApiContextData(
                conversationId = menuOverride?.conversationId,
                name = ApiName.MENU_CONSUMER_ORCHESTRATOR_API
            )
        )
    }
}
