/*
 * Renders the details content of a bottom sheet: an optional barcode, a collapsible how-it-works
 * section, and two headers tied to the sheet state. A local boolean state decides whether the
 * how-it-works info shows. It starts expanded only when no barcode is passed, and without a
 * barcode the info is shown regardless. Toggling the title reports the new value to
 * onViewMoreClicked, stores it, then animates the sheet to FitContent. The sheet reaching
 * FullScreen forces the state to expanded.
 */
package com.privomex.tellenia.shared.info.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.widgets.legacy.ui.BottomSheetState
import com.privomex.widgets.legacy.ui.SheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme3.ThemeValues

@Composable
fun WeldeTorDetails(
    bottomSheetModalState: BottomSheetState,
    showcaseData: WeldeTorShowcaseData,
    onViewMoreClicked: (Boolean) -> Unit,
    onTermsAndConditionsClicked: (Context) -> Unit,
    modifier: Modifier = Modifier,
    barcode: (@Composable () -> Unit)? = null
) {
    // Sheet animations started from click handlers run in this scope, which is tied to the
    // composition rather than to a single recomposition.
    val scope = rememberCoroutineScope()
    // The initial value is computed once, so adding or removing a barcode later does not reset it.
    val isExpanded = remember { mutableStateOf(barcode == null) }
    Box(
        modifier
            .background(ThemeValues.colors.background)
            .testTag("stamp_card_details_modal"),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WeldeTorDetailsUnexpandedHeader(bottomSheetModalState)
            if (barcode != null) {
                Spacer(modifier = Modifier.height(16.dp))
                barcode()
            }
            Spacer(modifier = Modifier.height(16.dp))

            WeldeTorDetailsHowItWorksTitle(barcode != null, isExpanded.isExpanded()) {
                isExpanded.onExpandedChanged(
                    it,
                    onViewMoreClicked,
                    scope,
                    bottomSheetModalState
                )
            }

            // With a null barcode this shows even when the flag is false.
            if (barcode == null || isExpanded.isExpanded()) {
                Spacer(modifier = Modifier.height(16.dp))
                TelleNiaHowItWorksInfo(
                    showcaseData,
                    onTermsAndConditionsClicked
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Declared after the Column inside the Box, so it is drawn above the content at the
        // top-start corner.
        WeldeTorDetailsExpandedHeader(bottomSheetModalState, scope)
    }

    // Expand the details once the sheet reaches full screen.
    LaunchedEffect(bottomSheetModalState.currentValue) {
        // This only ever sets the flag to true; collapsing is left to the title toggle.
        if (bottomSheetModalState.currentValue == SheetValue.FullScreen) {
            isExpanded.setExpanded(true)
        }
    }
}

@Preview
@Composable
private fun WeldeTorDetailsPreview() {
    JetBridgeTheme(true) {
        WeldeTorDetailsSingletons.previewContent()
    }
}

private fun MutableState<Boolean>.isExpanded(): Boolean {
    return value
}

private fun MutableState<Boolean>.setExpanded(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.onExpandedChanged(
    expanded: Boolean,
    onViewMoreClicked: (Boolean) -> Unit,
    scope: CoroutineScope,
    bottomSheetModalState: BottomSheetState
) {
    // The caller receives the new value before local state changes.
    onViewMoreClicked(expanded)
    setExpanded(expanded)
    // The sheet moves to FitContent whether the value is true or false. The animation is launched,
    // so this returns before it finishes.
    scope.launch { bottomSheetModalState.animateTo(SheetValue.FitContent) }
}
