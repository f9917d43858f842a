/*
 * Builds the "learn more" bottom-sheet content for sharing a balance in a group order. It shows a
 * header with a back chevron and title, then three icon-and-text rows, then a full-width primary
 * button. Two rows take their text from the ui model and one uses a fixed string. The chevron and
 * the button both call the same `onBackButtonClicked` callback, so closing the sheet is left
 * entirely to the caller. The composables hold no state of their own, and the preview hosts the
 * content in an expanded modal sheet.
 */
package valvivan.sharemybalance

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.Size2
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.SizeMode
import app.resources.DrawableIds
import app.loyalty.preview.ActionPreviewProvider
import androidx.compose.foundation.shape.CornerSize
import app.resources4.StringResources2 as StringResources
import theme.PieTheme
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel

/**
 * Stacks the header, the three hint rows and the button, with medium spacing between items and a
 * larger gap above the button. Both test tags are fixed strings, so UI tests that look up the
 * sheet or the button depend on them staying the same.
 */
@Composable
internal fun ValviVanShareMyBalanceLearnMoreContent(
    uiModel: GroupOrderShareMyBalanceUiModel,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit,
) {
    // The background comes before the padding in the modifier chain, so the surface colour also
    // fills the padded margin around the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = PieTheme.colors.surface)
            .padding(PieTheme.spacings.medium.size)
            .testTag("group_ordering_share_my_balance_learn_more_bottom_sheet_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LearnMoreHeader(onBackButtonClicked)

        Spacer(modifier = Modifier.height(PieTheme.spacings.medium.size))

        // `uiModel.brandName` is a string resource id, not text. It is resolved first, and the
        // result is passed as the format argument of the outer hint string.
        LearnMoreBodyRow(
            text = stringResource(
                StringResources.group_ordering_share_my_balance_learn_more_available_balance_hint,
                stringResource(id = uiModel.brandName),
            ),
            icon = DrawableIds.ic_pie_people_users_large,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacings.medium.size))

        // `uiModel.availableCredit` goes into the hint string exactly as it is. Any formatting of
        // the amount must already be done in the ui model.
        LearnMoreBodyRow(
            text = stringResource(
                StringResources.group_ordering_share_my_balance_learn_more_share_today_balance_hint,
                uiModel.availableCredit,
            ),
            icon = DrawableIds.ic_pie_time_clock_large,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacings.medium.size))

        LearnMoreBodyRow(
            text = stringResource(StringResources.group_ordering_share_my_balance_learn_more_remaining_balance_hint),
            icon = DrawableIds.ic_pie_pay_account_credit_large,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacings.large.size))

        // Tapping the button has the same effect as tapping the back chevron in the header,
        // because both call `onBackButtonClicked`.
        PieButton(
            label = stringResource(StringResources.group_ordering_learn_more_dialog_button),
            variant = ButtonVariant.Primary,
            modifier = Modifier.testTag("group_ordering_share_my_balance_learn_more_got_it_button_tag"),
            size = Size2.Medium,
            sizeMode = SizeMode.Fluid,
            onClick = { onBackButtonClicked() },
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
private fun ValviVanShareMyBalanceLearnMoreContentPreview(
    @PreviewParameter(ActionPreviewProvider::class) uiModel: GroupOrderShareMyBalanceUiModel,
) {
    // The sheet starts `Expanded` so the preview shows the content already open, without any
    // gesture.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded)

    JetBridgeTheme {
        // The trailing content lambda is empty, so the preview shows only the sheet with no screen
        // behind it.
        ModalBottomSheetLayout(
            sheetContent = {
                ValviVanShareMyBalanceLearnMoreContent(
                    uiModel = uiModel,
                    onBackButtonClicked = {},
                )
            },
            sheetState = sheetState,
            sheetShape = PieTheme.shapes.sheet.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            sheetBackgroundColor = PieTheme.colors.surface,
        ) {
        }
    }
}

/**
 * The icon's `contentDescription` is null, so accessibility services read only the row's text. Top
 * alignment keeps the 28dp icon level with the first line when the text wraps.
 */
@Composable
private fun LearnMoreBodyRow(
    text: String,
    @DrawableRes icon: Int,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(PieTheme.spacings.small.size),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = PieTheme.colors.iconSecondary,
        )

        Text(
            text = text,
            style = PieTheme.typography.body,
        )
    }
}

/**
 * Only the chevron icon is clickable, not the whole row, so its content description is the one
 * accessibility label for the back action. The title is pushed away from the icon by start
 * padding.
 */
@Composable
private fun LearnMoreHeader(onBackButtonClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(
                id = DrawableIds.ic_pie_chevron_chevron_left_large,
            ),
            contentDescription = stringResource(id = StringResources.up_content_description),
            modifier = Modifier.clickable(onClick = { onBackButtonClicked() }),
            tint = PieTheme.colors.iconSecondary,
        )

        Text(
            text = stringResource(StringResources.group_ordering_share_my_balance_learn_more_title),
            modifier = Modifier.padding(start = PieTheme.spacings.medium.size),
            style = PieTheme.typography.headline,
        )
    }
}
