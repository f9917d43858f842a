/*
 * Builds a modal dialog in Compose from a header, a title, an optional content slot, a column or
 * row of action buttons and an optional footer. The public PieDialog overloads check their
 * arguments and turn older parameter forms into a DialogActions and a DialogTitle. They then open
 * a platform Dialog window whose content is DialogBody. DialogBody draws a scrollable elevated
 * surface and calls the private renderers in a fixed top-to-bottom order: DialogHeader,
 * DialogTitle, DialogContent, Actions, then DialogFooter. The preview functions call DialogBody
 * inline, without a Dialog window.
 */
package com.privomex.pie2.components

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import evvarix.EvvaRix
import evvarix.EvvaRixData
import pie2.semantics.dialogVariant
import app.ui.AccessibleAction
import app.ui.Orientation
import app.ui.ProvideLocalTokens
import app.ui.StyledString
import app.ui.emptyAction
import app.ui.elevate
import app.ui.requireWindowSizeClass
import app.ui.paneConfig
import theme.JetTheme
import app.theme3.JetThemeValues

/**
 * Draws the main button and the optional secondary button in one of two layouts, chosen by
 * actions.style. In both layouts a variant set on DialogActions wins. Otherwise the main button
 * falls back to resolveStyle(layout) and the secondary one to resolveGhostStyle(layout), so the
 * BrandTone passed as layout only matters when a variant is null. Both layouts use the same test
 * tags, so UI tests find the buttons whatever the style.
 */
@Composable
private fun Actions(
    actions: DialogActions,
    layout: BrandTone
) {
    // Both branches share this modifier, so the buttons always sit inside the footer slot padding
    // and span the dialog's width.
    val actionsModifier = Modifier
        .fillMaxWidth()
        .padding(PieDialogTokens.footerSlotPaddingValues)

    when (actions.style) {
        DialogActions.DialogActionsLayout.SideBySide -> {
            val mainButtonData = EvvaRixData.ButtonData(
                action = actions.mainAction,
                variant = actions.mainButtonVariant ?: PieDialogTokens.resolveStyle(layout),
                modifier = Modifier.testTag("Pie::Dialog::MainAction"),
                state = actions.mainButtonState
            )
            
            // When there is no secondary action, EvvaRix gets null and lays out the
            // primary button alone.
            val secondaryButtonData = actions.secondaryAction?.let { secondary ->
                EvvaRixData.ButtonData(
                    action = secondary,
                    variant = actions.secondaryButtonVariant ?: PieDialogTokens.resolveGhostStyle(layout),
                    modifier = Modifier.testTag("Pie::Dialog::SecondaryAction"),
                    state = actions.secondaryButtonState
                )
            }

            // Both the horizontal and the vertical arrangement use actionSpacing, so the gap
            // between buttons matches the Stacked branch. Start keeps the buttons at the leading
            // edge, which agrees with the PieDialog check that allows side-by-side actions only
            // with Start alignment.
            EvvaRix(
                layoutData = EvvaRixData(
                    mainButton = mainButtonData,
                    secondaryButton = secondaryButtonData,
                    buttonsSize = actions.buttonsSize,
                    horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(PieDialogTokens.actionSpacing),
                    verticalArrangement = EvvaRixData.VerticalArrangement.Top(PieDialogTokens.actionSpacing)
                ),
                modifier = actionsModifier
            )
        }

        DialogActions.DialogActionsLayout.Stacked -> {
            // In the stacked layout the main button comes first. Each button is Fluid width and
            // aligned to the start edge.
            Column(
                modifier = actionsModifier,
                verticalArrangement = Arrangement.spacedBy(PieDialogTokens.actionSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // PieButton takes the label, onClick and interactionSource of the AccessibleAction
                // one by one, whereas EvvaRix is given the whole action.
                PieButton(
                    label = actions.mainAction.label,
                    onClick = actions.mainAction.onClick,
                    variant = actions.mainButtonVariant ?: PieDialogTokens.resolveStyle(layout),
                    modifier = Modifier.testTag("Pie::Dialog::MainAction"),
                    interactionSource = actions.mainAction.interactionSource,
                    toggleState = actions.mainButtonState,
                    size = actions.buttonsSize,
                    width = WidthMode.Fluid
                )
                
                // With no secondary action there is one child, and spacedBy adds no extra gap,
                // because it only inserts space between children.
                actions.secondaryAction?.let { secondary ->
                    PieButton(
                        label = secondary.label,
                        onClick = secondary.onClick,
                        variant = actions.secondaryButtonVariant ?: PieDialogTokens.resolveGhostStyle(layout),
                        modifier = Modifier.testTag("Pie::Dialog::SecondaryAction"),
                        interactionSource = secondary.interactionSource,
                        toggleState = actions.secondaryButtonState,
                        size = actions.buttonsSize,
                        width = WidthMode.Fluid
                    )
                }
            }
        }
    }
}

/**
 * Draws the dialog card without opening a window, so callers such as the PieDialog overloads must
 * provide the Dialog. The optional content gets a BoxScope and the body slot padding, and the
 * content applies that padding itself.
 */
@Composable
internal fun DialogBody(
    actions: DialogActions,
    title: DialogTitle,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    footer: DialogFooter = DialogFooter.NoneFooter,
    header: PieSheetHeader = PieSheetHeader.None,
    brandTone: BrandTone = BrandTone.NeutralBrandTone.NeutralAlternative,
    content: (@Composable BoxScope.(PaddingValues) -> Unit)? = null
) {
    // Resolved from brandTone and shared by the container, the title, the content slot and the
    // footer, so all of them use one palette.
    val colors = PieDialogTokens.colors(brandTone)
    // The shadow is drawn with the same shape as the surface, so it follows the surface outline.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .elevate(PieDialogTokens.shadow, null, PieDialogTokens.shape)
            .testTag("Pie::Dialog::Modal")
            .dialogVariant(brandTone),
        shape = PieDialogTokens.shape,
        color = colors.containerColor
    ) {
        // The whole column scrolls, so content taller than the window can still be scrolled to
        // reach the action buttons at the bottom. The scroll state is remembered across
        // recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(
                    rememberScrollState()
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            DialogHeader(header)

            // Title
            DialogTitle(
                text = title,
                alignment = alignment,
                colors = colors
            )

            // Content slot
            DialogContent(colors, alignment, content)

            // Action buttons
            Actions(
                actions = actions, layout = brandTone
            )

            // Footer slot
            DialogFooter(footer, colors)
        }
    }
}

