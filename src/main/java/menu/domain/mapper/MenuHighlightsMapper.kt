/*
 * Builds menu carousels. A product action that names a variation yields one highlight carousel. A
 * dishes response yields one carousel per theme, each recommendation tagged with its list type and
 * the conversation id.
 */
package menu.domain.mapper

import app.domain.Carousel
import app.domain.DomainDishItem
import app.domain.ProductListTab
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.menu.network.model.Dishes
import com.renvalio.menu.network.model.Theme
import menu.destination.ProductAction
import menu.destination.ProductAction.HighlightProduct as HighlightProductAction
import menu.destination.ProductAction.OpenItemSelectorAndHighlightProduct as OpenItemSelectorAndHighlightProductAction

fun mapProductAction(productAction: ProductAction): Carousel? {
  // Both highlight actions produce a single navigation item for their variation. Any other action
  // gives null, so no carousel is built.
  val highlights = when (productAction) {
    is HighlightProductAction -> listOf(emptyVariation(productAction.variationId))
    is OpenItemSelectorAndHighlightProductAction -> listOf(emptyVariation(productAction.variationId))
    else -> null
  }
  return highlights?.let {
    Carousel(
        id = "menu-popular",
        title = UiText.fromResource(StringResources2.menu_highlights),
        items = highlights
    )
  }
}

/**
 * Keeps each theme's id and order, and the same conversation id is set on every dish item.
 */
fun Dishes.mapThemes(conversationId: String): List<Carousel> {
  return themes.map {
    Carousel(
        id = it.id,
        title = UiText.fromString(it.title),
        items = it.mapRecommendations(conversationId)
    )
  }
}

private fun Theme.mapRecommendations(conversationId: String): List<DomainDishItem> {
  return recommendations.map {
    DomainDishItem(
        variationId = it.variationId,
        type = when (it.type) {
          "popular" -> ProductListTab.Popular()
          "reorder" -> ProductListTab.Reorder()
          // A null type gives Unknown with no argument, and any other unmatched string is kept
          // inside Unknown. Matching is case-sensitive, so "Popular" falls to Unknown.
          null -> ProductListTab.Unknown()
          else -> ProductListTab.Unknown(it.type)
        },
        conversationId = conversationId
    )
  }
}

private fun emptyVariation(variationId: String): DomainDishItem {
  return DomainDishItem(
      variationId = variationId,
      type = ProductListTab.Navigation(),
      conversationId = ""
  )
}
