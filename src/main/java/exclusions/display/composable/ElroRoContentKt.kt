/*
 * Builds the exclusion settings screen: a scrollable column of option sections, a save button
 * pinned to the bottom, and a confirmation sheet shown on request. Each section's items become
 * options whose ids come from exclusionTypeIndex. When an option is picked, onOptionSelected uses
 * that id to find the original item and passes it, with the section's productType, to the click
 * actions. The isUpdating flag disables every option and puts the save button into its loading
 * state, so no input is accepted while a save is running.
 */
package exclusions.display.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.selection.hasAnyNotExcludedItems
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import contentclick.ContentClickActions
import contentclick.ElroRoSection as ExclusionSection
import contentclick.ExclusionState
import contentclick.ElroRoContent.SectionedContent
import contentclick.ElroRoContent.SuccessContent
import contentclick.defaultActions
import contentclick.exclusionTypeIndex
import exclusions.R
import previews.NotificationPrefsPreviewProvider
import loading.LocalShowSkeleton
import branding.R as BrandingR
import unnamed.toExclusionListItems
import unnamed.toExclusionTypes

/**
 * The main Self-Exclusion UI.
 */
@Composable
fun ElroRoContent(
    content: SectionedContent,
    contentClickActions: ContentClickActions,
    brandNameRes: Int,
    modifier: Modifier = Modifier,
) {
    // The Box stacks its children, so the bottom-aligned save button and the sheet are drawn over
    // the scrolling column instead of taking space inside it.
    Box(
        modifier = modifier
            .background(JetThemeValues.colors.background)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // An option is enabled only if its item is enabled and no update is running. For
            // example, an enabled item shows as disabled while isUpdating is true. The items list
            // is captured per section so the selection callback searches the same list the options
            // were built from.
            content.sections.forEach { section ->
                val items = section.items
                ElroRoSection(
                    title = section.title,
                    description = section.description,
                    options = items.map { item ->
                        ElroRoOption(
                            id = item.exclusionTypeIndex(),
                            title = item.title,
                            subtitle = item.subtitle,
                            isSelected = item.isSelected,
                            isEnabled = item.isEnabled && !content.isUpdating,
                        )
                    },
                    onItemSelected = { selectedOption ->
                        onOptionSelected(contentClickActions, section, items, selectedOption)
                    },
                )
            }
        }

        // The confirmation sheet is drawn only while the state flag is set. Its confirm, cancel
        // and link callbacks come from the click actions.
        if (content.showSaveConfirmationDialog) {
            // The sheet gets the brand name resolved from the resource id, plus list items and
            // exclusion types derived from the whole content. It does not use the selected
            // options.
            ElroRoBottomSheetContent(
                brandName = stringResource(brandNameRes),
                exclusionListItems = content.toExclusionListItems(),
                appliedExclusions = content.toExclusionTypes(),
                onConfirm = contentClickActions.saveConfirmationDialogActions.onConfirmSaveButtonClick,
                onCancel = contentClickActions.saveConfirmationDialogActions.onCancelSaveButtonClick,
                onPrivacyPolicyClick = contentClickActions.saveConfirmationDialogActions.onLinkClick,
            )
        }

        // The branches are checked in order, so Loading wins over the other states. With
        // isUpdating true the button loads even if hasAnyNotExcludedItems is true. It is Enabled
        // only when no update is running and hasAnyNotExcludedItems is true, and Disabled
        // otherwise.
        PieButton(
            label = stringResource(R.string.exclusions_bottom_button_text),
            onClick = contentClickActions.onSaveButtonPressed,
            toggleState = if (content.isUpdating) {
                LoadableToggleState.Loading()
            } else if (content.hasAnyNotExcludedItems) {
                LoadableToggleState.Enabled
            } else {
                LoadableToggleState.Disabled
            },
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = JetThemeValues.spacings.edgePadding,
                    vertical = JetThemeValues.spacings.sectionSpacing,
                )
                .widthIn(max = 400.dp)
                .fillMaxWidth()
                .skeleton(BadgeShape.Box(JetThemeValues.shapes.button), LocalShowSkeleton.current)
                .testTag("SAVE_BUTTON"),
        )
    }
}

/**
 * limit = 1 renders only the first SuccessContent from the provider. The preview passes
 * defaultActions and the primary brand name resource.
 */
@Preview
@Composable
private fun ElroRoContentPreview(
    @PreviewParameter(NotificationPrefsPreviewProvider::class, limit = 1)
    content: SuccessContent
) {
    JetBridgeTheme(true) {
        ElroRoContent(
            content = content,
            contentClickActions = defaultActions,
            brandNameRes = BrandingR.string.primary_brand_name,
            modifier = Modifier,
        )
    }
}

/**
 * The option is mapped back to its item by comparing exclusionTypeIndex with the option id. first
 * returns the earliest match, so if two items share an index, the first one is sent. It throws
 * NoSuchElementException if no item matches. A match is found whenever the id was produced from
 * this same items list.
 */
private fun onOptionSelected(
    contentClickActions: ContentClickActions,
    section: ExclusionSection,
    items: List<ExclusionState>,
    selectedOption: ElroRoOption,
) {
    val exclusionItem = items.first { item ->
        item.exclusionTypeIndex() == selectedOption.id
    }
    contentClickActions.onItemSelected(
        section.productType,
        exclusionItem,
    )
}
