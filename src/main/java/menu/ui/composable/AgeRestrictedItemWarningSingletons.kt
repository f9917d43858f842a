/*
 * Holds composable lambdas that show the age-restricted item warning using fixed string and icon
 * resources. itemWarningContent fills AgeRestrictedItemWarning with a title, a subtitle, four
 * icon-and-text rows, an items footer, an alcohol warning and a two-button Footer. surfaceContent
 * wraps that warning in a Material3 Surface. Both callbacks lead to private handlers whose bodies
 * are empty.
 */
package menu.ui.composable

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.linkify.UiText
import app.resources4.StringResources2
import drawables.PieIconIds

object AgeRestrictedItemWarningSingletons {

    /**
     * Stored as a val, so the same lambda instance is reused, but the item list and the wrappers
     * are rebuilt on each composition. The Footer takes the continue text as its primary button
     * and the back text as its secondary button. The disclaimer is turned off and the terms link
     * callback does nothing.
     */
    val itemWarningContent: @Composable () -> Unit = {
        AgeRestrictedItemWarning(
        title = Title(UiText.resource(StringResources2.menu_restricted_item_title_variant)).textRes,
        subtitle = SubTitle(UiText.resource(StringResources2.menu_restricted_item_header_text_variant)).textRes,
        items = listOf(
            RestrictedItem(
                PieIconIds.ic_pie_agelimit_over_18_filled,
                UiText.resource(StringResources2.menu_restricted_item_list_item_0_text)
            ),
            RestrictedItem(
                PieIconIds.ic_pie_corporate_id_card,
                UiText.resource(StringResources2.menu_restricted_item_list_item_1_text)
            ),
            RestrictedItem(
                PieIconIds.ic_pie_travel_transport_walking,
                UiText.resource(StringResources2.menu_restricted_item_list_item_2_text)
            ),
            RestrictedItem(
                PieIconIds.ic_pie_food_alcohol,
                UiText.resource(StringResources2.menu_restricted_item_list_item_3_text)
            )
        ),
        itemsFooter = ItemsFooter(UiText.resource(StringResources2.menu_restricted_item_ending_text)),
        alcoholConsumptionWarning = Warning(UiText.resource(StringResources2.menu_age_restricted_item_warning_alcohol_consumption)),
        showDisclaimer = false,
        footer = Footer(
            Footer.Button(
                UiText.resource(StringResources2.menu_restricted_item_button_text_variant)
            ),
            Footer.Button(
                UiText.resource(StringResources2.menu_restricted_item_back_button_text)
            ),
        ),
        onContinuePressed = {
            onPrimaryClick()
        },
        onDialogDismissed = {
            onSecondaryClick()
        },
        onTermsOfServiceLinkClick = {}
    )
    }

    /**
     * Surface provides the theme's surface color and a matching content color behind the warning.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface {
            // Called directly inside Surface, so the warning inherits that color scope.
            itemWarningContent()
        }
    }

    private fun onPrimaryClick() {

    }

    private fun onSecondaryClick() {

    }

    private fun onBackClick() {

    }

}
