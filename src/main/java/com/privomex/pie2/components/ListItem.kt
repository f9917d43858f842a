/*
 * Renders one list row in Jetpack Compose. PieListItem resolves colors, the interactive slot,
 * paddings and skeleton shapes from its arguments, then places a leading slot, a text column, a
 * trailing slot and an optional divider in a ConstraintLayout. Input is attached once, on the
 * whole row: interactiveContentOf picks at most one interactive slot, and withInteraction turns
 * that slot, or the ListAction when there is none, into a selectable, toggleable or clickable
 * modifier. LeadingContent and TrailingContent map each slot subtype to a component, while
 * PieListItemContent crossfades between the text and skeleton bars. The vertical alignment
 * CompositionLocal feeds constrainVertically for every slot.
 */
package com.privomex.pie2.components

import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import resources.R
import pie2.semantics.withListItem
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import app.theme3.PieRippleStyles
import app.ui.PieSemantics
import app.ui.ProvideLocalTokens
import app.ui.applyHideSemantics
import ui.focusIndicator
import app.ui.toStyledString

/**
 * Vertical alignment of the list item slots, top-aligned unless provided otherwise.
 */
val LocalListItemVerticalAlignment: ProvidableCompositionLocal<Alignment.Vertical> =
    compositionLocalOf { Alignment.Top }

/**
 * List Items present and organize information.
 *
 * The layout is chosen by [ListItemVariant]; secondary text is only shown in
 * [ListItemVariant.MultiLine].
 *
 * Available content slots:
 *
 * - [leadingContent]
 * - [trailingContent]
 *
 * See [PieListItemTokens] for additional configuration parameters.
 *
 * @param primaryText Required parameter displayed in all variants.
 * @param modifier [Modifier] to be applied to the layout.
 * @param style [BackgroundStyle] of the [PieListItem].
 * @param selected [Boolean] to control the selected state of [PieListItem].
 * @param enabled [Boolean] to control enabled state of [PieListItem].
 * @param interactionSource [MutableInteractionSource] for this [PieListItem]; one is remembered when null.
 * @param action [ListAction] which denotes interactive state of [PieListItem].
 * @param leadingContent Optional slot before the primary text.
 * @param secondaryText Optional parameter displayed in the [ListItemVariant.MultiLine] variant.
 * @param showDivider [Boolean] to control whether a divider is drawn below the [PieListItem].
 * @param skeleton [Boolean] to control skeleton state of [PieListItem].
 * @param trailingContent Optional slot after the primary text.
 * @param variant [ListItemVariant] of [PieListItem].
 */
