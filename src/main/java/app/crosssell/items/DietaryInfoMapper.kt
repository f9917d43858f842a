/*
 * Builds the dietary-info section for an item, or returns null when only alcohol labels exist and
 * product info has not loaded successfully.
 */
package app.crosssell.items

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.MenuListItem.ProductDetailsItem.DietaryInfo
import productinfo.ContentState
import com.renvalio.menu.model.mapper.MenuSectionType
import com.renvalio.menu.ui.widget.Labels

class DietaryInfoMapper {

    fun mapDietaryInfo(item: DisplayItemSelectorItem): DietaryInfo? {
        // Alcohol labels do not count. For example, labels [Alcohol] with product info still
        // loading give null.
        val hasLabelsToShow = item.labels.any { it !is Labels.LabelType.Alcohol }
        if (hasLabelsToShow || item.displayProductInfo is ContentState.Success) {
            return DietaryInfo(
                labels = item.labels,
                productInfo = item.displayProductInfo,
                stableId = MenuSectionType.DietaryInfo.stableId,
            )
        }
        return null
    }
}
