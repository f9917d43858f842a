package selvolin.composable

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.WarningMessage
import app.theme3.JetThemeValues
import app.resources.DrawableIds
import app.resources4.StringResources2
import app.order.GroupingMode
import app.basket.display.MenuFilterType
import basket.substitution.BasketItemSubstitutionState
import basket.substitution.SelvoLinState
import basket.substitution.SubstitutionPreference
import app.linkify.UiText

// Composable content used by the substitutions bottom sheet
internal object ComposableSingletonsSelvoLinBottomSheetKt {
    // Disclaimer warning shown in the bottom sheet
    val disclaimerWarning: @Composable () -> Unit = {
        val text = stringResource(id = StringResources2.substitution_bottom_sheet_disclaimer)
        WarningMessage(
            warningMessage = text,
            showIcon = true,
            iconRes = DrawableIds.ic_pie_alert_info_alert_circle_large,
            iconTint = JetThemeValues.colors.iconWarning,
        )
    }

    // Sample substitutions content with a single basket item
    val substitutionsContentPreview: @Composable () -> Unit = {
        SelvoLinContent(
            state = SelvoLinState(
                substitutionPreference = MenuFilterType.BEST_MATCH,
                basketUiState = listOf(
                    BasketItemSubstitutionState(
                        itemName = "Item name",
                        basketProductId = "2657426745",
                        details = sampleDetails(),
                        extraDetails = UiText.fromString("2 extra"),
                        substitutionPreference = SubstitutionPreference.BEST_MATCH,
                    ),
                ),
                onBasketLevelSubstitutionChange = {
                },
                onItemLevelSubstitutionChange = { _: String, _: SubstitutionPreference ->
                },
                onConfirmClick = {
                },
            ),
            basketMode = GroupingMode.NONE,
            modifier = Modifier.background(JetThemeValues.colors.pageBackground),
        )
    }
}