@Composable
fun PieListItem(
    // Core Components
    primaryText: String,
    modifier: Modifier = Modifier,

    // Configuration
    style: BackgroundStyle = BackgroundStyle.Default,
    selected: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    action: ListAction = ListAction.None,

    // Content Slots
    leadingContent: ListItemLeadingContent = ListItemLeadingContent.None,
    secondaryText: String? = null,
    showDivider: Boolean = true,
    skeleton: Boolean = false,
    trailingContent: ListItemTrailingContent = ListItemTrailingContent.None,
    variant: ListItemVariant = ListItemVariant.SingleLine,
) {
    // Falls back to a source remembered across recompositions. The same source goes to
    // withInteraction, so a caller-supplied one observes the row's presses and focus.
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Colors depend on the background style and on the action's border style. borderStyle() yields
    // a value only for ActionItem and Selectable, and null for Clickable and None.
    val colors: PieListItemTokens.Colors = PieListItemTokens.colors(style, action.borderStyle())
    // At most one slot drives the row's input. When this is non-null, withInteraction uses it and
    // ignores action for input handling, although action still affects colors and the divider.
    val interactive: PieSemantics? = interactiveContentOf(leadingContent, trailingContent)
    // Used as the indication of the row-level interaction modifier, and drawn with the ripple
    // configuration provided below.
    val ripple = ripple()
    val contentPaddingHorizontal: Dp = PieListItemTokens.contentPaddingHorizontal
    // The vertical padding depends on the variant and is read only by constrainVertically, which
    // drops it when the alignment local is CenterVertically.
    val contentPaddingVertical: Dp = PieListItemTokens.contentPaddingVertical(variant)
    // Both shapes are resolved here because asSkeletonVariant reads theme shapes. Each one is
    // handed to the skeleton modifier together with the skeleton flag.
    val leadingSkeletonVariant: BadgeShape = leadingContent.asSkeletonVariant()
    val trailingSkeletonVariant: BadgeShape = trailingContent.asSkeletonVariant()
    // The ripple shape comes from the tokens and its color from the resolved colors. It is
    // provided to the whole layout, so every ripple inside the row uses it.
    val rippleConfiguration = PieRippleStyles.get(PieListItemTokens.rippleShape, colors.rippleColor)
    ProvideLocalTokens(rippleConfiguration = rippleConfiguration) {
        // Modifier order matters. The caller's modifier comes first, then full width, the
        // per-variant minimum height and the background. The interaction is added after the
        // background, so its ripple draws over the row color, and withListItem comes last.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = PieListItemTokens.getHeight(variant))
                .background(colors.backgroundColor)
                .focusIndicator()
                .withInteraction(
                    interactiveContent = interactive,
                    ripple = ripple,
                    interactionSource = resolvedInteractionSource,
                    interactionMode = action,
                    enabled = enabled,
                )
                .withListItem(enabled, variant),
        ) {
            // All four refs are created on every pass. A ref whose slot is not composed gets no
            // layout, which is why the content links to the parent edges in that case.
            val (leadingRef, contentRef, trailingRef, dividerRef) = createRefs()
            // Defaults to Alignment.Top. A caller provides CenterVertically to center every slot
            // inside the row.
            val verticalAlignment = LocalListItemVerticalAlignment.current
            // A slot is hidden when it is None, or when it is a ComponentMarker in the Compact
            // variant. LeadingContent returns early on the same check, so the content never links
            // to a ref that was not placed.
            val hasLeadingContent = !leadingContent.isLeadingContentHidden(variant)
            val hasTrailingContent = !trailingContent.isTrailingContentHidden(variant)

            LeadingContent(
                colors = colors,
                leadingContent = leadingContent,
                enabled = enabled,
                variant = variant,
                modifier = Modifier
                    .constrainAs(leadingRef) {
                        // The leading slot is pinned to the start edge with horizontal padding,
                        // and its vertical placement follows constrainVertically.
                        start.linkTo(parent.start, contentPaddingHorizontal)
                        constrainVertically(verticalAlignment, contentPaddingVertical, variant)
                    }
                    .skeleton(leadingSkeletonVariant, skeleton, PieListItemTokens.skeletonStyle),
            )

            PieListItemContent(
                colors = colors,
                enabled = enabled,
                primaryText = primaryText,
                secondaryText = secondaryText,
                variant = variant,
                skeleton = skeleton,
                selected = selected,
                modifier = Modifier.constrainAs(contentRef) {
                    // The start follows the leading slot's end when that slot is present, and the
                    // parent's start otherwise. Padding applies to both the start and end links,
                    // so with no slots the text spans the parent width minus two horizontal
                    // paddings.
                    start.linkTo(
                        if (hasLeadingContent) leadingRef.end else parent.start,
                        contentPaddingHorizontal,
                    )
                    end.linkTo(
                        if (hasTrailingContent) trailingRef.start else parent.end,
                        contentPaddingHorizontal,
                    )
                    // fillToConstraints gives the column exactly the width between its two links.
                    // Long text therefore wraps instead of overlapping or pushing out the trailing
                    // slot.
                    width = Dimension.fillToConstraints
                    constrainVertically(verticalAlignment, contentPaddingVertical, variant)
                },
            )

            // The trailing slot is composed only when it is present, so trailingRef is left
            // unplaced for None or for a ComponentMarker in Compact.
            if (hasTrailingContent) {
                // A tag can replace its own description with the override it carries
                val trailingSemantics = if (trailingContent.shouldDisplaySkeleton()) {
                    // This modifier is used only when the trailing content is a Tag with a
                    // non-null loading value. A missing description falls back to an empty one
                    // through orEmpty, and any other content gets the plain Modifier.
                    Modifier.semantics {
                        contentDescription = trailingContent.overrideContentDescription().orEmpty()
                    }
                } else {
                    Modifier
                }
                TrailingContent(
                    colors = colors,
                    trailingContent = trailingContent,
                    enabled = enabled,
                    modifier = Modifier
                        .constrainAs(trailingRef) {
                            // The trailing slot is pinned to the end edge with the same horizontal
                            // padding the content column keeps from it.
                            end.linkTo(parent.end, contentPaddingHorizontal)
                            constrainVertically(verticalAlignment, contentPaddingVertical, variant)
                        }
                        .skeleton(trailingSkeletonVariant, skeleton, PieListItemTokens.skeletonStyle)
                        .then(trailingSemantics),
                )
            }

            // The divider is suppressed whenever the action shows a border, even if showDivider is
            // true. For example, an ActionItem with isOn true, or a Selectable with selected true,
            // draws no divider.
            if (showDivider && !action.shouldDisplayBorder()) {
                HorizontalDivider(
                    modifier = Modifier.constrainAs(dividerRef) {
                        // The divider is inset at the start by the horizontal padding but runs
                        // flush to the end edge. It sits on the row's bottom.
                        start.linkTo(parent.start, contentPaddingHorizontal)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
                )
            }
        }
    }
}

