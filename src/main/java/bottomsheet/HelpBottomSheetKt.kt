/*
 * Shows caller-supplied help content inside a modal bottom sheet whose look follows the sheet's
 * current value. The expanded state picks the sheet shape, decides whether the animated top bar
 * appears and whether content is padded below it. Three callbacks are kept separate:
 * onNavigateBack for the back arrow and system back, onClose for the close icon, and onDismiss for
 * the sheet's dismiss request.
 */
package bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.AppBarAction
import com.privomex.pie2.components.AppBarActions
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import app.helpcentre.resources.StringIds
import shapes.AppShapes
import app.theme3.JetThemeValues
import app.ui.AccessibleAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpBottomSheet(
    modifier: Modifier = Modifier,
    title: String = "",
    sheetState: SheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded, skipHiddenState = false),
    onNavigateBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // While hidden, the function returns before composing anything, so no sheet, back handler or
    // effect exists in that state.
    if (sheetState.currentValue == SheetValue.Hidden) return
    val expanded = sheetState.currentValue == SheetValue.Expanded
    // Fully expanded uses the theme's sheet shape; any other visible value, such as partially
    // expanded, gets 12dp rounded corners instead.
    val sheetShape = when {
        expanded -> JetThemeValues.shapes.sheet
        else -> AppShapes.cornerShape(
            12.dp, 12.dp
        )
    }
    
    // Call onDismiss when sheet is hidden
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.Hidden) {
            onDismiss()
        }
    }
    
    // Handle back button press
    BackHandler(enabled = sheetState.isVisible) {
        onNavigateBack()
    }
    
    // Scrim taps and swipe-downs reach onDismiss through onDismissRequest; the scrim is black at
    // 32% opacity.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = JetThemeValues.colors.surface,
        scrimColor = Color.Black.copy(alpha = 0.32f)
    ) {
        Scaffold(
            topBar = {
                AnimatedVisibility(visible = expanded) {
                    PieAppBar(
                        navigationAction = CardAction2.BackAction(
                            action = AccessibleAction(
                                label =  stringResource(StringIds.jet_appbar_navigation_back_description),
                                onClick = onNavigateBack
                            )
                        ),
                        content = if (title.isNotBlank())
                            TopBarContent.AppBarContent.RegularTitle(title) else TopBarContent.AppBarContent.InvisibleTitle(stringResource(StringIds.title_activity_help_centre)),
                        actions = AppBarActions(
                            listOf(
                                AppBarAction(
                                    icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_functionality_close)),
                                    label = stringResource(StringIds.jet_appbar_navigation_back_description),
                                    onClick = onClose,
                                    testTag ="Close",
                                )
                            ),
                            overflowMenuContentDescription = null,
                        ),
                        windowInsets = WindowInsets(0.dp),
                    )
                }
            },
        ) { innerPadding ->
            Surface(
                modifier = modifier.padding(if (expanded) innerPadding else PaddingValues(0.dp))
            ){
                content()
            }
        }
    }
}
