/*
 * Renders the dietary part of a product details screen. DietaryInfoSection maps the item's label
 * types to coloured chips and shows nothing unless there is a chip or successfully loaded product
 * info. When it does show, it wraps everything in an accordion that starts expanded. Inside,
 * DietaryInfoComposable lays the chips out in a wrapping row. Below them it routes each loaded
 * product-info item to an icon-list, bulleted-list or paragraph renderer, and the item's position
 * decides its header's top spacing.
 */
package productdetails

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.PieAccordion
import com.renvalio.menu.productinfo.ui.composable.ProductInfoParagraphSection
import com.renvalio.menu.productinfo.ui.composable.TextWithBullet
import com.renvalio.menu.productinfo.ui.composable.TextWithIcon
import com.renvalio.menu.productinfo.ui.composable.paragraphSectionHeader
import com.renvalio.menu.productinfo.ui.composable.sectionHeader
import com.renvalio.menu.ui.widget.DietaryLabel
import com.renvalio.menu.ui.widget.labelFor
import com.renvalio.menu.ui.widget.Labels
import app.basket.display.MenuListItem
import kotlinx.collections.immutable.ImmutableList
import productinfo.BulletedListItem
import productinfo.ContentState
import productinfo.IconListItem
import productinfo.ProductInfoItem as ProductInfoContent
import app.resources4.StringResources2 as MenuStrings
import theme.JetTheme

/**
 * Called only from DietaryInfoSection. The labels passed in are the already-resolved chips, so the
 * visibility check and the chip row work from the same filtered list.
 */
@Composable
private fun DietaryInfoComposable(
    data: MenuListItem.ProductDetailsItem.DietaryInfo,
    labels: List<DietaryLabel>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // The bottom padding of the chip row only exists when there are chips, so without labels
        // the product info starts at the top of the column with no gap above it.
        if (hasLabels(labels)) {
            FlowRow(
                modifier = Modifier.padding(bottom = JetTheme.spacings.itemGap.size),
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.itemGap.size),
            ) {
                labels.forEach {
                    DietaryInfoLabel(label = it)
                }
            }
        }

        (data.productInfo as? ContentState.Success)?.let {
            Column(
                modifier = Modifier.testTag("PRODUCT_DETAILS_DIETARY_INFO_TAG"),
                horizontalAlignment = Alignment.Start,
            ) {
                // Read once here and handed to every item, because the header builders and the
                // list and text resolvers below all take a plain Context.
                val context = LocalContext.current
                // The index is passed on so that the first item's header gets no top padding while
                // later ones are spaced apart.
                it.data.forEachIndexed { i, productInfoItem ->
                    ProductInfoItem(productInfoItem, context, i)
                }
            }
        }
    }
}

/**
 * One chip: a tinted icon followed by its text, on the label's background colour, with horizontal
 * padding from the item gap.
 */
@Composable
private fun DietaryInfoLabel(
    label: DietaryLabel,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = label.backgroundColor,
                shape = JetTheme.shapes.medium,
            )
            .padding(horizontal = JetTheme.spacings.itemGap.size),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Used for both height and width, so the icon is drawn as a fixed 12 dp square whatever
        // the drawable's own size.
        val size = 12.dp
        Icon(
            painter = painterResource(label.type.iconRes),
            contentDescription = null,
            modifier = Modifier.height(size).width(size),
            tint = label.iconColor,
        )

        Text(
            text = stringResource(label.type.stringRes),
            modifier = Modifier.padding(start = JetTheme.spacings.itemGap.size),
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = JetTheme.typography.label,
        )
    }
}

/**
 * Public entry point for the dietary section of the product details list.
 */
@Composable
fun DietaryInfoSection(
    data: MenuListItem.ProductDetailsItem.DietaryInfo,
    modifier: Modifier = Modifier,
) {
    // Label types for which labelFor yields null are dropped. So three types can produce fewer
    // chips, and if none resolve, the section depends on product info alone.
    val labels = data.labels.mapNotNull { labelType ->
        labelFor(labelType, DietaryLabel.colors())
    }

    // Shown when there is at least one chip or the product info is Success. For example, no chips
    // plus null or non-Success info emits nothing at all, not even the accordion header.
    if (shouldShowDietarySection(data, labels)) {
        Column(
            modifier = modifier.testTag("PRODUCT_DETAILS_DIETARY_INFO_SECTION_TAG"),
            horizontalAlignment = Alignment.Start,
        ) {
            PieAccordion(
                primaryText = stringResource(MenuStrings.menu_product_details_accordion_title_dietary_info),
                modifier = Modifier,
                expandedByDefault = true,
                onExpandedChange = ::ignoreAccordionToggle,
            ) {
                DietaryInfoComposable(data, labels)
            }
        }
    }
}

