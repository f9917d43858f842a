/*
 * Draws one themed list row in Compose: an optional leading element, one or two lines of text, an
 * optional trailing element and an optional divider, placed with ConstraintLayout. ListItem first
 * asks resolveInteractiveContent which side drives interaction for the whole row. It turns that
 * into a clickable, toggleable or selectable modifier with a token ripple, then adds list-item
 * semantics mapped from LineMode2. The private composables LeadingContent, ListItemContent and
 * TrailingContent each get a modifier that carries their constraint reference, so they only work
 * when called inside the ConstraintLayout scope. Controls drawn inside the row get primaryText as
 * an invisible label and pass through applyHideSemantics(true).
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.logging3.DebugLog

import app.theme.JetBridgeTheme

import app.ui.PieSemantics
import app.ui.applyDefaultSemantics
import app.ui.applyHideSemantics

import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LineMode2
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.ListItemVariant
import com.privomex.pie2.components.NotificationSize
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.PieSwitch
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.PieListItemTokens
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.TagVariant
import com.privomex.pie2.components.TextFieldAccessory

import pie2.semantics.withListItem

/**
 * Use [ListItem] to display an item as one to two lines of text with a leading or trailing visual element
 * e.g. Checkboxes, Icons, Radio Buttons, Toggles, etc.
 *
 * @param interactionSource Interaction source used for the item's ripple indication.
 *
 * @param showDivider Optional param to show/hide a divider below the ListItem.
 *
 * @param variant The non-nullable [LineMode2] for the ListItem.
 *
 * May be one of:
 *  - [LineMode2.SingleLine] Default value. Only the [primaryText] is shown.
 *  - [LineMode2.MultiLine] If configured with [LineMode2.MultiLine], the [secondaryText] is shown, if supplied.
 *
 * @param primaryText Primary text
 *
 * @param secondaryText Optional secondary text. Only shown if variant is multiline.
 *
 * @param leadingContent [LeadingContent] sealed class that contains Composables that
 * may be of type: None | Icon | RadioButton | Checkbox | Thumbnail | Avatar | PaymentIcon | Flag | IconWithBackground
 *
 * @param trailingContent - Optional content that appears at the end of the box.
 * Populate with [TextFieldAccessory]
 *
 * @param backgroundColor The desired background color.
 */
