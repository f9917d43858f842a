/*
 * Draws a bottom navigation bar of three to five items, either as a docked bar or as a floating
 * toolbar, after checking its input. PieBottomNavigation validates the items, measures the row's
 * width and splits it evenly so each item's tooltip box gets a fixed width. It then hands a row of
 * NavigationBarItems to BottomNavigationSkeleton, which picks the container for the variant. In
 * the floating variant, an optional scroll behavior moves the toolbar, and applyOffsetAlpha fades
 * it as it slides away. Selection is not stored here: the caller passes selectedItemId and updates
 * it from onSelectionChange.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingToolbarDefaults
import androidx.compose.material3.FloatingToolbarScrollBehavior
import androidx.compose.material3.HorizontalFloatingToolbar
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import pie2.semantics.bottomNavigation
import theme.JetTheme
import app.theme3.JetThemeValues
import app.theme3.PieRippleStyles
import app.ui.KeyBuilder
import app.ui.ProvideLocalTokens
import app.ui.pxToDp
import app.ui.surface
import app.ui.zeroElevation
import drawables.PieIconIds
import app.resources.DrawableIds as BrandDrawables

/**
 * Pie bottom navigation that lets users switch between top-level destinations.
 *
 * @param items The list of items to display in the bottom navigation bar. The number of items must be between 3 and 5 (inclusive).
 * Each item must have a unique ID.
 * @param onSelectionChange Callback that is invoked when an item is clicked, with the ID of the clicked item.
 * @param variant BottomNavigation variant.
 * @param modifier [Modifier] for this composable.
 * @param selectedItemId The currently selected item ID. Must match the `itemId` of one of the items in the `items` list.
 * @param scrollBehavior An optional [BottomNavigationScrollBehavior] variable used to track how the bottom navigation bar should react to scrolling.
 *
 */