@Composable
@Preview
private fun DietaryInfoSectionNoLabelsPreview() {
    JetBridgeTheme {
        // With empty labels and null productInfo, shouldShowDietarySection is false, so this
        // preview draws an empty area.
        DietaryInfoSection(NoLabelledProductDataProvider().instance)
    }
}

@Composable
private fun DietaryInfoSectionPreview() {
    JetBridgeTheme {
        // The three label types give up to three chips. The info is null, so only the chip row
        // appears inside the accordion.
        DietaryInfoSection(LabelledProductDataProvider().instance)
    }
}

/**
 * Draws the header and then one bulleted text row per item, each with item-gap bottom padding. An
 * empty list still shows the header.
 */
@Composable
private fun ProductInfoBulletSection(
    header: @Composable () -> Unit,
    items: ImmutableList<BulletedListItem>,
    modifier: Modifier = Modifier,
) {
    header()
    items.forEach {
        TextWithBullet(
            text = it.text,
            subText = it.subText,
            modifier = modifier.padding(bottom = JetTheme.spacings.itemGap.size),
        )
    }
}

/**
 * Same layout as the bulleted section, but each row is drawn by TextWithIcon from the whole list
 * item.
 */
@Composable
private fun ProductInfoIconSection(
    header: @Composable () -> Unit,
    items: ImmutableList<IconListItem>,
    modifier: Modifier = Modifier,
) {
    header()
    items.forEach {
        TextWithIcon(
            item = it,
            modifier = modifier.padding(bottom = JetTheme.spacings.itemGap.size),
        )
    }
}

/**
 * Picks the renderer by the item's subtype. The header and the body content are both resolved
 * against the given Context at composition time.
 */
@Composable
private fun ProductInfoItem(
    item: ProductInfoContent,
    context: Context,
    index: Int,
    modifier: Modifier = Modifier,
) {
    when (item) {
        is ProductInfoContent.IconList -> {
            ProductInfoIconSection(
                header = sectionHeader(
                    type = item.productInfoListType,
                    context = context,
                    titleTextStyle = JetTheme.typography.title,
                    paddingTop = getSectionHeaderTopPadding(index),
                    modifier = modifier,
                ),
                items = item.productInfoListType.resolveList(context),
                modifier = modifier,
            )
        }
        is ProductInfoContent.BulletedList -> {
            // The header here is built the same way as for the icon list. Only the row renderer
            // and the list element type differ.
            ProductInfoBulletSection(
                header = sectionHeader(
                    type = item.productInfoListType,
                    context = context,
                    titleTextStyle = JetTheme.typography.title,
                    paddingTop = getSectionHeaderTopPadding(index),
                    modifier = modifier,
                ),
                items = item.productInfoListType.resolveList(context),
                modifier = modifier,
            )
        }
        is ProductInfoContent.Paragraph -> {
            // Paragraphs get their bottom spacing on the section as a whole, not on each row,
            // because they have a single body text.
            ProductInfoParagraphSection(
                header = paragraphSectionHeader(
                    type = item.productInfoParagraphType,
                    context = context,
                    titleTextStyle = JetTheme.typography.title,
                    paddingTop = getSectionHeaderTopPadding(index),
                ),
                body = item.productInfoParagraphType.resolveText(context),
                modifier.padding(bottom = JetTheme.spacings.itemGap.size),
            )
        }
    }
}

/**
 * Example: for items at indexes 0, 1 and 2, the first header gets the none spacing and the other
 * two get contentPadding.
 */
@Composable
private fun getSectionHeaderTopPadding(index: Int) =
    if (index == 0) JetTheme.spacings.none.size else JetTheme.spacings.contentPadding.size


private fun ignoreAccordionToggle(isExpanded: Boolean) {
    // No-op
}

/**
 * Takes the resolved chips, not the raw types, so label types that fail to resolve do not by
 * themselves make the section visible.
 */
private fun shouldShowDietarySection(
    data: MenuListItem.ProductDetailsItem.DietaryInfo,
    labels: List<DietaryLabel>,
) = hasLabels(labels) || data.productInfo is ContentState.Success

/**
 * Public, and shared by the visibility check and the chip-row condition so that both agree on what
 * counts as having labels.
 */
fun hasLabels(labels: List<DietaryLabel>) = labels.isNotEmpty()

/** Preview data: a product with no dietary labels and no product info. */
private class NoLabelledProductDataProvider {
    val instance = MenuListItem.ProductDetailsItem.DietaryInfo(labels = emptyList(), productInfo = null, stableId = 0L)
}

/** Preview data: a vegan, vegetarian and hot product with no product info. */
private class LabelledProductDataProvider {
    val instance = MenuListItem.ProductDetailsItem.DietaryInfo(
        labels = listOf(Labels.LabelType.Vegan, Labels.LabelType.Vegetarian, Labels.LabelType.Hot),
        productInfo = null,
        stableId = 0L,
    )
}
