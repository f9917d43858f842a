/*
 * Renders one tappable note row on the checkout customer details screen for a given note type. The
 * composable finds the first note of that type in the display state. From whether that note's text
 * is blank, it derives the label, the action icon and its colour. It reports user intent only
 * through its two callbacks: taps navigate by route, or hand back the note type. A private preview
 * renders the row inside the theme for each supplied checkout state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider
import app.checkout.DisplayCustomerDetails
import drawables.PieIconIds
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType
import customerdetails.nav.CustomerDetailsRoutes
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme

@Composable
public fun Notes(
    displayCustomerDetails: DisplayCustomerDetails,
    noteType: NoteType,
    modifier: Modifier = Modifier,
    onNotesAction: (CustomerDetailsRoutes) -> Unit = {},
    onNoteTypeSelected: (NoteType) -> Unit = {}
) {
    val textColor = CheckoutComposeDefaults.getDefaultColor(
        displayCustomerDetails.isCheckoutEnabled
    )

    val iconColor = CheckoutComposeDefaults.getDefaultColor(
        displayCustomerDetails.isCheckoutEnabled,
        JetThemeValues.colors.iconDefault
    )

    // The first note whose type matches wins. No match, or a null note text, becomes an empty
    // string, so every later blank check treats it like an empty note.
    val note = displayCustomerDetails.notes.firstOrNull { it.type == noteType }?.note ?: ""

    // Only COURIER gets the courier placeholder, while ORDER and KITCHEN share the order one. The
    // same text is reused below as the trailing icon's content description, even when that icon
    // shows the trash.
    val blankLabel = if (noteType == NoteType.COURIER)
        stringResource(StringRes.checkout_details_notes_courier_blank_label)
    else
        stringResource(StringRes.checkout_details_notes_order_blank_label)

    // ifBlank also catches whitespace, so a note of "  " shows the placeholder instead of spaces.
    val label = note.ifBlank { blankLabel }

    val icon = if (noteType == NoteType.COURIER)
        ImageVector.vectorResource(PieIconIds.ic_pie_documents_document)
    else
        ImageVector.vectorResource(PieIconIds.ic_pie_bag_basket_bag)

    // The when has no else branch, so every NoteType value needs its own route here for this
    // expression to compile.
    val route = when (noteType) {
        NoteType.ORDER -> CustomerDetailsRoutes.ORDER_NOTES
        NoteType.COURIER -> CustomerDetailsRoutes.COURIER_NOTES
        NoteType.KITCHEN -> CustomerDetailsRoutes.KITCHEN_NOTES
    }

    // Blank gives a plus icon that opens the editor, and non-blank gives a trash icon. The click
    // handler below follows the same split.
    val actionIconId = if (note.isBlank()) PieIconIds.ic_pie_functionality_plus_circle else PieIconIds.ic_pie_functionality_trash
    val checkoutEnabled = displayCustomerDetails.isCheckoutEnabled

    val deleteIconColor = CheckoutComposeDefaults.getDefaultColor(
        checkoutEnabled,
        JetThemeValues.colors.iconDestructive
    )

    // The plus colour is taken directly from the theme, while the trash colour goes through
    // getDefaultColor with the checkout flag.
    val actionIconColor = if (note.isBlank())
        JetThemeValues.colors.iconInteractive
    else
        deleteIconColor

    // The whole row navigates to the route only while checkout is enabled. The test tag lets UI
    // tests find it.
    Column(
        modifier = modifier
            .background(JetThemeValues.colors.background)
            .clickable(
                enabled = checkoutEnabled,
                onClick = { onNotesAction(route) }
            )
            .testTag("button_notes_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(JetThemeValues.spacings.contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 32dp box with 4dp inner padding leaves room for the 24dp icon.
            IconCheckout(
                modifier = Modifier.padding(end = JetThemeValues.spacings.contentPadding).size(32.dp).padding(4.dp),
                vector = icon,
                tint = iconColor,
                width = 24.dp,
                height = 24.dp
            )
            // weight(1f) gives the label all leftover width, keeping the trailing icon visible. A
            // long note is cut to one line with an ellipsis.
            FirstLineText(
                firstLineText = label,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = JetThemeValues.spacings.textPadding),
                color = textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The action icon carries its own clickable with the same enabled flag, separate from
            // the row's click.
            IconCheckout(
                modifier = Modifier.clickable(
                    enabled = displayCustomerDetails.isCheckoutEnabled,
                    onClick = {
                        // A blank note opens its editor; otherwise the trash icon hands the note type back
                        if (note.isBlank()) {
                            onNotesAction(route)
                        } else {
                            onNoteTypeSelected(noteType)
                        }
                    }
                ),
                vector = ImageVector.vectorResource(id = actionIconId),
                contentDescription = blankLabel,
                tint = actionIconColor
            )
        }
    }
}

@Composable
private fun NotesPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class)
    displayCustomerDetails: DisplayCustomerDetails
) {
    // Each state from CheckoutStatePreviewProvider renders a KITCHEN row, so the order placeholder
    // and basket icon appear.
    JetBridgeTheme(true) {
        Notes(displayCustomerDetails = displayCustomerDetails, noteType = NoteType.KITCHEN)
    }
}