@Composable
public fun ListItem(
  primaryText: String,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  leadingContent: ListItemLeadingContent = ListItemLeadingContent.None,
  secondaryText: String? = null,
  showDivider: Boolean = true,
  trailingContent: ListItemTrailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(TextFieldAccessory.None),
  backgroundColor: Color = ListItemTokens.getBackgroundColor(),
  variant: LineMode2 = LineMode2.SingleLine
) {
  // The token getters below run inside JetBridgeTheme, but the backgroundColor default is a
  // default argument, so it is read at the call site before this theme wraps anything.
  JetBridgeTheme {
    // Read once and shared by all three interaction branches, so every variant gets the same
    // ripple color.
    val rippleColor = ListItemTokens.getRippleColor()
    val contentPaddingHorizontal = ListItemTokens.getContentPaddingHorizontal()
    // Vertical padding depends on the line mode, so MultiLine rows can get different spacing from
    // SingleLine or Compact rows.
    val contentPaddingVertical = ListItemTokens.contentPaddingVertical(variant)

    // The caller's modifier comes first, so its own size or padding applies outside the
    // background. Default semantics are added to this base so every branch below inherits them.
    val backgroundModifier = modifier.fillMaxWidth().background(backgroundColor).applyDefaultSemantics()

    // When resolveInteractiveContent returns null, or a PieSemantics kind not matched below, the
    // else branch leaves the row without any click handling.
    val interactiveModifier =
      when (val interactiveContent = resolveInteractiveContent(leadingContent, trailingContent)) {
        is PieSemantics.Clickable -> {
          // The shared interactionSource lets a caller who passes their own source observe presses
          // on the whole row.
          backgroundModifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(color = rippleColor),
            role = interactiveContent.role,
            onClick = interactiveContent.onClick
          )
        }

        is PieSemantics.Toggleable -> {
          // toggleable passes the negation of selected to onClick, so the caller receives the
          // requested new state.
          backgroundModifier.toggleable(
            value = interactiveContent.selected,
            interactionSource = interactionSource,
            indication = ripple(color = rippleColor),
            role = interactiveContent.role,
            onValueChange = interactiveContent.onClick
          )
        }

        is PieSemantics.Selectable -> {
          // selectable's onClick takes no argument, so the row always reports true. Tapping an
          // already selected row calls onClick(true) again and can never deselect it.
          backgroundModifier.selectable(
            selected = interactiveContent.selected,
            interactionSource = interactionSource,
            indication = ripple(color = rippleColor),
            role = interactiveContent.role,
            onClick = { interactiveContent.onClick(true) }
          )
        }

        else -> backgroundModifier
      }

    // enabled is always true here. The when covers all three LineMode2 cases, so adding a new mode
    // requires a mapping here.
    val composableModifier =
      interactiveModifier.withListItem(
        enabled = true,
        variant = when (variant) {
          LineMode2.SingleLine -> ListItemVariant.SingleLine
          LineMode2.MultiLine -> ListItemVariant.MultiLine
          LineMode2.Compact -> ListItemVariant.Compact
        }
      )

    ConstraintLayout(modifier = composableModifier) {
      // dividerRef is only bound to a layout when showDivider is true.
      val (leadingContentRef, textContentRef, trailingContentRef, dividerRef) = createRefs()

      // Linking both top and bottom to the parent centers the leading element vertically in rows
      // of any height.
      val leadingContentModifier = Modifier
        .constrainAs(leadingContentRef) {
          start.linkTo(parent.start)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        }
        .padding(horizontal = contentPaddingHorizontal)
        .testTag("TAG_LIST_ITEM_LEADING_CONTENT")

      LeadingContent(
        leadingContent = leadingContent,
        primaryText = primaryText,
        modifier = leadingContentModifier
      )

      val primaryAndSecondaryModifier = Modifier
        .constrainAs(textContentRef) {
          // With no leading element the text starts at the parent edge; otherwise it starts where
          // the leading element ends.
          if (leadingContent == ListItemLeadingContent.None) {
            start.linkTo(parent.start)
          } else {
            start.linkTo(leadingContentRef.end)
          }

          // This compares by equals against a freshly built DefaultListItemTrailingContent(None),
          // so the branch depends on that type's equality. With Text("Meta") as the trailing
          // content, the text ends at the trailing element's start, so long text stops short of
          // the label.
          if (trailingContent == ListItemTrailingContent.DefaultListItemTrailingContent(
              TextFieldAccessory.None
            )
          ) {
            end.linkTo(parent.end)
          } else {
            end.linkTo(trailingContentRef.start)
          }

          top.linkTo(parent.top)
          // In MultiLine the text column is pinned only to the top, so a second line grows it
          // downward and the row height follows. Other modes pin both edges and center the text.
          if (variant != LineMode2.MultiLine) {
            bottom.linkTo(parent.bottom)
          }
          // fillToConstraints sizes the text width to the span between its start and end anchors,
          // so long text wraps instead of running under the trailing element.
          width = Dimension.fillToConstraints
        }
        .padding(vertical = contentPaddingVertical)
        .run {
          // Horizontal padding is added only when there is no leading element. Otherwise the
          // leading element's own horizontal padding already separates it from the text.
          if (leadingContent == ListItemLeadingContent.None) {
            padding(horizontal = contentPaddingHorizontal)
          } else {
            this
          }
        }

      ListItemContent(
        primaryText = primaryText,
        secondaryText = secondaryText,
        lineMode = variant,
        modifier = primaryAndSecondaryModifier
      )

      // Mirrors the leading constraints on the end side: the trailing element hugs the parent end
      // and is centered vertically.
      val trailingContentModifier = Modifier
        .constrainAs(trailingContentRef) {
          end.linkTo(parent.end)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        }
        .padding(horizontal = contentPaddingHorizontal)
        .testTag(
          "TAG_LIST_ITEM_TRAILING_CONTENT"
        )

      TrailingContent(
        trailingContent = trailingContent,
        primaryText = primaryText,
        modifier = trailingContentModifier
      )

      // Without a leading element the divider runs the full width. With one, it starts at the text
      // start, so the divider appears indented past the leading element.
      if (showDivider) {
        val dividerModifier = Modifier
          .constrainAs(dividerRef) {
            if (leadingContent == ListItemLeadingContent.None) {
              start.linkTo(parent.start)
            } else {
              start.linkTo(textContentRef.start)
            }
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
          }
          .testTag("TAG_LIST_ITEM_DIVIDER")
        PieDivider(
          modifier = dividerModifier
        )
      }
    }
  }
}

/**
 * PRIVATE - Composable for the [LeadingContent] of a ListItem
 */
