/*
 * Renders a bottom sheet where the user picks a substitution preference, either once for the whole
 * basket or per item, and then confirms it. SelvoLinBottomSheet gets a SelvoLinViewModel built
 * from the params and collects its uiModel as a SelvoLinState. It passes that state to
 * SelvoLinContent, which draws the radio group, the optional per-item selectors, an information
 * row and an expandable explanation. Choices go back only through callbacks on the state, and the
 * only local UI state these composables keep is the expansion flag. The explanation is an
 * AnnotatedString whose bullet indent is measured from the bullet prefix, so wrapped lines line up
 * under the bullet text.
 */
package selvolin.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.text.buildAnnotatedString

import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.LineMode2
import com.privomex.pie2.components.TextFieldAccessory
import com.renvalio.menu.ui.basketpage.basket.composable.BasketBottomSheetHeader
import com.renvalio.menu.viewmodel.SelvoLinViewModel
import com.renvalio.menu.viewmodel.SelvoLinParams
import com.renvalio.widgets.composable.ListItem
import com.renvalio.widgets.composable.ListItemTrailingContent

import app.order.GroupingMode

import basket.substitution.BasketItemSubstitutionState
import basket.substitution.SelvoLinState
import basket.substitution.SubstitutionPreference as ItemSubstitutionPreference

import app.basket.display.MenuFilterType as SubstitutionPreference
import event.BasketSubstitutionsEvent

import menuimages.formatBoldText

import preference.PreferenceText

import app.theme.JetBridgeTheme

import app.ui.withTopPadding

import menu.R
import icons.R as IconsR

import kotlin.collections.minus

import app.theme3.JetThemeValues

/**
 * The hiltViewModel key joins the hash codes of basketItems and substitutionPreference. A basket
 * or preference with a different hash gets its own ViewModel, created by the factory from these
 * params, while recompositions with equal params reuse the existing one. Back press and the
 * confirm button both call closeBottomSheet, but only back press reports Dismissed through
 * params.onDismiss.
 */
