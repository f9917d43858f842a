/*
 * Shows a form in a bottom sheet where the user types a reference for sharing their balance,
 * filled in at first from the UI model's referenceNumber. The main composable keeps the typed text
 * in remembered local state. It lays out a header with a back arrow and a title built from the
 * brand, then a description, a text input limited to 200 characters, and save and cancel buttons.
 * Save passes the current text to onSaveReferenceNumberClicked and then calls onBackButtonClicked,
 * so this composable never closes the sheet itself. The preview places the content in an expanded
 * modal sheet.
 */
package valvivan.sharemybalance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.loyalty.preview.ActionPreviewProvider
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import app.resources4.R
import app.theme.JetBridgeTheme
import theme.JetTheme
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieTextInput
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode
import com.privomex.pie.components.TextInput
import com.privomex.pie.components.TextInputCharacterLimit
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.utils.emptyString

/**
 * brandName on the UI model is a string resource id, resolved with stringResource both in the
 * description and in the header title.
 */
@Composable
fun ValviVanShareMyBalanceReferenceContent(
    uiModel: GroupOrderShareMyBalanceUiModel,
    onSaveReferenceNumberClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit,
) {
    // remember has no keys, so referenceNumber is read only on first composition; a later UI model
    // with a different value does not replace text the user is editing. A null referenceNumber
    // starts the field empty.
    var referenceValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = uiModel.referenceNumber ?: String.emptyString(),
            ),
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetTheme.spacings.medium.size)
            .testTag("group_ordering_share_my_balance_reference_bottom_sheet"),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.medium.size),
        horizontalAlignment = Alignment.Start,
    ) {
        ReferenceHeader(brandName = uiModel.brandName, onBackClicked = onBackButtonClicked)

        Text(
            text = stringResource(
                R.string.group_ordering_share_my_balance_reference_description,
                stringResource(uiModel.brandName),
            ),
            style = JetTheme.typography.body,
        )

        // The limit 200 is passed as a format argument here and also as maxCharactersLimit below,
        // so both must change together or the message will state the wrong limit.
        val overLimitErrorMessage = stringResource(
            R.string.group_ordering_share_my_balance_reference_over_limit_error_message,
            200,
        )
        // Resolved during composition like the over-limit message, then captured by the plain
        // lambdas in the character limit.
        val underLimitErrorMessage = stringResource(
            R.string.group_ordering_share_my_balance_reference_under_limit_error_message,
            0,
        )
        // initialText only seeds the input. Each edit comes back through onValueChange, which
        // stores just the new string in referenceValue, and that is the text the save button
        // reads.
        PieTextInput(
            initialText = referenceValue.text,
            onValueChange = { it ->
                referenceValue = TextFieldValue(text = it)
            },
            label = TextInput.Text(
                text = stringResource(R.string.group_ordering_share_my_balance_reference_label),
            ),
            characterLimit = TextInputCharacterLimit(
                maxCharactersLimit = 200,
                overLimitErrorMessage = { overLimitErrorMessage },
                underLimitContentDescription = { underLimitErrorMessage },
            ),
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_number_input_text_tag"),
        )

        // The save callback runs before the back callback, so the caller receives the text before
        // any dismissal it does in onBackButtonClicked.
        PieButton(
            label = stringResource(R.string.basket_add_note_screen_save_button),
            variant = ButtonVariant.Primary,
            onClick = {
                onSaveReferenceNumberClicked(referenceValue.text)
                onBackButtonClicked()
            },
            size = Size2.Medium,
            sizeMode = SizeMode.Fluid,
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_save_button_tag"),
        )

        // Cancel only calls back. The edited text lives in this composable's state, so nothing is
        // saved.
        PieButton(
            label = stringResource(R.string.basket_add_note_alert_cancel_button),
            variant = ButtonVariant.Ghost,
            onClick = onBackButtonClicked,
            size = Size2.Medium,
            sizeMode = SizeMode.Fluid,
            modifier = Modifier.testTag("group_ordering_share_my_balance_reference_cancel_button_tag"),
        )
    }
}

/**
 * The preview takes its UI model from ActionPreviewProvider and passes no-op callbacks, so the
 * buttons do nothing here.
 */
@Composable
@Preview
private fun ValviVanShareMyBalanceReferenceContentPreview(@PreviewParameter(ActionPreviewProvider::class) uiModel: GroupOrderShareMyBalanceUiModel) {
    // Starting the sheet Expanded makes the content visible in the preview without any user
    // gesture.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    JetBridgeTheme {
        // The main content is empty, so the preview shows only the sheet.
        ModalBottomSheetLayout(
            sheetContent = {
                ValviVanShareMyBalanceReferenceContent(
                    uiModel = uiModel,
                    onSaveReferenceNumberClicked = {},
                    onBackButtonClicked = {},
                )
            },
            sheetState = sheetState,
            // Only the top corners of the sheet stay rounded.
            sheetShape = JetTheme.shapes.sheet.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            sheetBackgroundColor = JetTheme.colors.background,
            content = {},
        )
    }
}

/**
 * Back arrow on the left and a title on the right. Both are placed at the top, so a title that
 * wraps onto several lines stays level with the arrow.
 */
@Composable
private fun ReferenceHeader(
    brandName: Int,
    onBackClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon itself takes the clicks through the clickable modifier, and its content
        // description gives the arrow a spoken label.
        Icon(
            imageVector = ImageVector.vectorResource(app.resources.R.drawable.ic_pie_chevron_chevron_left_large),
            contentDescription = stringResource(R.string.up_content_description),
            modifier = Modifier.clickable { onBackClicked() },
            tint = JetTheme.colors.icon,
        )
        // The start padding keeps the title apart from the arrow when SpaceBetween leaves little
        // free width.
        Text(
            text = stringResource(
                R.string.group_ordering_share_my_balance_reference_title,
                stringResource(brandName),
            ),
            modifier = Modifier.padding(start = JetTheme.spacings.medium.size),
            style = JetTheme.typography.title,
        )
    }
}
