/*
 * Draws a segmented tab row for choosing between delivery and collection, plus a skeleton
 * placeholder of the same height and shape for while tab data is loading. JetTabLayout uses
 * selectedTabIndex to pick the highlighted tab, then builds one Tab per entry, each filled by
 * JetTabContent. A JetTabIndicator thumb sits behind the selected tab and slides to it through
 * jetTabLayoutIndicatorOffset. A click passes the tab's kind through toServiceType, so the caller
 * receives a FulfilmentMethod rather than a TabServiceKind.
 */
package app.menu.tabs

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.domain.FulfilmentMethod
import app.linkify.asString
import app.menu.model.TabData
import app.menu.model.TabServiceKind
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.surface
import com.privomex.pie2.components.PieSkeleton

@Composable
fun JetTabLayout(
    tabs: List<TabData>,
    modifier: Modifier = Modifier,
    onTabSelected: (FulfilmentMethod) -> Unit = { }
) = JetBridgeTheme(true) {
    // An empty list renders nothing at all, not even the background row, so callers wanting a
    // placeholder must show JetTabLayoutShimmer themselves.
    if (tabs.isNotEmpty()) {
        // This index drives TabRow's own selection, while the indicator and each Tab recompute it
        // from the same list, so all three always agree.
        val selectionIndex = selectedTabIndex(tabs)
        TabRow(
            selectedTabIndex = selectionIndex,
            modifier = modifier.fillMaxWidth()
                .heightIn(min = 40.dp)
                .clip(JetTabLayoutDefaults.tabShape)
                .background(JetThemeValues.colors.surface, JetTabLayoutDefaults.tabShape)
                .testTag("jet_menu_st_segment_row_tag"),
            backgroundColor = Color.Transparent,
            contentColor = Color.Transparent,
            indicator = { tabsList ->
                JetTabIndicator(
                    tabs[selectedTabIndex(tabs)].serviceKind,
                    Modifier.jetTabLayoutIndicatorOffset(tabsList[selectedTabIndex(tabs)])
                )
            },
            divider = { }) {
            // Every TabData becomes a Tab whether or not it can be chosen, so disabled kinds still
            // take up a segment.
            for ((i, tab) in tabs.withIndex()) {
                // zIndex 2 raises each tab above its sibling layers, such as the indicator thumb,
                // so the icon and text stay visible over it.
                Tab(
                    selected = selectedTabIndex(tabs) == i,
                    onClick = { onTabSelected(tab.serviceKind.toServiceType()) },
                    modifier = Modifier.clip(
                        JetTabLayoutDefaults.tabShape
                    ).zIndex(2f),
                    enabled = listOf(
                        TabServiceKind.DELIVERY, TabServiceKind.COLLECTION
                    ).contains(tab.serviceKind)
                ) { JetTabContent(tab, tabs.size, i) }
            }
        }
    }
}

/**
 * The preview renders the layout once for each tab list from TabStatePreviewProvider.
 */
@Composable
private fun JetTabLayoutPreview(
    @PreviewParameter(
        TabStatePreviewProvider::class
    )
    tabs: List<TabData>
) {
    JetBridgeTheme {
        JetTabLayout(tabs = tabs, onTabSelected = { })
    }
}

/**
 * composed gives each use of the modifier its own animation state, so the thumb remembers where it
 * was between recompositions.
 */
fun Modifier.jetTabLayoutIndicatorOffset(
    currentTabPosition: TabPosition
): Modifier = composed {
    // Width and offset share a 250 ms curve so the thumb resizes and moves together; going from a
    // 150 dp tab at left 0 to one at left 150 slides the offset from 0 to 150 while the width
    // stays 150.
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = "currentTabWidth"
    )

    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = "indicatorOffset"
    )
    // Anchoring to CenterStart stops the thumb from filling the row, so the offset and width alone
    // decide where it sits.
    wrapContentSize(Alignment.CenterStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}

@Composable
fun JetTabLayoutShimmer(modifier: Modifier = Modifier) = JetBridgeTheme(true) {
    // The skeleton fills the row's width and keeps the 40 dp height and clip shape, so switching
    // to the real tabs does not shift the layout.
    PieSkeleton(
        size = DpSize(
            width = 0.dp,
            height = 40.dp
        ),
        visible = true, modifier = modifier.fillMaxWidth()
            .clip(JetTabLayoutDefaults.tabShape)
            .testTag("jet_menu_st_shimmer_tag")
    )
}

@Composable
private fun JetTabLayoutShimmerPreview() = JetBridgeTheme {
    JetTabLayoutShimmer()
}

