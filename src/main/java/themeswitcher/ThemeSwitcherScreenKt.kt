/*
 * Shows a bottom sheet with a close button and no title, whose single item hosts an inflated XML
 * layout holding a Material toggle group for picking the theme. ThemeSwitcherScreen finds the
 * hosting Activity to work out the window size class, wraps the sheet in JetBridgeTheme and passes
 * the view model's currentThemeId and saveAndApplyTheme down as plain callbacks. The toggle group
 * itself owns the checked state. On every update pass the group is set back to the id from the
 * view model and its listeners are replaced, so a theme is saved only when a button becomes
 * checked.
 */
package themeswitcher

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.JetBridgeTheme
import app.themeswitcher.ThemeSwitcherLayoutIds
import app.themeswitcher.ThemeToggleIds
import com.google.android.material.button.MaterialButtonToggleGroup
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.themeswitcher.ThemeSwitcherViewModel

@Composable
fun InnerThemeSwitcherScreen(
    onDismiss: () -> Unit,
    getCurrentThemeId: () -> Int,
    saveAndApplyTheme: (themeId: Int) -> Unit,
) {
    val bottomSheetState = rememberPieBottomSheetState(onDismiss = { onDismiss() })

    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.CloseButton,
            BottomSheetHeader.SheetTitle.NoTitle,
        ),
        state = bottomSheetState,
    ) {
        item {
            ThemeSwitcherContent(
                getCurrentThemeId = getCurrentThemeId,
                saveAndApplyTheme = saveAndApplyTheme,
                modifier =
                    Modifier
                        .fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun ThemeSwitcherContent(
    getCurrentThemeId: () -> Int,
    saveAndApplyTheme: (themeId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The factory inflates the layout once with no parent, and update runs after that and again on
    // recomposition. Listeners are cleared before one is added so that repeated updates leave a
    // single listener on the group.
    AndroidView(
        factory = { context ->
            LayoutInflater.from(context).inflate(ThemeSwitcherLayoutIds.fragment_theme_switcher, null, false)
        },
        modifier = modifier,
        update = { view ->
            val toggleGroup = view.findViewById<MaterialButtonToggleGroup>(ThemeToggleIds.theme_toggle_group)
            val currentId = getCurrentThemeId()
            toggleGroup.check(currentId)

            toggleGroup.clearOnButtonCheckedListeners()
            toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    // A button being unchecked also reaches the listener with isChecked false and
                    // is ignored, so only the id of a newly checked button is saved and applied.
                    saveAndApplyTheme(checkedId)
                }
            }
        }
    )
}

@Composable
fun ThemeSwitcherScreen(
    onDismiss: () -> Unit,
    model: ThemeSwitcherViewModel = hiltViewModel(),
) {
    // calculateWindowSizeClass takes an Activity, so the Compose context is unwrapped to one.
    val window = LocalContext.current.findActivity()
    JetBridgeTheme(
        true,
        windowSizeClass = calculateWindowSizeClass(activity = window),
    ) {
        InnerThemeSwitcherScreen(
            onDismiss = onDismiss,
            getCurrentThemeId = model::currentThemeId,
            saveAndApplyTheme = model::saveAndApplyTheme,
        )
    }
}

// Walks the ContextWrapper chain until the hosting Activity is found.
private inline fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    // Reached when the chain ends at a context that is not a ContextWrapper and no Activity was
    // found on the way.
    throw IllegalStateException("Expected an activity context but instead found: $context")
}