@Composable
public fun PieBottomNavigation(
  items: List<BottomNavigationItem>,
  onSelectionChange: (String) -> Unit,
  variant: BottomNavigationVariant,
  modifier: Modifier = Modifier,
  scrollBehavior: BottomNavigationScrollBehavior? = null,
  selectedItemId: String = items.first().itemId,
) {
  // These checks run on every composition, and a failed require throws IllegalArgumentException.
  // With an empty list, the default selectedItemId calls items.first(), which throws
  // NoSuchElementException before this check runs.
  require(
    value = items.size in 3..5,
  ) {
    "BottomNavigation requires between 3 and 5 items, but received ${items.size} items."
  }
  // groupingBy counts how often each ID occurs, and only counts above one are kept. For IDs a, b,
  // a the map is {a=2}, so the message names 'a'.
  val duplicatesInIds = items.groupingBy { it.itemId }.eachCount().filter { it.value > 1 }
  require(duplicatesInIds.isEmpty()) {
    "All BottomNavigationItem IDs must be unique. Duplicate ID(s) found: '${duplicatesInIds.keys.joinToString()}'"
  }
  // Without a match, no item would render as selected, because isSelected compares each itemId
  // with this value.
  require(value = items.any { it.itemId == selectedItemId }) {
    "Selected item ID '$selectedItemId' does not match any BottomNavigationItem ID."
  }
  val colors = PieBottomNavigationTokens.colors()
  // Holds the row's measured width in pixels. It starts at 0 and is written by onSizeChanged on
  // the row, so the split below only happens after the first layout.
  var pxWidth by remember { mutableIntStateOf(value = 0) }
  // Calculate the width for each bottom navigation item, as the tooltip box inside each item requires it.
  val itemWidth = if (pxWidth > 0) {
    val density = LocalDensity.current
    // For example, a 1080 px row with 4 items gives 270 px per item, which is then converted to dp
    // with the current density.
    pxWidth.toFloat().div(other = items.size)
      .pxToDp(density)
  } else {
    // Until the row has reported a positive width, each item is given Dp.Infinity. The state write
    // from onSizeChanged then triggers recomposition with the real share.
    Dp.Infinity
  }
  // The ripple is tinted with the active color and supplied through ProvideLocalTokens to every
  // item inside.
  val rippleStyle = PieRippleStyles.get(
    style = PieBottomNavigationTokens.rippleStyle,
    color = colors.activeColor,
  )
  ProvideLocalTokens(
    rippleConfiguration = rippleStyle,
  ) {
    BottomNavigationSkeleton(
      colors = colors,
      scrollBehavior = scrollBehavior,
      variant = variant,
      modifier = modifier.bottomNavigation(variant = variant),
    ) {
      // The size reported here feeds pxWidth, and that closes the loop that sizes each tooltip
      // box.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .onSizeChanged { pxWidth = it.width },
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
      ) {
        items.forEachIndexed { index, item ->
          PieTooltipBox(
            tooltip = TooltipParams(
              body = item.label,
              preferredPosition = TooltipPlacement.TopCentre,
              width = TooltipWidth.WrapContent,
            ),
            modifier = Modifier
              .width(width = itemWidth)
              .wrapContentHeight(),
            interactionSource = item.interactionSource,
          ) { interactionSource ->
            val isSelected = item.itemId == selectedItemId
            // The icon is chosen by selection state and tinted below with the color for the same
            // state.
            val icon = if (isSelected) item.selectedIcon else item.unselectedIcon
            // An item's own testTag replaces the index-based label key, but the icon and item keys
            // always use the index.
            val labelTestTag = item.testTag ?: KeyBuilder.ItemKeys.labelKey(index = index)
            // A click reports the item's ID first and then runs the item's optional callback. It
            // does not change selection itself; the caller must pass a new selectedItemId.
            NavigationBarItem(
              selected = isSelected,
              onClick = {
                onSelectionChange(item.itemId)
                item.onClick?.invoke()
              },
              icon = {
                Icon(
                  icon.tint(color = colors.getIconColor(selected = isSelected)),
                  modifier = Modifier
                    .size(PieBottomNavigationTokens.indicatorHeight)
                    .testTag(tag = KeyBuilder.ItemKeys.iconKey(index = index)),
                )
              },
              label = {
                Text(
                  text = item.label,
                  modifier = Modifier.testTag(tag = labelTestTag),
                  color = colors.getLabelColor(selected = isSelected),
                  maxLines = 1,
                  overflow = TextOverflow.Ellipsis,
                  style = PieBottomNavigationTokens.labelTextStyle,
                )
              },
              modifier = Modifier
                .heightIn(min = PieBottomNavigationTokens.itemHeight)
                .testTag(tag = KeyBuilder.ItemKeys.itemKey(index = index)),
              colors = colors.toMaterial3Colors(),
              alwaysShowLabel = true,
              interactionSource = interactionSource,
            )
          }
        }
      }
    }
  }
}

