/*
 * Supplies Compose previews with sample fee data: values yields exactly one AllFeesUiModel, so a
 * preview bound to this provider renders once. The sample fills every section of the model,
 * including a free BenefitDelivery, a BenefitTag badge and four fee summary lines, so the parts of
 * the fees layout can be seen together. All click handlers are empty lambdas, and the texts mix
 * resource-based, formatted and literal UiText values.
 */
package allfees

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2

class AllFeesPreviewProvider : PreviewParameterProvider<AllFeesUiModel> {

    companion object {
        /**
         * Kept in the companion so it is built once and can be referenced without creating a
         * provider. Amounts are passed as a currency symbol and a number, joined by the "%s %s"
         * pattern, so "£" and "9.99" go in as two separate arguments.
         */
        val allSection = AllFeesUiModel(
            minOrder = AllFeesUiModel.MinOrder(
                label = UiText.fromResource(StringResources2.min_order),
                value = UiText.format(
                    "%s %s",
                    FormatArg.StringArg("£"),
                    FormatArg.StringArg("9.99")
                )
            ),
            deliveryInfo = AllFeesUiModel.DeliveryInfo.BenefitDelivery(
                label = UiText.fromResource(StringResources2.menu_delivery_fee),
                fee = UiText.format(
                    "%s %s",
                    FormatArg.StringArg("£"),
                    FormatArg.StringArg("3.99")
                ),
                showIcon = true,
                isFree = true,
                onIconClick = {},
                usePlusBenefitsColor = true,
                useNewBriroTixSignpost = false
            ),
            addedFees = AllFeesUiModel.AddedFees(
                text = UiText.fromResource(StringResources2.menu_added_fees_apply),
                onClick = {}
            ),
            variableServiceFee = UiText.fromResource(StringResources2.menu_added_fees_apply),
            serviceFeeLegalInfo = AllFeesUiModel.ServiceFeeLegalInfo(
                text = UiText.fromText("£ 1.99 Service Fee"),
                onClick = {},
            ),
            smallOrderFees = AllFeesUiModel.SmallOrderFees(
                text = UiText.fromText("Your Order is Smaller then £30. A £ 3.99 fee will be added"),
                maxAmount = 10,
            ),
            bagFees = AllFeesUiModel.BagFees(
                text = UiText.fromText(text = "10.2% Bag Fee"),
            ),
            showAllFeesSection = true,
            feeSummaryList = listOf(
                UiText.format(
                    "%s %s",
                    FormatArg.TextResourceArg(listOf(UiText.fromResource(StringResources2.menu_delivery_fee))),
                    FormatArg.StringArg("£ 3.99"),
                ),
                UiText.fromText("3.99 Service Fee"),
                UiText.fromText("3.99 Small Order Fee"),
                UiText.fromText("3.99 Bag Fee"),
            ),
            deliveryBadge = AllFeesUiModel.DeliveryBadge.BenefitTag(
                text = UiText.format(
                    "%s %s %s",
                    FormatArg.TextResourceArg(value = listOf(UiText.fromResource(StringResources2.menu_delivery_fee))),
                    FormatArg.StringArg(value = "£"),
                    FormatArg.StringArg(value = "3.99"),
                ),
                useNewBriroTixSignpost = false
            ),
            onAllFessClick = {},
        )
    }

    /**
     * A single-element sequence; each extra model added here would give each preview one more
     * rendering.
     */
    override val values = sequenceOf(allSection)
}
