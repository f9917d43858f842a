/*
 * Renders the body of a bottom sheet for a group order that offers to share the user's balance. It
 * shows a header, a description, a card with the available credit and a reference number, an
 * optional error line, and a confirm and a dismiss button. The public composable passes its
 * caller's callbacks down to private helpers, which draw the header, the card and the error. The
 * confirm and dismiss buttons call actions stored on the ui model, and the confirm button shows a
 * loading state while the checkout state is Loading. A preview hosts the content inside an
 * expanded modal bottom sheet.
 */
package valvivan.sharemybalance

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode
import com.renvalio.menu.valvivan.GroupOrderState
import html.HtmlText
import app.resources.DrawableIds
import app.loyalty.preview.ActionPreviewProvider
import app.resources4.StringResources2
import theme.JetTheme
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel

/**
 * Callers supply the learn-more, add-reference and back callbacks, while the confirm and dismiss
 * buttons call functions held by uiModel itself. checkoutState only decides the confirm button's
 * state.
 */
@Composable
public fun ValviVanShareMyBalanceContent(uiModel: GroupOrderShareMyBalanceUiModel, checkoutState: GroupOrderState, learnMoreAction: () -> Unit, addReferenceNumberAction: () -> Unit, onBackClicked: () -> Unit, modifier: Modifier = Modifier) {
  // This flag is remembered without a key and starts false. The effect below copies the model's
  // value in only after composition, so the error can be missing for the first frame even when the
  // model already reports it.
  var isErrorShowing by remember {
      mutableStateOf(false)
  }
    // Keeps the local error flag in sync with the model's flag
    LaunchedEffect(uiModel.isRequiredReferenceNumberErrorShowing) { 
      isErrorShowing = uiModel.isRequiredReferenceNumberErrorShowing
    }
  // Because this is enabled unconditionally, a system back press goes to onBackClicked for as long
  // as this content stays in composition, instead of the default back handling.
  BackHandler(enabled = true) {
      onBackClicked()
  }
  // Fills the width, with large padding and large gaps between children. The test tag lets UI
  // tests find the sheet.
  Column(modifier = modifier.fillMaxWidth().padding(JetTheme.spacings.large.value).testTag("group_ordering_share_my_balance_bottom_sheet"), 
          verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.large.value), 
          horizontalAlignment = Alignment.Start) {
    ShareMyBalanceHeader(learnMoreAction=learnMoreAction)
    // The description string takes one format argument, the brand name, which is itself resolved
    // from a string resource id held in uiModel.brandName.
    Text(text = stringResource(StringResources2.group_ordering_share_my_balance_description, 
            stringResource(uiModel.brandName)), style = JetTheme.typography.body)
    ShareMyBalanceContentCard(uiModel=uiModel, addReferenceNumberAction=addReferenceNumberAction)
    // Placed between the card and the confirm button, and shown only while the local flag is true.
    if(isErrorShowing) {
      RequiredReferenceNumberError()
    }
    // The button state is chosen from checkoutState: Loading gives IconButtonState.Loading(), and
    // any other value gives Enabled. For example, the preview's None gives Enabled.
    PieButton(label = stringResource(id= StringResources2.group_ordering_share_my_balance_confirm_button), 
            variant = ButtonVariant.Primary, modifier = Modifier.testTag("group_ordering_share_my_balance_confirm_button_tag"), 
            size = Size2.SmallExpressive, state = if(checkoutState == 
            GroupOrderState.Loading) {
        IconButtonState.Loading()
    } else {
        IconButtonState.Enabled
    }, sizeMode = SizeMode.Fluid, onClick = { uiModel.shareAndConfirmAction() })
    PieButton(label = stringResource(id= StringResources2.group_ordering_share_my_balance_dismiss_button), 
            variant = ButtonVariant.Ghost, modifier = Modifier.testTag("group_ordering_share_my_balance_dismiss_button_tag"), 
            size = Size2.SmallExpressive, sizeMode = SizeMode.Fluid, onClick = { uiModel.continueWithoutSharingAction() })
  }
}

@Composable
@Preview
private fun ValviVanShareMyBalanceContentPreview(@PreviewParameter(provider=ActionPreviewProvider::class) 
        uiModel: GroupOrderShareMyBalanceUiModel) {
  // Starting Expanded makes the preview show the sheet open with no interaction.
  val sheetState = rememberModalBottomSheetState(
          initialValue = ModalBottomSheetValue.Expanded)
    JetBridgeTheme {
      // Keeps the theme sheet shape's top corners and flattens the bottom two to zero. The
      // trailing lambda is an empty screen behind the sheet.
      ModalBottomSheetLayout(sheetContent = {
          ValviVanShareMyBalanceContent(uiModel= uiModel, learnMoreAction= {}, 
                  checkoutState= GroupOrderState.None, onBackClicked= {}, addReferenceNumberAction= {})
        }, sheetState=sheetState, sheetShape = JetTheme.shapes.sheet.copy(
                bottomEnd = CornerSize(0f), bottomStart = CornerSize(0f)), 
                sheetBackgroundColor = JetTheme.colors.background) {
          
        }
    }
}

/**
 * The alert icon is aligned to the row's top, so it stays beside the first line when the message
 * wraps. Its null content description leaves only the text for screen readers.
 */
