/*
 * Shows a bottom sheet where the user picks one of three theme options and then saves the choice.
 * The public entry point finds the hosting activity and wraps everything in the app theme, sized
 * by that activity's window size class. It then hands the view model's current-id getter and save
 * function to the inner screen. The inner screen keeps the pending choice in one remembered int
 * state. The option list reads that state and writes to it on each tap, and the footer's main
 * action reads it again when pressed and passes it to the save callback.
 */
package themeswitcher

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.themeswitcher.ThemeSwitcherViewModel
import drawables.PieIconIds
import app.themeswitcher.ThemeStringIds
import app.theme.JetBridgeTheme
import app.theme2.ThemeIds
import app.theme3.JetThemeValues
import app.ui.AccessibleAction

@Composable
internal fun InnerThemeSwitcherScreenV2(
    onClose: () -> Unit,
    getCurrentThemeId: () -> Int,
    saveAndApplyTheme: (Int) -> Unit,
) {
    // Set from getCurrentThemeId only on first composition. Later recompositions keep the user's
    // pending choice instead of re-reading the stored theme, so nothing is persisted until the
    // main footer action runs.
    val selectedThemeId = remember { mutableIntStateOf(value = getCurrentThemeId()) }
    val bottomSheetState = rememberPieBottomSheetState(
        onClose = onClose,
    )

    val header = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.NoControls,
        title = BottomSheetHeader.SheetTitle.TextWithIconTitle(
            text = stringResource(ThemeStringIds.choose_theme),
            icon = PieIconIds.ic_pie_misc_paintbrush,
        ),
        contents = BottomSheetHeader.SheetContents.DefaultContents,
    )

    // The main action reads the state when clicked, not when built, so it saves whichever option
    // was tapped last. For example, tapping Dark and then Light saves theme_light.
    val footer = BottomSheetFooter(
        mainAction = AccessibleAction(
            label = stringResource(ThemeStringIds.save_theme),
            onClick = { saveAndApplyTheme(selectedThemeId.readThemeId()) },
        ),
        secondaryAction = AccessibleAction(
            label = stringResource(ThemeStringIds.cancel_theme),
            onClick = { },
        ),
    )

    PieBottomSheetModal(
        header = header,
        footer = footer,
        state = bottomSheetState,
        content = {
            item {
                // Reading the state here ties this item to it. Each writeThemeId call recomposes
                // the list, which moves the border and the selected label style to the tapped row.
                VerticalThemeSegmentedButtons(
                    selectedThemeId = selectedThemeId.readThemeId(),
                    onThemeSelected = { selectedThemeId.writeThemeId(it) },
                )
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewVerticalThemeSegmentedButtons() {
    JetBridgeTheme(
        userInfo = true,
    ) {
        // The preview supplies theme_default as the current id, so the system-default row is drawn
        // selected. With no-op callbacks, taps only change the local state.
        InnerThemeSwitcherScreenV2(
            onClose = {},
            getCurrentThemeId = { ThemeIds.theme_default },
            saveAndApplyTheme = {},
        )
    }
}

/**
 * The opt-in is needed for calculateWindowSizeClass, which requires an Activity rather than any
 * Context; that is why the loop below walks up to one.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun ThemeSwitcherScreenV2(
    onClose: () -> Unit,
    model: ThemeSwitcherViewModel = hiltViewModel()
) {
    // Unwrap the context until the hosting activity is reached
    var context = LocalContext.current
    // Walks the wrapper chain one baseContext at a time. For example, if LocalContext is a
    // ContextThemeWrapper around an Activity, the first pass is not an Activity and moves to its
    // baseContext. The second pass finds the Activity, renders, and breaks.
    while (true) {
        // A context that is not a wrapper has no baseContext to follow, so the chain ended without
        // an activity. Since Activity is itself a ContextWrapper, an activity always gets past
        // this check to the next one.
        if (context !is ContextWrapper) {
            throw IllegalStateException("Expected an activity context but instead found: $context")
        }
        if (context is Activity) {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(context),
            ) {
                InnerThemeSwitcherScreenV2(
                    onClose = onClose,
                    getCurrentThemeId = model::currentThemeId,
                    saveAndApplyTheme = model::saveAndApplyTheme,
                )
            }
            // Leaving here ensures the themed content is emitted exactly once, for the first
            // activity found.
            break
        }
        context = context.baseContext
    }
}

@Composable
internal fun VerticalThemeSegmentedButtons(
    selectedThemeId: Int,
    onThemeSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // List order is display order: light, dark, then system default. If selectedThemeId matches
    // none of these ids, no row is drawn as selected.
    val themeOptions = listOf(
        ThemeOption(
            label = stringResource(ThemeStringIds.choose_light),
            icon = PieIconIds.ic_pie_elements_sun_large,
            id = ThemeIds.theme_light,
        ),
        ThemeOption(
            label = stringResource(ThemeStringIds.choose_dark),
            icon = PieIconIds.ic_pie_elements_moon_large,
            id = ThemeIds.theme_dark,
        ),
        ThemeOption(
            label = stringResource(ThemeStringIds.choose_system_default),
            icon = PieIconIds.ic_pie_social_android_circle_large,
            id = ThemeIds.theme_default,
        )
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetThemeValues.spacings.contentPadding),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // selectableGroup marks the rows as one single-choice group for accessibility services,
        // pairing with the selectable modifier on each row.
        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            themeOptions.forEach { option ->
                val isSelected = selectedThemeId == option.id
                // Only the row whose id equals selectedThemeId gets the 2 dp border and the
                // selected label style. Every other row has no border.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = isSelected,
                            onClick = { onThemeSelected(option.id) },
                        ),
                    color = JetThemeValues.colors.surfaceBackground,
                    border = if (isSelected) BorderStroke(2.dp, JetThemeValues.colors.selectedBorder) else null,
                    onClick = { onThemeSelected(option.id) },
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = JetThemeValues.spacings.contentPadding,
                                vertical = JetThemeValues.spacings.itemVerticalPadding,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The description is null because the Text beside the icon already names
                        // the option.
                        Icon(
                            painter = painterResource(option.icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = JetThemeValues.colors.iconTint
                        )
                        Spacer(modifier = Modifier.width(JetThemeValues.spacings.contentPadding))
                        Text(
                            text = option.label,
                            style = if (isSelected) JetThemeValues.typography.selectedLabel else JetThemeValues.typography.unselectedLabel,
                            color = JetThemeValues.colors.labelText,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both the footer action and the option list go through these two helpers, so every read and write
 * of the pending id uses intValue on the same state object.
 */
private fun MutableIntState.readThemeId(): Int = intValue

private fun MutableIntState.writeThemeId(value: Int) {
    intValue = value
}
