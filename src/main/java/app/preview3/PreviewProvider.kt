/*
 * Feeds Compose previews two offline-screen states that share a UK maintenance message, image and
 * primary brand, and differ only in whether social media handles are filled in.
 */
package app.preview3

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.config2.Brand
import app.network.Cuisine2
import app.resources5.PieImageIds
import offline.ui.AppOfflineUiState
import offline.ui.OfflineUiStyle
import offline.ui.SocialMediaHandles
import strings.OfflineStrings

/**
 * Supplies one preview per Boolean value of the state, false then true: without and with the
 * social media handles.
 */
internal class PreviewProvider : PreviewParameterProvider<AppOfflineUiState> {
    override val values: Sequence<AppOfflineUiState> = listOf(
        previewState(hasSocialMedia = false),
        previewState(hasSocialMedia = true),
    ).asSequence()

    /**
     * Every field except the handles is fixed, so the two previews isolate that one difference;
     * the false case uses the no-argument SocialMediaHandles constructor.
     */
    private fun previewState(hasSocialMedia: Boolean) = AppOfflineUiState(
        countryNameResId = Cuisine2.canonical_uk,
        countryCode = "uk",
        uiStyle = OfflineUiStyle(
            OfflineStrings.offline_status_maintenance_title,
            OfflineStrings.offline_status_maintenance_message,
            PieImageIds.img_pie_app_down_1_large,
        ),
        brand = Brand.Primary,
        socialMediaHandles =
            if (hasSocialMedia) SocialMediaHandles("food", "food", "food") else SocialMediaHandles(),
    )
}