/**
 * Renders the content slot area of the dialog when content is provided.
 */
@Composable
private fun DialogContent(
    colors: PieDialogTokens.Colors,
    alignment: TitleAlignment,
    content: (@Composable BoxScope.(PaddingValues) -> Unit)?
) {
    // With null content nothing is emitted, and the title is followed directly by the actions.
    if (content != null) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("Pie::Dialog::ContentSlot"),
            contentAlignment = Alignment.TopStart
        ) {
            // Text inside the slot inherits the dialog content color and a body text style whose
            // alignment comes from the same toTextAlign mapping as the title. For example,
            // TitleAlignment.Start aligns the title and the body text alike.
            ProvideLocalTokens(
                contentColor = colors.contentColor,
                textStyle = PieDialogTokens.bodyTextStyles.copy(textAlign = PieDialogTokens.toTextAlign(alignment))
            ) {
                // The slot Box adds no padding itself; bodySlotPaddingValues is handed to the
                // content, which decides where to apply it.
                content(this@Box, PieDialogTokens.bodySlotPaddingValues)
            }
        }
    }
}

/**
 * Only a CustomFooter draws anything. An ActionsFooter draws nothing here, because its buttons are
 * already drawn by Actions from the DialogActions that the footer-based overload takes out of it.
 */
@Composable
private fun DialogFooter(footer: DialogFooter, colors: PieDialogTokens.Colors) {
    when (footer) {
        is DialogFooter.NoneFooter, is DialogFooter.ActionsFooter -> emptyAction

        is DialogFooter.CustomFooter -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Pie::Dialog::FooterSlot"),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the content color is provided here; unlike the content slot, no body text
                // style is set.
                ProvideLocalTokens(contentColor = colors.contentColor) {
                    footer.content(this@Box, PieDialogTokens.footerSlotPaddingValues)
                }
            }
        }
    }
}

/**
 * Renders the modal title with consistent padding.
 */
@Composable
private fun DialogTitle(
    text: DialogTitle,
    alignment: TitleAlignment,
    colors: PieDialogTokens.Colors
) {
    // The title fills the width, so textAlign has the full dialog width to align within, inside
    // the fixed token padding.
    val titleModifier = Modifier
        .fillMaxWidth()
        .padding(PieDialogTokens.titlePaddingValues)
        .testTag("Pie::Dialog::Title")

    // The typography is chosen from the DialogTitle value, so Default and Prominent titles can
    // differ in style while sharing color and padding.
    val style = PieDialogTokens.titleStyle(text)

    Text(
        text = text.text,
        modifier = titleModifier, color = colors.contentColor,
        textAlign = PieDialogTokens.toTextAlign(alignment),
        style = style
    )
}

