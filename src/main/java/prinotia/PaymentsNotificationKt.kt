/*
 * Renders a notification that fills the available width and is as tall as its content. It passes
 * the tone, icon and width to PieNotification and converts the text with toStyledString before
 * display. Other notifications, such as the open banking one, call it with their own text and
 * icon, and a private preview shows an info example.
 */
package prinotia

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconDefaults
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import drawables.PieIconIds
import app.ui.toStyledString

/**
 * Width defaults to InlineWithContent, but an explicit null becomes FullWidth, so passing null
 * selects the full-width layout.
 */
@Composable
fun PaymentsNotification(text: String, variant: StatusTone, icon: ButtonIcon, modifier: Modifier = Modifier, width: ButtonWidth? = ButtonWidth.InlineWithContent) {
    JetBridgeTheme{
        // The caller's modifier comes first, and fillMaxWidth and wrapContentHeight are chained
        // after it.
        PieNotification(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            variant = variant,
            text = text.toStyledString(),
            icon = icon,
            width = width ?: ButtonWidth.FullWidth
        )
    }
}

@Composable
private fun PaymentsNotificationPreview() {
    JetBridgeTheme(true) {
        PaymentsNotification(
            "App needs an update. Update your app from the Google App Store",
            StatusTone.Info,
            ButtonIcon.Custom(IconContent.DecorativeIcon(IconDefaults.painterRes(PieIconIds.ic_pie_alert_info_info_circle_large)))
        )
    }
}
