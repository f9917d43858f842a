/*
 * Maps domain basket counts to display labels: a capped count becomes one fixed resource string,
 * any other count its digits, and a total of zero or less becomes null.
 */
package ui.basketfinder

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.ui2.ActiveBasketsCountsUiModel
import app.linkify.UiText
import com.renvalio.basketapi.domain.model.BasketCounts
import com.renvalio.app.R.string as StringRes

@StabilityInferred(parameters = 1)
class BasketCountsMapper {

    fun mapCounts(counts: BasketCounts): ActiveBasketsCountsUiModel {
        // Single and group counts stay labelled even at zero, so 0 gives "0"; only the total is
        // dropped.
        return ActiveBasketsCountsUiModel(
            total =
                counts.total
                    .takeIf { it > 0 }
                    ?.toLabel(counts.totalIsCapped),
            single = counts.single.toLabel(counts.singleIsCapped),
            group = counts.group.toLabel(counts.groupIsCapped),
        )
    }

    private fun Int.toLabel(isCapped: Boolean): UiText =
        if (isCapped) {
            UiText.resource(StringRes.active_basket_finder_capped_basket_count)
        } else {
            UiText.text(this.toString())
        }
}