@Composable
fun SelvoLinBottomSheet(
    params: SelvoLinParams,
    closeBottomSheet: () -> Unit,
    modifier: Modifier = Modifier,
    isTabletLayout: Boolean = false,
    basketMode: GroupingMode = GroupingMode.NONE,
    isFullScreen: Boolean = false,
    model: SelvoLinViewModel = hiltViewModel<SelvoLinViewModel, SelvoLinViewModel.SelvoLinViewModelFactory>(
        key = "SelvoLinViewModel-${params.basketItems.hashCode()}-${params.substitutionPreference.hashCode()}",
        creationCallback = { factory ->
            factory.create(params)
        }
    ),
) {
    // Back press reports the dismissal before closing. The header's close action gets
    // closeBottomSheet directly, so closing from there sends no Dismissed event.
    BackHandler {
        params.onDismiss(BasketSubstitutionsEvent.Dismissed)
        closeBottomSheet()
    }

    // Each new uiModel value recomposes the sheet with the latest SelvoLinState.
    val uiState by model.uiModel.collectAsState()
    val basketItems = params.basketItems
    val previouslySelectedPreference = params.substitutionPreference

    // Runs updateUiModel on first composition and again whenever the basket items or the previous
    // preference stop being equal to their last values.
    LaunchedEffect(
        basketItems,
        previouslySelectedPreference
    ) {
        model.updateUiModel()
    }

    BoxWithConstraints {
        // Subtracting the status bar inset keeps a full-screen sheet below the status bar; for
        // example, maxHeight 800dp with a 24dp inset caps the sheet at 776dp.
        val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val maxHeightWithinSafeArea = maxHeight - topPadding
        val fillWidthModifier = modifier.fillMaxWidth()
        // The full-width modifier is used once in both branches.
        val containerModifier = if (isFullScreen) {
            // heightIn only sets an upper bound, so shorter content still wraps to its own height.
            fillWidthModifier.heightIn(max = maxHeightWithinSafeArea)
        } else {
            fillWidthModifier
        }

        // The background comes before the padding modifiers, so it also fills the bottom spacing
        // and the navigation bar area, while the inset padding keeps the button above the
        // navigation bar.
        LazyColumn(
            modifier = containerModifier
                .background(JetThemeValues.colors.background, JetThemeValues.shapes.large.withTopPadding())
                .padding(bottom = JetThemeValues.spacings.standard)
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {

            item {
                BasketBottomSheetHeader(
                    headerText = stringResource(R.string.substitution_bottom_sheet_title),
                    closeBottomSheet = closeBottomSheet,
                )
            }

            item {
                // All the options, item selectors and explanation sit in one lazy item, so they
                // are composed together as a single unit of the list.
                SelvoLinContent(
                    state = uiState,
                    basketMode = basketMode
                )
            }

            item {
                // onConfirmClick runs before closeBottomSheet, so the state gets the confirmation
                // while the sheet is still in composition.
                PieButton(
                    label = stringResource(R.string.menu_basket_substitution_confirm),
                    onClick = {
                        uiState.onConfirmClick()
                        closeBottomSheet()
                    },
                    size = ComponentSize2.Medium,
                    width = WidthMode.Fluid,
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier
                        .padding(JetThemeValues.spacings.standard),
                )
            }
        }
    }
}

@Composable
fun SelvoLinContent(
    state: SelvoLinState,
    basketMode: GroupingMode,
    modifier: Modifier = Modifier,
) {
    // The list is never replaced here, so it always holds every SubstitutionPreference entry in
    // declaration order.
    val substitutionPreferenceOptions =
        remember { mutableStateOf(SubstitutionPreference.entries) }
    // rememberSaveable keeps the explanation expanded or collapsed across configuration changes.
    val isExpanded = rememberSaveable { mutableStateOf(false) }

    val filteredSubstitutionPreferenceOptions =
        // Remove SubstitutionPreference.ITEM if the basket mode is GROUP.
        if (basketMode == GroupingMode.GROUP) {
            // The minus operator returns a new list without the first ITEM entry and leaves the
            // remembered list unchanged.
            substitutionPreferenceOptions.value - SubstitutionPreference.ITEM
        } else {
            substitutionPreferenceOptions.value
        }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SelvoLinGroup(
            substitutionPreference = state.substitutionPreference,
            options = filteredSubstitutionPreferenceOptions,
            onGroupChanged = { selectedOption -> state.onBasketLevelSubstitutionChange(selectedOption) },
        )
        // With GroupingMode.GROUP display only SelvoLinGroup.
        if (state.substitutionPreference == SubstitutionPreference.ITEM &&
            basketMode == GroupingMode.NONE
        ) {
            // Per-item rows appear only when the preference is ITEM and basketMode is NONE. Each
            // row's callback captures that item's basketProductId, so a change updates only that
            // product.
            state.basketUiState.forEach { item ->
                BasketItemContent(
                    itemState = item,
                    onPreferenceChanged = { preference ->
                        state.onItemLevelSubstitutionChange(
                            item.basketProductId,
                            preference
                        )
                    }
                )
            }
            // This spacer is added only after the item list, so the gap before the information row
            // exists only when items are shown.
            Spacer(Modifier.height(JetThemeValues.spacings.standard))
        }

        SelvoLinInformation()
        Spacer(Modifier.height(JetThemeValues.spacings.standard))

        SelvoLinExplanationToggle(
            isExpanded = isExpanded.value,
            onToggleChanged = { isExpanded.value = it }
        )
        // The annotated explanation is built, and its bullet width measured, only while the
        // section is expanded.
        if (isExpanded.value) {
            val expandableTextStyle = JetThemeValues.typography.body
            val itemDescriptionAnnotated =
                getSubstitutionInformationAnnotatedString(expandableTextStyle)
            Text(
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.standard,
                    end = JetThemeValues.spacings.standard,
                    top = JetThemeValues.spacings.standard,
                ),
                text = itemDescriptionAnnotated,
                color = JetThemeValues.colors.bodyText,
                style = expandableTextStyle
            )
        }
    }
}

// region Item Substitution Selector
@Composable
private fun BasketItemContent(
    itemState: BasketItemSubstitutionState,
    onPreferenceChanged: (ItemSubstitutionPreference) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A divider sits above every item row, separating it from the previous item or, for the
        // first item, from the radio group.
        PieDivider(
            modifier = Modifier.padding(
                horizontal = JetThemeValues.spacings.standard,
            )
        )
        BasketItemSubstitution(
            state = itemState,
            clickListener = { onPreferenceChanged(it) },
            modifier = Modifier.padding(JetThemeValues.spacings.standard)
        )
    }
}
//endregion

//region Basket Substitution Information Expandable Toggle
@Composable
fun SelvoLinExplanationToggle(
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onToggleChanged: (Boolean) -> Unit,
) {
    // toggleable makes the whole padded row a single touch target with checkbox semantics, and
    // onToggleChanged receives the negated current value.
    Row(
        modifier = modifier
            .toggleable(
                value = isExpanded,
                onValueChange = onToggleChanged,
                role = Role.Checkbox
            )
            .padding(
                horizontal = JetThemeValues.spacings.standard,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(PreferenceText.toggleText(isExpanded)),
            modifier = Modifier.padding(end = 2.dp),
            color = JetThemeValues.colors.actionText,
            style = JetThemeValues.typography.label,
        )

        // The chevron points up when expanded and down when collapsed. It has no content
        // description, so screen readers rely on the row's text and toggle role.
        Icon(
            imageVector = ImageVector.vectorResource(
                if (isExpanded) {
                    IconsR.drawable.ic_pie_chevron_chevron_up
                } else {
                    IconsR.drawable.ic_pie_chevron_chevron_down
                }
            ),
            contentDescription = null,
            tint = JetThemeValues.colors.actionText,
        )
    }
}
// end region