/**
 * Chooses the container for the variant and renders the remembered movable content inside it, so
 * the same item composition moves between containers instead of being rebuilt. Shape and elevation
 * come from the tokens for the given variant.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun BottomNavigationSkeleton(
  colors: PieBottomNavigationTokens.Colors,
  scrollBehavior: BottomNavigationScrollBehavior?,
  variant: BottomNavigationVariant,
  modifier: Modifier = Modifier,
  content: @Composable RowScope.() -> Unit,
) {
  // Keeps the content's state when switching between variants.
  val movableContent = remember { movableContentOf(content) }
  val shape = PieBottomNavigationTokens.shape(variant = variant)
  val elevation = PieBottomNavigationTokens.elevation(variant = variant)
  when (variant) {
    BottomNavigationVariant.Docked -> {
      // The bar's own container is transparent with zero tonal elevation, so background and shadow
      // come only from the surface modifier and its Pie tokens.
      NavigationBar(
        modifier = modifier
          .heightIn(min = PieBottomNavigationTokens.toolbarHeight)
          .surface(
            elevation = elevation,
            color = colors.containerColor,
          ),
        containerColor = Color.Transparent,
        tonalElevation = zeroElevation,
        content = movableContent,
      )
    }

    BottomNavigationVariant.Floating -> {
      // The scroll offset and fade are added only when both scrollBehavior and its behavior are
      // non-null; otherwise the modifier passes through unchanged.
      val offsetAlphaModifier = modifier
        .fillMaxWidth()
        .let { mod ->
          scrollBehavior?.behavior?.let { behavior ->
            with(behavior) { mod.floatingScrollBehavior() }.applyOffsetAlpha(behavior = behavior)
          } ?: mod
        }
      // Padding comes before surface, so the visible surface is inset from the full-width area
      // that moves and fades.
      val surfaceModifier = offsetAlphaModifier
        .padding(PieBottomNavigationTokens.floatingToolbarContainerPaddingValues)
        .surface(
          elevation = elevation,
          color = colors.containerColor,
          shape = shape,
        )
      val floatingColors = FloatingToolbarDefaults.standardFloatingToolbarColors(
        toolbarContainerColor = Color.Transparent,
      )
      // expanded is fixed to false, and both shadow elevations are zero so that only the surface
      // modifier draws a shadow.
      HorizontalFloatingToolbar(
        expanded = false,
        modifier = surfaceModifier,
        colors = floatingColors,
        contentPadding = PieBottomNavigationTokens.floatingToolbarContentPaddingValues,
        shape = shape,
        expandedShadowElevation = zeroElevation,
        collapsedShadowElevation = zeroElevation,
        content = movableContent,
      )
    }
  }
}

/**
 * Fades the toolbar as it scrolls away, using alpha = 1 − f³, where f is offset / offsetLimit
 * clamped to 0..1. For example, offset −40 with limit −80 gives f = 0.5 and alpha 0.875, while
 * reaching the limit gives alpha 0. A ratio below zero clamps to full opacity, and a zero limit
 * skips the division and keeps alpha at 1. Offset and limit are read when the modifier is built,
 * not inside the graphicsLayer block.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
private fun Modifier.applyOffsetAlpha(behavior: FloatingToolbarScrollBehavior): Modifier {
  val offset = behavior.state.offset
  val offsetLimit = behavior.state.offsetLimit
  // Ease out alpha.
  val offsetAlpha = if (offsetLimit != 0f) {
    val fraction = (offset / offsetLimit).coerceIn(
      minimumValue = 0f,
      maximumValue = 1f,
    )
    1 - fraction * fraction * fraction
  } else {
    1f
  }
  return graphicsLayer {
    alpha = offsetAlpha
  }
}

/**
 * Previews the docked variant through the shared preview below.
 */
@Composable
private fun PieBottomNavigationDockedPreview() {
  PieBottomNavigationPreview(BottomNavigationVariant.Docked)
}

/**
 * Previews the floating variant through the shared preview below, without a scroll behavior, so no
 * fade is applied.
 */
@Composable
private fun PieBottomNavigationFloatingPreview() {
  PieBottomNavigationPreview(BottomNavigationVariant.Floating)
}

/**
 * Wraps the bar in the theme with padding so either variant can be previewed with the same four
 * items.
 */
@Composable
private fun PieBottomNavigationPreview(
  variant: BottomNavigationVariant,
) {
  JetTheme {
    Box(
      modifier = Modifier.padding(JetThemeValues.spacings.large),
      contentAlignment = Alignment.TopStart,
    ) {
      // Four items fall within the required range. selectedItemId defaults to "home", and the
      // empty onSelectionChange keeps that selection fixed.
      PieBottomNavigation(
        items = listOf(
          BottomNavigationItem(
            itemId = "home",
            label = "Home",
            selectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_home_house_filled)),
            unselectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_home_house)),
          ),
          BottomNavigationItem(
            itemId = "orders",
            label = "Orders",
            selectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_restaurant_order_filled)),
            unselectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_restaurant_order)),
          ),
          BottomNavigationItem(
            itemId = "brirotix",
            label = "Member +",
            selectedIcon = IconContent.DecorativeIcon(painterRes(BrandDrawables.pie_logo_brand_universal_primary)),
            unselectedIcon = IconContent.DecorativeIcon(painterRes(BrandDrawables.pie_logo_brand_universal_primary)),
          ),
          BottomNavigationItem(
            itemId = "account",
            label = "Account",
            selectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_people_user_circle_filled)),
            unselectedIcon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_people_user_circle)),
          ),
        ),
        onSelectionChange = {},
        variant = variant,
      )
    }
  }
}