/**
 * Renders the modal header based on the PieSheetHeader type.
 */
@Composable
private fun DialogHeader(header: PieSheetHeader) {
    val windowSizeClass = requireWindowSizeClass()
    val paneConfig = windowSizeClass.paneConfig
    // Falls back to the device orientation when the pane configuration is not landscape
    val isLandscape = paneConfig.orientation == Orientation.Landscape ||
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Check if we should hide image in landscape mode
    if (header.hideInLandscapeMode && isLandscape) {
        // This early return skips the when below. An Image, Illustration or Custom header with
        // hideInLandscapeMode set therefore takes no space at all in landscape.
        return // Don't render anything
    }

    when (header) {
        is PieSheetHeader.None -> emptyAction

        is PieSheetHeader.Image -> {
            // The padding comes before aspectRatio, so the ratio applies to the width left after
            // padding. For example, with a scale of 2f and 300 dp left, the image is 150 dp tall.
            // Crop then fills that box and cuts off whatever overflows.
            Image(
                painter = header.painter,
                contentDescription = header.contentDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PieDialogTokens.imageWidthPaddingValues(header.width))
                    .aspectRatio(PieDialogTokens.getSizeScale(header.size))
                    .testTag("Pie::Dialog::HeaderImage"),

                contentScale = ContentScale.Crop
            )
        }

        is PieSheetHeader.Illustration -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PieDialogTokens.illustrationPaddingValues),
                contentAlignment = Alignment.Center
            ) {
                // The illustration keeps a fixed token size, centered in a full-width box. Its
                // null contentDescription makes accessibility services treat it as decorative.
                Image(
                    painter = header.painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(PieDialogTokens.illustrationSize)
                        .testTag("Pie::Dialog::HeaderIllustration")
                )
            }
        }

        is PieSheetHeader.Custom -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Pie::Dialog::HeaderSlot"),
                horizontalAlignment = Alignment.Start
            ) {
                // The custom header gets the Column's ColumnScope as receiver, plus
                // dialogHeaderSlotPaddingValues to apply itself.
                header.content(this, PieDialogTokens.dialogHeaderSlotPaddingValues)
            }
        }
    }
}

/**
 * Builds a two-button DialogActions whose clicks do nothing, for the previews. It is Stacked by
 * default and SideBySide in the image header previews.
 */
@Composable
internal fun previewActions(layout: DialogActions.DialogActionsLayout = DialogActions.DialogActionsLayout.Stacked): DialogActions {
    val mainAction = AccessibleAction("Action", emptyAction)
    val secondaryAction = AccessibleAction("Cancel", emptyAction)
    return DialogActions(mainAction = mainAction, secondaryAction = secondaryAction, style = layout)
}

@Composable
private fun PieDialogDefaultPreview() {
    PieDialogPreview(DialogTitle.Default("Default Title"))
}

@Composable
private fun PieDialogProminentPreview() {
    PieDialogPreview(DialogTitle.Prominent("Prominent Title"))
}

@Composable
private fun PieDialogCustomTitlePreview() {
    JetTheme {
        PieDialogPreview(DialogTitle.Default("Custom Title"))
    }
}

/**
 * Shows the same title in two bodies on different brand tones, the second with a body text slot,
 * so a version without content and one with content appear side by side.
 */
