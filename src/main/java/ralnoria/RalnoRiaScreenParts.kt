package ralnoria

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.delivery.resources.DeliveryLogoResources
import com.renvalio.utilities.compose.WindowSize

/**
 * The toolbar's up button content: the back arrow (its button reads as "back" to accessibility
 * services through the icon's description).
 */
internal val arrowIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}

/** The unlinking screen on a phone (one column), with callbacks that do nothing, for previews. */
@Composable
internal fun phonePreviewContent() = previewContent(WindowSize.Compact)

/** The unlinking screen on a small tablet (two columns), for previews. */
@Composable
internal fun smallTabletPreviewContent() = previewContent(WindowSize.Medium)

/** The unlinking screen on a big tablet (two columns, width capped), for previews. */
@Composable
internal fun bigTabletPreviewContent() = previewContent(WindowSize.Expanded)

@Composable
private fun previewContent(windowWidth: WindowSize) {
    RalnoRiaScreen(
        brandName = "Mealhub",
        iconRes = DeliveryLogoResources.free_delivery_german_logo,
        windowWidth = windowWidth,
        onUpPressed = {},
        onGetHelpClicked = {},
        onUnlinkClicked = {},
        onPrivacyStatementClicked = {},
        onTermsAndConditionsClicked = {},
    )
}
