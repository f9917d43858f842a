/*
 * Holds ready-made composable lambdas for the credits bottom sheet, each filled with fixed sample
 * data: a footer with two pound amounts, a header with a pound title, one credit item and an info
 * icon badge. Because they are vals on an object, each lambda is created once and the same
 * instance is reused wherever it is referenced.
 */
package com.renvalio.payments.composable.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.landavel.BriroTixCreditOption
import app.landavel.PaymentMethodType
import drawables.PieIconIds
import androidx.compose.foundation.interaction.InteractionSource
import app.payment3.PaymentMethodItem
import shapes.AppShapes
import strings.PaymentStrings
import app.theme3.JetThemeValues

object JetCreditsComposableSingletons {
    /**
     * The footer gets a no-op callback and two pound-formatted amounts passed by position, so
     * which amount lands where follows the footer's parameter order.
     */
    val priceRowLambda = @Composable {
        JetCreditsBottomSheetFooter(
            {},
            "\u00A320.00",
            "\u00A310.10",
        )
    }

    /**
     * Only the title is set here, so every other header parameter keeps its default.
     */
    val discountPriceLambda = @Composable {
        JetCreditsBottomSheetHeader(
            title = "\u00A319.00",
        )
    }

    /**
     * The item gets a callback that ignores its one argument, the info-circle icon, and two
     * trailing true flags. The option is built by position, with only the alcohol warning message
     * passed by name.
     */
    val briroTixCreditLambda = @Composable {
        JetCreditItem(
            { _ -> },
            PieIconIds.ic_pie_alert_info_info_circle,
            BriroTixCreditOption(
                PaymentMethodType.JET_PLUS,
                true,
                false,
                true,
                false,
                0.0,
                0.0,
                "\u00A316.00",
                "",
                "Acme+ Credit",
                null,
                "123456",
                true,
                false,
                message = PaymentMethodItem.Message(PaymentMethodItem.MessageDisplayMode.INFO, "Acme+ credits can't be used for products containing alcohol."),
            ),
            true,
            true,
        )
    }

    /**
     * Padding comes before size, so the badge's background covers a square of spacings.large,
     * while the whole box takes up large plus large in height and large plus small in width.
     */
    val infoHeaderLambda = @Composable { infoHeaderInteractionSource: InteractionSource ->
        Box(
            modifier =
                Modifier
                    .padding(
                        top = JetThemeValues.spacings.large,
                        end = JetThemeValues.spacings.small,
                    ).size(JetThemeValues.spacings.large)
                    .background(color = JetThemeValues.colors.infoContainer, shape = AppShapes.iconShape()),
            contentAlignment = Alignment.Center,
        ) {
            // The small icon is centred inside the larger badge. The test tag lets UI tests find
            // it, and the description comes from a string resource for accessibility.
            Icon(
                modifier =
                    Modifier
                        .size(JetThemeValues.spacings.small)
                        .testTag("info_icon_tag"),
                painter = rememberVectorPainter(ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_info_circle)),
                contentDescription = stringResource(PaymentStrings.payments_jet_credits_bottomsheet_header_info),
                tint = JetThemeValues.colors.infoIcon,
            )
        }
    }
}