@Composable
private fun RequiredReferenceNumberError() {
  Row(modifier = Modifier.fillMaxWidth().background(color = JetTheme.colors.background), 
          horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
    Icon(imageVector = ImageVector.vectorResource(id= DrawableIds.ic_pie_alert_info_alert_circle), 
            contentDescription = null, modifier = Modifier.align(Alignment.Top).size(size = 
            20.dp), tint = JetTheme.colors.iconDefault)
    Text(text = stringResource(id= 
            StringResources2.group_ordering_share_my_balance_required_reference_number), 
            modifier = Modifier.padding(start=JetTheme.spacings.small.value), 
            style = JetTheme.typography.bodySmall.copy(color = JetTheme.colors.textError))
  }
}

/**
 * Draws a bordered column with two rows: the credit row on top and a tappable reference row below
 * it. Taps on the reference row, and on its edit icon when shown, both call
 * addReferenceNumberAction.
 */
@Composable
private fun ShareMyBalanceContentCard(uiModel: GroupOrderShareMyBalanceUiModel, addReferenceNumberAction: () -> Unit) {
  Column(modifier = Modifier.fillMaxWidth().border(width = 1.dp, color = JetTheme.colors.border, 
          shape = JetTheme.shapes.card).background(color = 
          JetTheme.colors.background), verticalArrangement = Arrangement.Top, 
          horizontalAlignment = Alignment.Start) {
    Row(modifier = Modifier.fillMaxWidth().background(color = JetTheme.colors.background).padding(horizontal=JetTheme.spacings.large.value, 
            vertical = JetTheme.spacings.medium.value), horizontalArrangement = Arrangement.Start, 
            verticalAlignment = Alignment.CenterVertically) {
      Icon(imageVector = ImageVector.vectorResource(id= DrawableIds.ic_pie_pay_benelux_pay_filled_large), 
              contentDescription = null, modifier = Modifier.size(size = 32.dp), 
              tint = JetTheme.colors.iconDefault)
      // HtmlText renders the formatted credit string, so the resource can style the amount.
      // availableCredit is inserted as the format argument.
      HtmlText(text = stringResource(
              StringResources2.group_ordering_share_my_balance_available_credit, 
              uiModel.availableCredit), style = JetTheme.typography.body, 
              modifier = Modifier.padding(start = JetTheme.spacings.small.value))
    }
    // This lower row has its own border and a subtle background, with the top corners squared. It
    // meets the credit row flat at the top while its bottom corners follow the card shape.
    Row(modifier = Modifier.fillMaxWidth().border(width = 1.dp, color = JetTheme.colors.border, 
            shape = JetTheme.shapes.card.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))).background(color=JetTheme.colors.backgroundSubtle, 
                    shape=JetTheme.shapes.card.copy(topStart = CornerSize(0.dp), 
                    topEnd = CornerSize(0.dp))).padding(horizontal=JetTheme.spacings.large.value, 
                    vertical = JetTheme.spacings.medium.value).clickable { addReferenceNumberAction() }.testTag("group_ordering_share_my_balance_add_reference_number_tag"), 
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
      // Shows the stored reference number, or a placeholder prompt when it is null. weight with
      // fill = false lets the text shrink and ellipsize on one line, leaving room for the edit
      // icon without stretching. A very long reference ends in an ellipsis.
      Text(text=uiModel.referenceNumber ?: 
              stringResource(id= StringResources2.group_ordering_share_my_balance_reference), 
              modifier = Modifier.weight(weight=1.0f, fill = false).testTag("group_ordering_share_my_balance_add_reference_text_tag"), 
              overflow = 
              TextOverflow.Ellipsis, maxLines = 1, style = 
              JetTheme.typography.bodySmall.copy(textDecoration = 
              TextDecoration.Underline))
      // The edit icon is only shown once a reference number exists
      uiModel.referenceNumber?.let {
        // The icon has its own clickable that calls the same action as the enclosing row.
        Icon(imageVector = ImageVector.vectorResource(id= DrawableIds.ic_pie_functionality_edit), 
                contentDescription=null, modifier = 
                Modifier.padding(start= JetTheme.spacings.medium.value).clickable { 
                addReferenceNumberAction() }, tint = JetTheme.colors.iconInteractive)
      }
    }
  }
}

@Composable
private fun ShareMyBalanceHeader(learnMoreAction: () -> Unit) {
  // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height.
  Row(modifier = Modifier.fillMaxWidth().height( 
          IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, 
          verticalAlignment = Alignment.CenterVertically) {
    Text(text = stringResource(id= 
            StringResources2.group_ordering_share_my_balance_title), 
            style = JetTheme.typography.title)
    // This tappable icon carries a content description so accessibility services can announce the
    // learn-more action it triggers.
    Icon(imageVector = ImageVector.vectorResource(id= DrawableIds.ic_pie_alert_info_alert_circle), 
            contentDescription = stringResource(id= 
            StringResources2.group_ordering_share_my_balance_learn_more_content_description), 
            modifier = Modifier.padding(start= JetTheme.spacings.medium.value).size(size = 
            24.dp).clickable { learnMoreAction() }.testTag("group_ordering_share_my_balance_learn_more_tag"), 
            tint = JetTheme.colors.iconDefault)
  }
}
