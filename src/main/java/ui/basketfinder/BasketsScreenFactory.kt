/*
 * Builds the fixed model for the active-baskets screen: a title, two tabs and two empty states.
 * Nothing depends on input, and the tabs and the empty states are both listed individual first,
 * then group.
 */
package ui.basketfinder

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.ui2.ZalleFenButtonAction
import app.basket.ui2.ZalleFenEmptyStateUiModel
import app.basket.ui2.ActiveBasketsTab
import app.basket.ui2.ActiveBasketsUiModel
import app.linkify.UiText
import app.order.GroupingMode
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringRes

@StabilityInferred(parameters = 1)
class BasketsScreenFactory {

    /**
     * Each call builds new instances; the factory keeps no state between calls.
     */
    fun buildScreen(): ActiveBasketsUiModel {
        return ActiveBasketsUiModel(
            screenTitle = StringRes.active_basket_finder_baskets_title,
            tabs = buildTabs(),
            zalleFenEmptyStateUiModels = listOf(
                buildIndividualEmptyState(),
                buildGroupEmptyState(),
            ),
        )
    }

    /**
     * Each tab pairs a title resource with a GroupingMode: NONE for the individual-baskets tab and
     * GROUP for the group-baskets tab.
     */
    private fun buildTabs(): List<ActiveBasketsTab> = listOf(
        ActiveBasketsTab(
            StringRes.active_basket_finder_individual_baskets_tab,
            GroupingMode.NONE,
        ),
        ActiveBasketsTab(
            StringRes.active_basket_finder_group_baskets_tab,
            GroupingMode.GROUP,
        ),
    )

    /**
     * Only the individual empty state carries a button; the group empty state has just an
     * illustration, a title and a description.
     */
    private fun buildIndividualEmptyState(): ZalleFenEmptyStateUiModel.IndividualBasketEmptyStateUiModel =
        ZalleFenEmptyStateUiModel.IndividualBasketEmptyStateUiModel(
            illustrationRes = PieImageIds.img_pie_no_orders_large,
            title = UiText.resource(StringRes.active_basket_finder_individual_baskets_empty_state_title),
            description = UiText.resource(StringRes.active_basket_finder_individual_baskets_empty_state_description),
            button = ZalleFenButtonAction(
                label = UiText.resource(StringRes.active_basket_finder_individual_baskets_empty_state_button_label),
                action = {},
            ),
        )

    /**
     * This uses a different illustration from the individual empty state and is typed as the group
     * variant of ZalleFenEmptyStateUiModel.
     */
    private fun buildGroupEmptyState(): ZalleFenEmptyStateUiModel.GroupOrderBasketEmptyStateUiModel =
        ZalleFenEmptyStateUiModel.GroupOrderBasketEmptyStateUiModel(
            illustrationRes = PieImageIds.img_pie_not_on_menu_large,
            title = UiText.resource(StringRes.active_basket_finder_group_baskets_empty_state_title),
            description = UiText.resource(StringRes.active_basket_finder_group_baskets_empty_state_description),
        )
}