@Composable
internal fun PieDialogPreview(title: DialogTitle) {
    JetTheme {
        Surface {
            Column(
                modifier = Modifier.padding(JetThemeValues.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                horizontalAlignment = Alignment.Start
            ) {
                DialogBody(
                    actions = previewActions(),
                    title = title,
                    brandTone = BrandTone.BrandToneOption.Brand05
                )
                DialogBody(
                    actions = previewActions(),
                    title = title,
                    brandTone = BrandTone.BrandToneOption.Brand06,
                    content = PieDialogTokens.bodyTextSlot(StyledString("DialogBody"), TitleAlignment.Start)
                )
            }
        }
    }
}

@Composable
private fun PieDialogImageHeaderSmallPreview() {
    PieDialogImageHeaderPreview(PieSheetHeader.Image.ImageSize.Small)
}

@Composable
private fun PieDialogImageHeaderMediumPreview() {
    PieDialogImageHeaderPreview(PieSheetHeader.Image.ImageSize.Medium)
}

@Composable
private fun PieDialogImageHeaderLargePreview() {
    PieDialogImageHeaderPreview(PieSheetHeader.Image.ImageSize.Large)
}

/**
 * Draws one body with the default image width and one with ContentMargins at the same size. Both
 * use side-by-side actions with the default Start alignment, which the PieDialog check allows.
 */
@Composable
private fun PieDialogImageHeaderPreview(size: PieSheetHeader.Image.ImageSize) {
    JetTheme {
        Surface {
            Column(
                modifier = Modifier.padding(JetThemeValues.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                horizontalAlignment = Alignment.Start
            ) {
                DialogBody(
                    actions = previewActions(DialogActions.DialogActionsLayout.SideBySide),
                    title = DialogTitle.Default("Title"),
                    header = PieSheetHeader.Image(ColorPainter(Color.Red), size, null),
                    brandTone = BrandTone.BrandToneOption.Brand05
                )
                DialogBody(
                    actions = previewActions(DialogActions.DialogActionsLayout.SideBySide),
                    title = DialogTitle.Default("Title"),
                    header = PieSheetHeader.Image(
                        ColorPainter(Color.Red),
                        size,
                        null,
                        width = PieSheetHeader.Image.ImageWidth.ContentMargins
                    ),
                    brandTone = BrandTone.BrandToneOption.Brand05
                )
            }
        }
    }
}

@Composable
private fun PieDialogIllustrationHeaderPreview() {
    JetTheme {
        Surface {
            DialogBody(
                actions = previewActions(),
                title = DialogTitle.Default("Title"),
                header = PieSheetHeader.Illustration(ColorPainter(Color.Red))
            )
        }
    }
}

@Composable
private fun PieDialogSlotsPreview() {
    JetTheme {
        Surface {
            // Fills every slot with plain Text that applies the padding it receives, which shows
            // where each slot's padding lands.
            DialogBody(
                actions = previewActions(),
                title = DialogTitle.Default("Title"),
                footer = DialogFooter.CustomFooter { paddings -> Text("Footer", Modifier.padding(paddings)) },
                header = PieSheetHeader.Custom { paddings -> Text("Header", Modifier.padding(paddings)) },
                content = { paddings -> Text("Content", Modifier.padding(paddings)) }
            )
        }
    }
}

/**
 * Turns an optional StyledString into a body text slot aligned like the title, then hands off to
 * the content-slot overload. With a null message no content slot is drawn.
 */
@Composable
fun PieDialog(
    actions: DialogActions,
    title: DialogTitle,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    message: StyledString? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    footer: DialogFooter = DialogFooter.NoneFooter,
    header: PieSheetHeader = PieSheetHeader.None,
    onDismiss: () -> Unit = emptyAction,
    tone: BrandTone = BrandTone.NeutralBrandTone.NeutralAlternative
) {
    PieDialog(
        actions,
        title,
        modifier,
        alignment,
        dismissOnBackPress,
        dismissOnClickOutside,
        footer,
        header,
        onDismiss,
        tone,
        message?.let { PieDialogTokens.bodyTextSlot(it, alignment) }
    )
}

/**
 * Checks the action layout, then opens a platform Dialog. Whether back press and outside taps
 * dismiss it follows the two flags, and onDismiss is called on each allowed dismissal.
 */
@Composable
fun PieDialog(
    actions: DialogActions,
    title: DialogTitle,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    footer: DialogFooter = DialogFooter.NoneFooter,
    header: PieSheetHeader = PieSheetHeader.None,
    onDismiss: () -> Unit = emptyAction,
    tone: BrandTone = BrandTone.NeutralBrandTone.NeutralAlternative,
    content: (@Composable BoxScope.(PaddingValues) -> Unit)? = null
) {
    // The check runs on every composition before the window is created, so an invalid pair throws
    // from composition. An example is SideBySide with any alignment other than
    // TitleAlignment.Start.
    if (actions.style == DialogActions.DialogActionsLayout.SideBySide && alignment != TitleAlignment.Start) {
        throw IllegalArgumentException("Side-by-side actions can only be used with DialogAlignment.Start")
    }
    
    // The Dialog stays shown for as long as this call stays in composition. onDismiss only reports
    // the request, so to close the dialog the caller must stop calling PieDialog.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = dismissOnBackPress, dismissOnClickOutside = dismissOnClickOutside)
    ) {
        DialogBody(actions, title, modifier, alignment, footer, header, tone, content)
    }
}

/**
 * Keeps the footer-based form: builds the message slot the same way as the message overload and
 * passes everything on to the footer-and-content overload below.
 */
@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    title: DialogTitle,
    footer: DialogFooter,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    message: StyledString? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    header: PieSheetHeader = PieSheetHeader.None,
    onDismiss: () -> Unit = emptyAction,
    tone: BrandTone = BrandTone.NeutralBrandTone.NeutralAlternative
) {
    PieDialog(
        title,
        footer,
        modifier,
        alignment,
        dismissOnBackPress,
        dismissOnClickOutside,
        header,
        onDismiss,
        tone,
        message?.let { PieDialogTokens.bodyTextSlot(it, alignment) }
    )
}