/**
 * Only DELIVERY maps to DELIVERY, and every other kind falls through to COLLECTION.
 */
internal fun TabServiceKind.toServiceType(): FulfilmentMethod =
    if (this == TabServiceKind.DELIVERY) FulfilmentMethod.DELIVERY else FulfilmentMethod.COLLECTION

@Composable
fun JetTabContent(
    jetTabData: TabData,
    tabCount: Int,
    index: Int,
    modifier: Modifier = Modifier
) {
    val icon = ImageVector.vectorResource(jetTabData.icon)
    val iconColor: Color by JetTabLayoutDefaults.iconColor(
        jetTabData.serviceKind,
        jetTabData.isSelected
    )
    val textColor: Color by JetTabLayoutDefaults.textColor(
        jetTabData.serviceKind,
        jetTabData.isSelected
    )
    // Test tags depend on position: one tab gets the single tags, index 0 gets the first tags, and
    // any other index gets the second tags.
    val thisTabNodeTag = if (tabCount == 1) {
        "jet_menu_st_single_node_tag"
    } else if (index == 0) {
        "jet_menu_st_first_segment_node_tag"
    } else {
        "jet_menu_st_second_segment_node_tag"
    }
    val thisTabImgTag = if (tabCount == 1) {
        "jet_menu_st_single_image_tag"
    } else if (index == 0) {
        "jet_menu_st_first_segment_image_tag"
    } else {
        "jet_menu_st_second_segment_image_tag"
    }
    Row(
        modifier = modifier.wrapContentWidth()
            .testTag(thisTabNodeTag),
        horizontalArrangement = Arrangement.spacedBy(JetTabLayoutDefaults.tabBorderWidth),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and text colours come from the kind and from the tab's own isSelected flag, not
        // from the index TabRow treats as selected.
        JetTabIcon(icon, iconColor, thisTabImgTag)
        Spacer(Modifier.width(JetThemeValues.spacings.medium))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            JetTabText(
                text = jetTabData.title.asString(),
                color = textColor,
                style = JetTabLayoutDefaults.textStyle(
                    jetTabData.serviceKind,
                    jetTabData.isSelected
                ),
            )
            // A second caption-styled line shows only when subtitles is non-null, and it uses the
            // same colour as the title.
            jetTabData.subtitles?.let {
                JetTabText(
                    text = it.asString(" • "),
                    color = textColor,
                    style = JetThemeValues.typography.caption,
                    tag = "jet_tab_subtitle_tag"
                )
            }
        }
    }
}

@Composable
private fun JetTabIcon(icon: ImageVector, color: Color, tag: String) {
    // The icon is decorative, hence the null content description, and the tint lets one vector
    // asset serve both the selected and unselected colours.
    Image(
        painter = rememberVectorPainter(icon),
        contentDescription = null,
        modifier = Modifier.size(JetThemeValues.spacings.large)
            .testTag(tag),
        colorFilter = ColorFilter.tint(color)
    )
}

@Composable
private fun JetTabIndicator(kind: TabServiceKind, modifier: Modifier = Modifier) {
    // Padding by the border width insets the thumb inside the row background, and its elevation
    // and fill vary with the selected tab's kind.
    Column(
        modifier = modifier.fillMaxSize()
            .padding(JetTabLayoutDefaults.tabBorderWidth)
            .surface(
                elevation = JetTabLayoutDefaults.jetTabShadow(kind).value,
                color = JetTabLayoutDefaults.jetTabBackgroundColor(kind),
                shape = JetTabLayoutDefaults.tabShape
            )
            .testTag("jet_tab_thumb_tag"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) { }
}

@Composable
private fun JetTabText(
    text: String,
    color: Color,
    style: TextStyle,
    tag: String? = null
) {
    // Only text given a tag gets a testTag, so titles stay untagged while subtitles carry theirs.
    val modifier = if (tag != null) Modifier.testTag(tag) else Modifier
    // Each line is capped at one line and cut off with an ellipsis, so long titles cannot grow the
    // tab's height.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

// Falls back to the first tab when no selected delivery or collection tab exists.
fun selectedTabIndex(tabs: List<TabData>): Int = if (tabs.size == 1) 0 else tabs.indexOfFirst {
    // With two or more tabs, only a selected DELIVERY or COLLECTION tab counts, so for [DELIVERY
    // unselected, COLLECTION selected] the result is 1. The coercion also turns an empty list's -1
    // into 0.
    it.isSelected && listOf(
        TabServiceKind.DELIVERY, TabServiceKind.COLLECTION
    ).contains(it.serviceKind)
}.coerceAtLeast(0)