@Composable
private fun LeadingContent(
  leadingContent: ListItemLeadingContent,
  primaryText: String,
  modifier: Modifier = Modifier
) {
  // None, Avatar and Thumbnail emit nothing here, so no layout receives the leading constraint
  // modifier for them.
  when (leadingContent) {
    ListItemLeadingContent.None -> {
      // Default, EmptyView
    }

    is ListItemLeadingContent.Checkbox -> {
      // The checkbox is labelled with primaryText but hidden, so the row speaks for it. Its
      // arguments are positional: label, callback, modifier, state.
      PieCheckbox(
        RadioLabel.InvisibleLabel(primaryText),
        leadingContent.onClick,
        modifier.applyHideSemantics(true),
        leadingContent.selected
      )
    }

    is ListItemLeadingContent.Flag -> {
      Icon(
        icon = leadingContent.icon,
        modifier = modifier.size(PieListItemTokens.flagSize)
      )
    }

    is ListItemLeadingContent.Icon -> {
      Icon(
        icon = leadingContent.icon.tintIcon(ListItemTokens.getIconTint()),
        modifier = modifier.size(ListItemTokens.getIconSize())
      )
    }

    is ListItemLeadingContent.IconWithBackground -> {
      // Logs a warning on every composition of such an item. It then falls back to a plain tinted
      // icon at the standard icon size, so the background is not drawn.
      DebugLog.logWarning(
        "ListItem",
        "IconWithBackground isn't supported in this version of ListItem. Please, use PieListItem instead."
      )
      Icon(
        icon = leadingContent.icon.tintIcon(ListItemTokens.getIconTint()),
        modifier = modifier.size(ListItemTokens.getIconSize())
      )
    }

    is ListItemLeadingContent.PaymentIcon -> {
      Icon(
        icon = leadingContent.icon,
        modifier = modifier.size(PieListItemTokens.paymentIconSize)
      )
    }

    is ListItemLeadingContent.RadioButton -> {
      // Keyed on leadingContent, so a new content instance builds a fresh lambda. A radio tap can
      // only select, so it always reports true.
      val onRadioSelectedChange = remember(leadingContent) {
        return@remember {
          leadingContent.onClick(true)
        }
      }
      PieRadioButton(
        RadioLabel.InvisibleLabel(primaryText),
        onRadioSelectedChange,
        leadingContent.selected,
        modifier.applyHideSemantics(true)
      )
    }

    is ListItemLeadingContent.Avatar -> {
      // Not rendered by this ListItem
    }

    is ListItemLeadingContent.Thumbnail -> {
      // Not rendered by this ListItem
    }
  }
}

/**
 * PRIVATE - Composable for primary and optional secondary ListItem text.
 * @param modifier Optional modifier
 */
@Composable
private fun ListItemContent(
  primaryText: String,
  secondaryText: String?,
  lineMode: LineMode2,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = primaryText,
      style = ListItemTokens.getPrimaryTextStyle(),
      modifier = Modifier.testTag("TAG_LIST_ITEM_PRIMARY_TEXT")
    )

    // Both conditions are needed: a supplied secondaryText is still dropped in SingleLine or
    // Compact mode, and MultiLine with null shows only the primary line.
    if (secondaryText != null && lineMode == LineMode2.MultiLine) {
      Text(
        text = secondaryText,
        style = ListItemTokens.getSecondaryTextStyle(),
        modifier = Modifier.testTag("TAG_LIST_ITEM_SECONDARY_TEXT")
      )
    }
  }
}

/**
 * PRIVATE - Composable for default [ListItemTrailingContent]'s trailing content
 */
@Composable
private fun DefaultListItemTrailingContent(
  trailingContent: TextFieldAccessory,
  primaryText: String,
  modifier: Modifier = Modifier
) {
  when (trailingContent) {
    TextFieldAccessory.None -> {
      // Default, EmptyView
    }

    is TextFieldAccessory.Tag -> {
      // Tags here always use Large size and the Neutral status variant, whatever the caller's
      // context.
      PieTag(
        trailingContent.text,
        modifier,
        size = NotificationSize.Large,
        variant = TagVariant.StatusRole.Neutral
      )
    }

    is TextFieldAccessory.Icon -> {
      Icon(
        icon = trailingContent.icon.tintIcon(ListItemTokens.getIconTint()),
        modifier = modifier.size(ListItemTokens.getIconSize())
      )
    }

    is TextFieldAccessory.Text -> {
      Text(
        text = trailingContent.text,
        style = ListItemTokens.getMetaTextStyle(),
        modifier = modifier
      )
    }

    is TextFieldAccessory.Toggle -> {
      // The switch receives only its state, a label and a modifier; no callback is passed to it
      // here.
      PieSwitch(
        trailingContent.selected,
        AccessibleLabel.InvisibleLabel(primaryText),
        modifier.applyHideSemantics(true)
      )
    }

    is TextFieldAccessory.Checkbox -> {
      PieCheckbox(
        RadioLabel.InvisibleLabel(primaryText),
        trailingContent.onClick,
        modifier.applyHideSemantics(true),
        trailingContent.selected
      )
    }

    is TextFieldAccessory.RadioButton -> {
      // Same pattern as the leading radio button: the remembered lambda is rebuilt per content
      // instance and always requests selection with true.
      val onRadioSelectedChange = remember(trailingContent) {
        return@remember {
          trailingContent.onClick(true)
        }
      }
      PieRadioButton(
        RadioLabel.InvisibleLabel(primaryText),
        onRadioSelectedChange,
        trailingContent.selected,
        modifier.applyHideSemantics(true)
      )
    }
  }
}