// region Basket Substitutions Selector
@Composable
fun SelvoLinGroup(
    substitutionPreference: SubstitutionPreference,
    options: List<SubstitutionPreference>,
    modifier: Modifier = Modifier,
    onGroupChanged: (SubstitutionPreference) -> Unit,
) {
    Column(
        modifier = modifier
            .semantics {
                // Marks the column as one selectable group, so accessibility services treat the
                // radio rows as a single choice set.
                selectableGroup()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row shows as selected only when its option equals substitutionPreference. If the
        // current preference was filtered out, for example ITEM in GROUP mode, no radio button
        // appears selected.
        options.forEach { item ->
            val title = stringResource(PreferenceText.title(item))
            val subtitle = stringResource(PreferenceText.subtitle(item))

            ListItem(
                primaryText = title,
                trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                    TextFieldAccessory.RadioButton(
                        { onGroupChanged(item) },
                        item == substitutionPreference,
                    )
                ),
                secondaryText = subtitle,
                showDivider = false,
                backgroundColor = Color.Transparent,
                variant = LineMode2.MultiLine,
            )
        }
    }
}
// end region

// region Basket Substitution Information Card
@Composable
fun SelvoLinInformation(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = JetThemeValues.spacings.standard
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // The disclaimer warning is drawn inside JetBridgeTheme, nested within this padded row.
        JetBridgeTheme {
            ComposableSingletonsSelvoLinBottomSheetKt.disclaimerWarning()
        }
    }
}
//endregion

@Composable
private fun SelvoLinScreenPreview() {
    JetBridgeTheme(true) {
        ComposableSingletonsSelvoLinBottomSheetKt.substitutionsContentPreview()
    }

}

//region Composable
/**
 * Returns a formatted `AnnotatedString` to explain substitution options in the basket.
 *
 * The string contains a header, bullet points for the best match option
 * and a bullet point for the refund option.
 */
@Composable
private fun getSubstitutionInformationAnnotatedString(
    textStyle: TextStyle
): AnnotatedString {
    // The indent equals the measured width of the bullet plus two tabs. The first line is indented
    // by that width, and wrapped lines by twice that width. For example, with a 20sp prefix, the
    // bullet starts at 20sp and its text at 40sp, and continuation lines also start at 40sp,
    // aligned under the text.
    val indent = getParagraphIndent(textStyle, "•\t\t")
    val paragraphStyle = ParagraphStyle(textIndent = TextIndent(indent, indent * 2))

    // The three best-match parts are resolved here and become three separate bullet paragraphs
    // below.
    val bestMatchParts = listOf(
        stringResource(R.string.substitution_information_best_match_part_1),
        stringResource(R.string.substitution_information_best_match_part_2),
        stringResource(R.string.substitution_information_best_match_part_3)
    )

    return buildAnnotatedString {
        append(stringResource(R.string.substitution_bottom_sheet_information_header))
        // The blank line separates the general header from the best-match section header.
        append("\n\n")

        append(formatBoldText(stringResource(R.string.substitution_information_best_match_header)))

        // Each withStyle(paragraphStyle) block forms its own paragraph, so every bullet starts on
        // a new line without an explicit line break.
        bestMatchParts.forEach { part ->
            withStyle(style = paragraphStyle) {
                append("•\t\t")
                append(part)
            }
        }

        // Adds a line break between the last best-match bullet and the refund header.
        append("\n")

        append(formatBoldText(stringResource(R.string.substitution_information_refund_header)))

        val refundPart = stringResource(R.string.substitution_information_refund_part_1)
        withStyle(paragraphStyle) {
            append("•\t\t")
            append(refundPart)
        }
    }
}

/**
 * Calculates and returns the indentation width (`TextUnit`) for a given text and style.
 *
 * This is used to consistently apply a hanging indent in `ParagraphStyle`.
 *
 * @param textStyle The text style to be used for measurement.
 * @param prefix The text to measure for the indentation width. This is the width of the bullet point.
 * @return The calculated indent as a `TextUnit`.
 */
@Composable
private fun getParagraphIndent(textStyle: TextStyle, prefix: String): TextUnit {
    val textMeasurer = rememberTextMeasurer()
    // The pixel width is remembered per measurer and style, so it is not measured again on every
    // recomposition.
    val prefixWidth = remember(textMeasurer, textStyle) {
        textMeasurer.measure(prefix, style = textStyle).size.width
    }
    // Converts the pixel width to sp using the current density and font scale; for example, 60px
    // at density 3 with font scale 1 gives 20sp.
    return with(LocalDensity.current) { prefixWidth.toSp() }
}
//endregion
