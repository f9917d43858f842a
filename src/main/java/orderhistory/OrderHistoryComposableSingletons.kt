/*
 * Holds two composable lambdas for the order history screen as single values, created once and
 * reused by every caller. One lambda renders the food-rating notification banner as a lazy-list
 * item. The other renders the screen title text.
 */
package orderhistory

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues
import app.ui.toStyledString
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import androidx.compose.foundation.lazy.LazyItemScope

object OrderHistoryComposableSingletons {

    /**
     * The LazyItemScope receiver means this lambda can only run as a lazy-list item's content. The
     * banner takes its horizontal and top padding from theme spacings. It is tagged for UI tests
     * with a fixed string, so renaming the tag breaks any lookup by that tag.
     */
    val foodRatingBannerLambda: @Composable LazyItemScope.() -> Unit = {
        PieNotification(
            text = stringResource(id = OrdersStrings.orders_only_food_rating_banner).toStyledString(),
            variant = StatusTone.Neutral,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.horizontalSpacing)
                .padding(top = JetThemeValues.spacings.top)
                .testTag(
                    tag = "order_history_food_rating_banner"
                ),
            icon = ButtonIcon.Custom(
                icon = IconContent.DecorativeIcon(
                    painter = painterRes(
                        id = PieIconIds.ic_pie_alert_info_info_circle,
                    )
                )
            ),
            width = ButtonWidth.InlineWithContent,
        )
    }

    /**
     * Style and colour come from JetThemeValues, so a theme change restyles the title without
     * editing this lambda.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = OrdersStrings.orders_title_orders),
            style = JetThemeValues.typography.titleStyle,
            color = JetThemeValues.colors.titleText
        )
    }
}