@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    title: DialogTitle,
    footer: DialogFooter,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    header: PieSheetHeader = PieSheetHeader.None,
    onDismiss: () -> Unit = {},
    tone: BrandTone = BrandTone.NeutralBrandTone.NeutralAlternative,
    content: (@Composable BoxScope.(PaddingValues) -> Unit)? = null
) {
    // The footer must be an ActionsFooter, because its actions are the only source of buttons in
    // this form. NoneFooter, CustomFooter or any other footer throws.
    val actions = (footer as? DialogFooter.ActionsFooter)?.actions
        ?: throw IllegalArgumentException("PieDialog requires DialogActions in the DialogFooter. Please provide DialogFooter.Actions.")
    if (actions.style == DialogActions.DialogActionsLayout.SideBySide && alignment != TitleAlignment.Start) {
        throw IllegalArgumentException("Side-by-side actions can only be used with Start alignment")
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = dismissOnBackPress, dismissOnClickOutside = dismissOnClickOutside)
    ) {
        // The footer is passed on too, but DialogFooter draws nothing for an ActionsFooter, so the
        // buttons appear only once, from Actions.
        DialogBody(actions, title, modifier, alignment, footer, header, tone, content)
    }
}

/**
 * Wraps the String title in DialogTitle.Default and turns a non-null painter into an Illustration
 * header. The tone is always NeutralAlternative and the footer stays NoneFooter.
 */
@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    message: StyledString? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismiss: () -> Unit = emptyAction,
    painter: Painter? = null
) {
    val b = DialogTitle.Default(title)

    // These positional arguments match the message overload, which passes them on to the overload
    // that applies the side-by-side alignment check.
    PieDialog(
        actions, b, modifier, alignment, message, dismissOnBackPress, dismissOnClickOutside,
        header = if (painter != null) PieSheetHeader.Illustration(painter) else PieSheetHeader.None,
        onDismiss = onDismiss,
        tone = BrandTone.NeutralBrandTone.NeutralAlternative
    )
}

@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    painter: Painter? = null,
    onDismiss: () -> Unit = {},
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // The older content form takes only a BoxScope, so it is wrapped in a Box that applies the
    // suggested padding. A lambda is always passed, so the content slot is drawn even when content
    // is null, holding an empty padded Box.
    PieDialog(
        actions, DialogTitle.Default(title), modifier, alignment, dismissOnBackPress, dismissOnClickOutside,
        header = if (painter != null) PieSheetHeader.Illustration(painter) else PieSheetHeader.None,
        onDismiss = onDismiss,
        tone = BrandTone.NeutralBrandTone.NeutralAlternative,
        content = { suggestedPaddings ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(suggestedPaddings)
            ) {
                content?.invoke(this)
            }
        }
    )
}

@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    painter: Painter? = null,
    onDismiss: () -> Unit = {},
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // Logs at the wtf level under the tag PieDialog, with a message that points callers to the
    // forms taking dismissOnBackPress and dismissOnClickOutside.
    Log.wtf(
        "PieDialog",
        "\n    Use the component version with dismissOnBackPress and dismissOnClickOutside parameters instead.\n    \n    This public API will be removed in PIE Core 4.0.\n    If in doubt, ping #help-designsystem in Slack for assistance.\n\n"
    )
}

@Deprecated("Use the PieDialog overload that takes DialogActions and DialogTitle.")
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    modifier: Modifier = Modifier,
    alignment: TitleAlignment = TitleAlignment.Start,
    message: StyledString? = null,
    painter: Painter? = null,
    onDismiss: () -> Unit = emptyAction
) {
    // Writes the same wtf-level log as the overload above, for the form that also takes a message.
    Log.wtf(
        "PieDialog",
        "\n    Use the component version with dismissOnBackPress and dismissOnClickOutside parameters instead.\n    \n    This public API will be removed in PIE Core 4.0.\n    If in doubt, ping #help-designsystem in Slack for assistance.\n\n"
    )
}
