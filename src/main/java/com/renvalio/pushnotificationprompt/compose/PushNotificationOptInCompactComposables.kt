/*
 * Holds composable lambdas for the compact layout: an image slot drawn inside a BoxWithConstraints
 * scope, and a preview body that renders CompactScreen with no-op callbacks.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import app.resources5.PieImageIds
import app.theme3.JetThemeValues

internal object PushNotificationOptInCompactComposables {

    /**
     * The width is half of the box's maxWidth (180.dp in a 360.dp-wide box), and the image is
     * placed bottom-centre, raised by the theme's imageBottom spacing. The null description keeps
     * screen readers from announcing it, and the tag lets UI tests find it.
     */
    val boxImageLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        Image(
            painter = painterResource(PieImageIds.img_pie_customer_notification_3_large),
            contentDescription = null,
            modifier = Modifier
                .width(maxWidth / 2f)
                .align(Alignment.BottomCenter)
                .padding(bottom = JetThemeValues.spacings.imageBottom)
                .testTag("push_opt_in_image"),
        )
    }

    /**
     * Passes empty lambdas for the finish, allow and deny callbacks, in CompactScreen's positional
     * order, plus a bare Modifier, so taps in the preview do nothing.
     */
    val compactPreviewLambda: @Composable () -> Unit = {
        CompactScreen(
            {},
            {},
            {},
            Modifier,
        )
    }
}
