package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config2.CountryCode
import app.resources4.StringResources2
import com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel
import com.renvalio.widgets.composable.ContentReportLink
import productinfo.ContentState
import productinfo.ProductInfoItem
import ui.ContactFormLinkClicked
import ui.ContentReportLinkClicked

/**
 * The product info sheet: the item's name and description, then the view model's product info (its
 * allergen, additive and additional info lists, or the market's default allergen text), the
 * restaurant's phone disclaimer when [showPhoneDisclaimer] is on (a tap on the number opens the
 * contact form), the item's limit and the content report link.
 */
@Composable
fun ProductInfoScreen(
    menuItemName: String,
    menuItemDescription: String?,
    restaurantName: String,
    restaurantPhoneNumber: String,
    restaurantAllergenUrl: String,
    viewModel: ProductInfoViewModel,
    showPhoneDisclaimer: Boolean,
    contentReportUrl: String,
    maxQuantity: Int,
    countryCode: CountryCode,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.displayProductInfo.collectAsState()
    val textState = rememberProductInfoDefaultTextState(restaurantPhoneNumber, restaurantAllergenUrl, countryCode, context)
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row {
            Text(stringResource(StringResources2.product_info_title), Modifier.weight(1f))
            TextButton(onClick = onDismiss) { Text(stringResource(StringResources2.allergy_dialog_close)) }
        }
        Text(menuItemName)
        menuItemDescription?.let { Text(it) }
        Text(restaurantName)
        if (maxQuantity > 0) Text("max $maxQuantity")
        val reportEnabled = when (val current = state) {
            is ContentState.Loading -> false
            is ContentState.Success -> {
                current.data.forEach { item ->
                    when (item) {
                        is ProductInfoItem.Paragraph -> Text(item.productInfoParagraphType.resolveText(context))
                        is ProductInfoItem.BulletedList -> {
                            Text(item.productInfoListType.getText(context))
                            item.productInfoListType.resolveList(context).forEach { Text("• ${it.text}") }
                        }
                        is ProductInfoItem.IconList -> {
                            Text(item.productInfoListType.getText(context))
                            item.productInfoListType.resolveList(context).forEach { Text(it.text) }
                        }
                    }
                }
                current.isContentReportFeatureEnabled
            }
            is ContentState.Empty -> {
                Text(textState.getAllergenBodyText(current.defaultContent))
                current.isContentReportFeatureEnabled
            }
            is ContentState.Error -> {
                Text(stringResource(StringResources2.info_connection_error))
                current.isContentReportFeatureEnabled
            }
        }
        if (showPhoneDisclaimer) {
            ClickableText(textState.getDisclaimerWithPhoneNumber()) {
                viewModel.dispatchUiEvent(ContactFormLinkClicked)
            }
        }
        if (reportEnabled) {
            ContentReportLink(stringResource(StringResources2.report_illegal_content)) {
                viewModel.dispatchUiEvent(ContentReportLinkClicked(contentReportUrl))
            }
        }
    }
}