/**
 * PRIVATE - Renders the [ListItemTrailingContent] of a ListItem
 */
@Composable
private fun TrailingContent(
  trailingContent: ListItemTrailingContent,
  primaryText: String,
  modifier: Modifier = Modifier
) {
  // A TrailingContentPlaceholder is drawn as an icon with the same tint and size as leading icons.
  when (trailingContent) {
    is ListItemTrailingContent.DefaultListItemTrailingContent -> {
      DefaultListItemTrailingContent(
        trailingContent = trailingContent.trailingContent,
        modifier = modifier,
        primaryText = primaryText
      )
    }

    is ListItemTrailingContent.TrailingContentPlaceholder -> {
      Icon(
        icon = trailingContent.getTrailingContent().tintIcon(ListItemTokens.getIconTint()),
        modifier = modifier.size(ListItemTokens.getIconSize())
      )
    }
  }
}

/**
 * Preview showing six rows with different leading and trailing combinations. They sit inside one
 * LazyColumn slot built from a single-element list. Only the third row sets MultiLine, so it is
 * the only one whose secondary text appears; the rest default to SingleLine and drop it.
 */
@Composable
@Preview
private fun ListItemPreview() {
  JetBridgeTheme {
    Surface {
      Column {
        LazyColumn {
          items(listOf("")) {
            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.Text(
                  text = "Meta"
                )
              ),
              leadingContent = ListItemLeadingContent.RadioButton(
                selected = true,
                onClick = {}
              )
            )

            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.Text(
                  text = "Meta"
                )
              ),
              leadingContent = ListItemLeadingContent.Checkbox(
                selected = true,
                onClick = {}
              )
            )

            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.Text(
                  text = "Meta"
                )
              ),
              variant = LineMode2.MultiLine
            )

            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.Toggle(
                  selected = true,
                  onClick = {}
                )
              )
            )

            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.Checkbox(
                  selected = true,
                  onClick = {}
                )
              )
            )

            ListItem(
              primaryText = "Primary text",
              secondaryText = "This is secondary text",
              trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                TextFieldAccessory.RadioButton(
                  selected = true,
                  onClick = {}
                )
              )
            )
          }
        }
      }
    }
  }
}

/**
 * Picks the content that makes the whole item interactive; when both sides are interactive,
 * the trailing content wins.
 */
private fun resolveInteractiveContent(
  leadingContent: ListItemLeadingContent, trailingContent: ListItemTrailingContent
): PieSemantics? {
  // Branch order matters: the both-sides check must come before the leading-only branch, or
  // leading content would win. If both leading and trailing content are PieSemantics, the trailing
  // one is returned and a verbose log is written. A TrailingContentPlaceholder never makes the row
  // interactive here.
  return when {
    leadingContent is PieSemantics && trailingContent is ListItemTrailingContent.DefaultListItemTrailingContent && trailingContent.trailingContent is PieSemantics -> {
      DebugLog.logVerbose(
        "ListItem",
        "Both leading and trailing content are interactive!\n" +
          "This is not supported, defaulting to just trailing content being interactive."
      )
      trailingContent.trailingContent as PieSemantics
    }

    leadingContent is PieSemantics -> leadingContent
    trailingContent is ListItemTrailingContent.DefaultListItemTrailingContent && trailingContent.trailingContent is PieSemantics -> trailingContent.trailingContent as PieSemantics
    else -> null
  }
}

/**
 * Builds a new TintedIcon from any IconContent, keeping its painter and contentDescription. Any
 * tint the icon already had is replaced by the given one.
 */
fun IconContent.tintIcon(
  tint: Color
): IconContent.TintedIcon {
  return IconContent.TintedIcon(
    painter = painter,
    contentDescription = contentDescription,
    tint = tint
  )
}