/**
 * Draws the primary and secondary text column, or skeleton bars in their place, with a crossfade
 * whenever skeleton flips.
 */
@Composable
private fun PieListItemContent(
    colors: PieListItemTokens.Colors,
    enabled: Boolean,
    primaryText: String,
    secondaryText: String?,
    variant: ListItemVariant,
    skeleton: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each change of skeleton fades the new content in while the old fades out, both with the same
    // spec. The lambda gets the target state, so its body reads showSkeleton rather than the outer
    // skeleton.
    AnimatedContent(
        targetState = skeleton,
        modifier = modifier,
        transitionSpec = {
            fadeIn(PieSkeletonTokens.alphaAnimationSpec) togetherWith
                fadeOut(PieSkeletonTokens.alphaAnimationSpec)
        },
    ) { showSkeleton ->
        Column {
            when {
                showSkeleton -> {
                    // A 20dp bar stands in for the primary line in every variant.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                            .skeleton(BadgeShape.Text, true, PieListItemTokens.skeletonStyle),
                    )
                    // A second, shorter 14dp bar below a spacing token appears only in MultiLine,
                    // matching where secondary text can show.
                    if (variant == ListItemVariant.MultiLine) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = PieListItemTokens.skeletonVerticalSpacing)
                                .height(14.dp)
                                .skeleton(BadgeShape.Text, true, PieListItemTokens.skeletonStyle),
                        )
                    }
                }

                else -> {
                    // The color follows enabled and the text style follows selected. Here,
                    // selection changes only the typography.
                    Text(
                        text = primaryText,
                        modifier = Modifier.fillMaxWidth().testTag("Pie::ListItem::PrimaryText"),
                        color = colors.primaryTextColor(enabled).value,
                        style = PieListItemTokens.primaryTextStyle(selected),
                    )
                    when {
                        // Secondary text needs both a non-null value and the MultiLine variant. In
                        // any other variant a provided secondaryText is not drawn.
                        secondaryText != null && variant == ListItemVariant.MultiLine -> {
                            Text(
                                text = secondaryText,
                                modifier = Modifier.fillMaxWidth().testTag("Pie::ListItem::SecondaryText"),
                                color = colors.secondaryTextColor(enabled).value,
                                style = PieListItemTokens.secondaryTextStyle,
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Maps each leading subtype to its component. Avatar, Flag, Icon, IconWithBackground and
 * PaymentIcon are dimmed to half alpha when disabled, while Checkbox and RadioButton get a
 * disabled state instead.
 */
@Composable
private fun LeadingContent(
    colors: PieListItemTokens.Colors,
    leadingContent: ListItemLeadingContent,
    enabled: Boolean,
    variant: ListItemVariant,
    modifier: Modifier = Modifier,
) {
    // This repeats the hasLeadingContent check in PieListItem, so a hidden slot composes nothing
    // even though a constrained modifier is passed in.
    if (leadingContent.isLeadingContentHidden(variant)) {
        return
    }
    when (leadingContent) {
        ListItemLeadingContent.None -> Unit

        is ListItemLeadingContent.Avatar -> {
            // Disabled avatars are shown at half opacity. Color, emphasis and size come from the
            // slot value.
            PieAvatar(
                variant = leadingContent.variant,
                modifier = if (enabled) modifier else modifier.alpha(0.5f),
                brandColor = leadingContent.color,
                emphasis = leadingContent.emphasis,
                componentSize = leadingContent.size,
            )
        }

        is ListItemLeadingContent.Checkbox -> {
            // The checkbox gets an empty label and applyHideSemantics(true), and its onClick is
            // passed through unchanged. When this content is PieSemantics, the row's own modifier
            // from withInteraction handles input for it.
            PieCheckbox(
                RadioLabel.EmptyLabel,
                leadingContent.onClick,
                modifier.applyHideSemantics(true),
                leadingContent.selected,
                fieldStatus = FieldStatus.Enabled.takeIf { enabled } ?: FieldStatus.Disabled,
            )
        }

        is ListItemLeadingContent.Flag -> {
            // Flags use a fixed token size, applied before the disabled alpha.
            val sizedModifier = modifier.size(PieListItemTokens.flagSize)
            Icon(
                leadingContent.icon,
                if (!enabled) sizedModifier.alpha(0.5f) else sizedModifier,
            )
        }

        is ListItemLeadingContent.Icon -> {
            // The tint comes from the colors for the enabled state, and PieIcon also receives
            // enabled and the half-alpha modifier when disabled.
            PieIcon(
                leadingContent.icon.tint(colors.iconTint(enabled).value),
                PieListItemTokens.sizeToken,
                if (enabled) modifier else modifier.alpha(0.5f),
                enabled,
            )
        }

        is ListItemLeadingContent.IconWithBackground -> {
            // Same as Icon, but it also passes the slot's background variant to PieIcon.
            PieIcon(
                leadingContent.icon.tint(colors.iconTint(enabled).value),
                PieListItemTokens.sizeToken,
                if (enabled) modifier else modifier.alpha(0.5f),
                enabled,
                variant = leadingContent.variant,
            )
        }

        is ListItemLeadingContent.PaymentIcon -> {
            // Payment icons use their own token size, with the same half-alpha dimming when
            // disabled.
            val sizedModifier = modifier.size(PieListItemTokens.paymentIconSize)
            Icon(
                leadingContent.icon,
                if (!enabled) sizedModifier.alpha(0.5f) else sizedModifier,
            )
        }

        is ListItemLeadingContent.RadioButton -> {
            // The click always reports true, so tapping an already selected radio reports
            // selection again rather than clearing it.
            PieRadioButton(
                RadioLabel.EmptyLabel,
                { leadingContent.onClick(true) },
                leadingContent.selected,
                modifier.applyHideSemantics(true),
                state = ComponentState.Enabled.takeIf { enabled } ?: ComponentState.Disabled,
            )
        }

        is ListItemLeadingContent.Thumbnail -> {
            // The thumbnail is enabled only when both the row and the thumbnail's own flag are
            // enabled. No alpha is applied here, unlike the icon-like subtypes.
            PieThumbnail(
                leadingContent.contentDescription,
                leadingContent.painter,
                PieListItemTokens.thumbnailSize,
                modifier,
                enabled = enabled && leadingContent.enabled,
                showPlaceholder = leadingContent.showPlaceholder,
                inset = leadingContent.useInternalPadding,
                variant = leadingContent.variant,
            )
        }
    }
}

/**
 * Maps each trailing subtype to its component. The None branch keeps the when exhaustive, although
 * PieListItem calls this only when the slot is present.
 */
@Composable
private fun TrailingContent(
    colors: PieListItemTokens.Colors,
    trailingContent: ListItemTrailingContent,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    when (trailingContent) {
        ListItemTrailingContent.None -> Unit

        is ListItemTrailingContent.Checkbox -> {
            PieCheckbox(
                RadioLabel.EmptyLabel,
                trailingContent.onClick,
                modifier.applyHideSemantics(true),
                trailingContent.selected,
                fieldStatus = FieldStatus.Enabled.takeIf { enabled } ?: FieldStatus.Disabled,
            )
        }

        is ListItemTrailingContent.Icon -> {
            // The trailing icon is sized from tokens, tinted per enabled state, and dimmed to half
            // alpha when disabled.
            val sizedModifier = modifier.size(PieListItemTokens.trailingIconSize)
            Icon(
                trailingContent.icon.tint(colors.iconTint(enabled).value),
                if (!enabled) sizedModifier.alpha(0.5f) else sizedModifier,
            )
        }

        is ListItemTrailingContent.RadioButton -> {
            // As with the leading radio, the click always passes true regardless of the current
            // selection.
            PieRadioButton(
                RadioLabel.EmptyLabel,
                { trailingContent.onClick(true) },
                trailingContent.selected,
                modifier.applyHideSemantics(true),
                state = ComponentState.Enabled.takeIf { enabled } ?: ComponentState.Disabled,
            )
        }

        is ListItemTrailingContent.Tag -> {
            // Tags are always large. Enabled is passed to PieTag rather than applied as alpha.
            PieTag(
                trailingContent.text.toStyledString(),
                modifier,
                enabled,
                size = TagSize.Large,
                variant = trailingContent.variant,
            )
        }

        is ListItemTrailingContent.Text -> {
            // Meta text uses its own color per enabled state, plus token alignment and style. Its
            // width is bounded by the end link only.
            Text(
                text = trailingContent.text,
                modifier = modifier,
                color = colors.metaTextColor(enabled).value,
                textAlign = PieListItemTokens.metaTextAlign,
                style = PieListItemTokens.metaTextStyle,
            )
        }

        is ListItemTrailingContent.Toggle -> {
            // The slot's onClick is wired as onCheckedChange, so it receives the new checked
            // value.
            PieSwitch(
                trailingContent.selected,
                AccessibleLabel.EmptyLabel,
                modifier.applyHideSemantics(true),
                enabled,
                onCheckedChange = trailingContent.onClick,
            )
        }
    }
}

/**
 * One preview is rendered for each variant supplied by OptionPreviewProvider.
 */
@Composable
@Preview
private fun PieListItemPreview(
    @PreviewParameter(OptionPreviewProvider::class)
    variant: ListItemVariant,
) {
    JetTheme {
        Preview(variant = variant)
    }
}

/**
 * Same set of rows as the regular preview, with skeleton turned on.
 */
@Composable
@Preview
private fun PieListItemSkeletonPreview(
    @PreviewParameter(OptionPreviewProvider::class)
    variant: ListItemVariant,
) {
    JetTheme {
        Preview(variant = variant, skeleton = true)
    }
}

/**
 * Stacks rows that cover every leading and trailing subtype in a 360dp surface. Each row passes
 * secondary text, so MultiLine shows both lines.
 */
@Composable
private fun Preview(variant: ListItemVariant, skeleton: Boolean = false) {
    Surface(modifier = Modifier.width(360.dp)) {
        Column {
            PieListItem(
                primaryText = "Primary Text",
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.Avatar(UserAvatarState.Initials("AA")),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.Icon(
                    IconContent.DecorativeIcon(painterRes(R.drawable.ic_pie_placeholder_placeholder)),
                ),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.Icon(
                    IconContent.AccessibleIcon(
                        painterRes(R.drawable.ic_pie_placeholder_placeholder),
                        "placeholder",
                    ),
                ),
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.IconWithBackground(
                    IconContent.DecorativeIcon(painterRes(R.drawable.ic_pie_placeholder_placeholder)),
                    Background.StatusBackground.Neutral,
                ),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.RadioButton({}, true),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.RadioButton({}, false),
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.Checkbox({}, true),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.Checkbox({}, false),
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.Flag(
                    IconContent.ResourceIcon(R.drawable.ic_pie_flag_united_kingdom),
                ),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.PaymentIcon(
                    IconContent.BasicIcon(painterRes(R.drawable.ic_pie_payment_card_account_credit_filled)),
                ),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.Text("Some text that wraps"),
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                leadingContent = ListItemLeadingContent.Thumbnail(
                    "Thumbnail",
                    ColorPainter(Color.LightGray),
                ),
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.Tag("Label"),
                variant = variant,
            )

            PieListItem(
                primaryText = "Primary Text",
                secondaryText = "Secondary Text",
                skeleton = skeleton,
                trailingContent = ListItemTrailingContent.Toggle({}, true),
                variant = variant,
            )
        }
    }
}

/**
 * Applies one vertical rule to every slot, so the leading slot, the text and the trailing slot
 * line up by the same alignment and padding.
 */
private fun ConstrainScope.constrainVertically(
    alignment: Alignment.Vertical,
    paddingVertical: Dp,
    variant: ListItemVariant,
) {
    // When centered, each slot links to both parent edges with no margin. The default bias then
    // centers it, and the padding is ignored.
    if (alignment == Alignment.CenterVertically) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        return
    }
    // Otherwise the slot sits between padded edges. With the default bias it is centered in that
    // space, so a short slot in a tall row floats in the middle.
    top.linkTo(parent.top, paddingVertical)
    bottom.linkTo(parent.bottom, paddingVertical)
    // In MultiLine, a bias of 0 pins the slot to the top padding, so an icon stays beside the
    // first line when a neighbor makes the row taller.
    if (variant == ListItemVariant.MultiLine) {
        verticalBias = 0f
    }
}

/**
 * Only ActionItem and Selectable carry a border style. The when has no else branch, so a new
 * ListAction subtype must be handled here before it compiles.
 */
private fun ListAction.borderStyle(): ListAction.BorderStyle? {
    return when (this) {
        is ListAction.ActionItem -> borderStyle
        is ListAction.Selectable -> borderStyle
        is ListAction.Clickable, is ListAction.None -> null
    }
}

/**
 * Decides which slot drives the row's input. If only one slot is PieSemantics, that slot is
 * returned. If neither is, the result is null and the ListAction decides. If both are, trailing
 * wins; for example, a leading Checkbox with a trailing Toggle returns the Toggle.
 */
private fun interactiveContentOf(
    leadingContent: ListItemLeadingContent,
    trailingContent: ListItemTrailingContent,
): PieSemantics? {
    return when (leadingContent) {
        is PieSemantics -> {
            when (trailingContent) {
                is PieSemantics -> {
                    // This runs during composition, so the message is logged again on each
                    // recomposition while both slots qualify.
                    Log.wtf(
                        "PieListItem",
                        "Both leading and trailing content are interactive!\n" +
                            "This is not supported, defaulting to just trailing content being interactive.",
                    )
                    trailingContent
                }

                else -> leadingContent
            }
        }

        else -> {
            when (trailingContent) {
                is PieSemantics -> trailingContent
                else -> null
            }
        }
    }
}

/**
 * Flag, RadioButton, Avatar and IconWithBackground get a circular placeholder. Everything else,
 * None included, gets the theme's small shape.
 */
@Composable
@ReadOnlyComposable
private fun ListItemLeadingContent.asSkeletonVariant(): BadgeShape {
    // The when has no else branch, so any new leading subtype fails to compile until it is given a
    // placeholder shape.
    return when (this) {
        is ListItemLeadingContent.Flag,
        is ListItemLeadingContent.RadioButton,
        is ListItemLeadingContent.Avatar,
        is ListItemLeadingContent.IconWithBackground,
        -> BadgeShape.Circle

        is ListItemLeadingContent.Checkbox,
        is ListItemLeadingContent.Thumbnail,
        is ListItemLeadingContent.PaymentIcon,
        is ListItemLeadingContent.None,
        is ListItemLeadingContent.Icon,
        -> BadgeShape.Box(JetThemeValues.shapes.small)
    }
}

/**
 * Like the leading mapping, this is exhaustive over the trailing subtypes, so a new subtype needs
 * a shape before it compiles.
 */
@Composable
@ReadOnlyComposable
private fun ListItemTrailingContent.asSkeletonVariant(): BadgeShape {
    // Toggle and Tag get a pill, Text gets a text bar and RadioButton a circle. The rest use the
    // theme's small shape.
    return when (this) {
        is ListItemTrailingContent.Toggle,
        is ListItemTrailingContent.Tag,
        -> BadgeShape.Pill

        is ListItemTrailingContent.Text -> BadgeShape.Text

        is ListItemTrailingContent.RadioButton -> BadgeShape.Circle

        is ListItemTrailingContent.Checkbox,
        is ListItemTrailingContent.Icon,
        is ListItemTrailingContent.None,
        -> BadgeShape.Box(JetThemeValues.shapes.small)
    }
}

/**
 * Returns null for any content that is not a Tag, and for a Tag whose loading is null or has no
 * description.
 */
private fun ListItemTrailingContent.overrideContentDescription(): String? {
    return (this as? ListItemTrailingContent.Tag)?.loading?.contentDescription
}

/**
 * The split matches borderStyle(): only ActionItem (when isOn) and Selectable (when selected) show
 * a border. The result hides the divider in PieListItem.
 */
private fun ListAction.shouldDisplayBorder(): Boolean {
    return when (this) {
        is ListAction.ActionItem -> isOn
        is ListAction.Selectable -> selected
        is ListAction.Clickable, is ListAction.None -> false
    }
}

/**
 * True only for a Tag with a non-null loading value. It gates the semantics override on the
 * trailing slot.
 */
private fun ListItemTrailingContent.shouldDisplaySkeleton(): Boolean {
    return (this as? ListItemTrailingContent.Tag)?.loading != null
}

/**
 * Builds a single input modifier and appends it with then, so it keeps its place after the
 * background and focus indicator in the row's chain.
 */
private fun Modifier.withInteraction(
    interactiveContent: PieSemantics?,
    ripple: Indication,
    interactionSource: MutableInteractionSource,
    interactionMode: ListAction,
    enabled: Boolean,
): Modifier {
    // Slot semantics take precedence: when a slot qualifies, every branch below ignores
    // interactionMode. The else case covers PieSemantics subtypes not listed here and adds no
    // input.
    val interaction = if (interactiveContent != null) {
        // Selectable maps to selectable and always reports true to onClick. Toggleable and
        // Switchable map to toggleable and pass the new value through.
        when (interactiveContent) {
            is PieSemantics.Selectable -> Modifier.selectable(
                selected = interactiveContent.selected,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactiveContent.role,
                onClick = { interactiveContent.onClick(true) },
            )

            is PieSemantics.Toggleable -> Modifier.toggleable(
                value = interactiveContent.selected,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactiveContent.role,
                onValueChange = interactiveContent.onClick,
            )

            is PieSemantics.Switchable -> Modifier.toggleable(
                value = interactiveContent.isOn,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactiveContent.role,
                onValueChange = interactiveContent.onCheckedChange,
            )

            is PieSemantics.Clickable -> Modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactiveContent.role,
                onClick = interactiveContent.onClick,
            )

            else -> Modifier
        }
    } else {
        // ActionItem and Selectable map to toggleable and pass the new value through. Only
        // Clickable passes an onClickLabel.
        when (interactionMode) {
            is ListAction.Clickable -> Modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                onClickLabel = interactionMode.label,
                role = interactionMode.role,
                onClick = interactionMode.onClick,
            )

            is ListAction.ActionItem -> Modifier.toggleable(
                value = interactionMode.isOn,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactionMode.role,
                onValueChange = interactionMode.onCheckedChange,
            )

            is ListAction.Selectable -> Modifier.toggleable(
                value = interactionMode.selected,
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled,
                role = interactionMode.role,
                onValueChange = interactionMode.onClick,
            )

            is ListAction.None -> Modifier
        }
    }
    // For ListAction.None, or an unmatched slot type, interaction is the empty Modifier, so then
    // leaves the chain unchanged.
    return then(interaction)
}

/**
 * && binds tighter than ||, so this reads as (ComponentMarker and Compact) or None. For example, a
 * ComponentMarker slot is hidden in Compact but shown in SingleLine and MultiLine.
 */
private fun ListItemLeadingContent.isLeadingContentHidden(variant: ListItemVariant): Boolean {
    return this is ComponentMarker && variant == ListItemVariant.Compact || this is ListItemLeadingContent.None
}

/**
 * Same rule as for the leading slot. PieListItem uses it both to decide whether to compose the
 * trailing slot and where the text column ends.
 */
private fun ListItemTrailingContent.isTrailingContentHidden(variant: ListItemVariant): Boolean {
    return this is ComponentMarker && variant == ListItemVariant.Compact || this is ListItemTrailingContent.None
}
