package orderhistory

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues
import app.ui.LinkUtils
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import lazylist.LazyItemScope

/**
 * Each lambda is created once here and shared by every caller.
 */
object OrderHistoryComposableSingletons {

    /**
     * testTag exposes the banner to Compose UI test finders by this exact string, so renaming it
     * breaks tests that search for it.
     */
    val foodRatingBannerLambda: @Composable LazyItemScope.() -> Unit = {
        PieNotification(
            message = LinkUtils.toStyledString(
                text = stringResource(id = OrdersStrings.orders_only_food_rating_banner)
            ),
            statusTone = StatusTone.Neutral,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.horizontalSpacing)
                .padding(top = JetThemeValues.spacings.topSpacing())
                .testTag(
                    tag = "order_history_food_rating_banner"
                ),
            icon = ButtonIcon.Custom(
                icon = IconContent.DecorativeIcon(
                    imageVector = painterRes(
                        resId = PieIconIds.ic_pie_alert_info_info_circle,
                    )
                )
            ),
            buttonWidth = ButtonWidth.InlineWithContent,
        )
    }

    /**
     * Style and colour come from the theme, so the title follows theme changes.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = OrdersStrings.orders_title_orders),
            style = JetThemeValues.typography.titleStyle,
            color = JetThemeValues.colors.titleColor()
        )
    }
}
