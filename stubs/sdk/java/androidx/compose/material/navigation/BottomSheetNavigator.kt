// Stand-in for Compose material-navigation's bottom-sheet navigation (no registry here serves
// androidx.compose.material:material-navigation): the members the app calls only. A bottomSheet
// destination shows as a sheet at the bottom over the NavHost, above a scrim; the back key or a tap
// on the scrim pops it.
package androidx.compose.material.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.FloatingWindow
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@Navigator.Name("bottomSheet")
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) : Navigator<BottomSheetNavigator.Destination>() {

    private val attachedState = MutableStateFlow<NavigatorState?>(null)

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        attachedState.value = state
    }

    /** The back stack of sheet entries; empty until the navigator is attached to a controller. */
    internal val backStack: Flow<List<NavBackStackEntry>> = attachedState.flatMapLatest { it?.backStack ?: flowOf(emptyList()) }

    internal fun dismiss(entry: NavBackStackEntry) {
        state.pop(entry, false)
    }

    override fun createDestination(): Destination = Destination(this) {}

    @NavDestination.ClassType(Composable::class)
    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow
}

@Composable
fun rememberBottomSheetNavigator(): BottomSheetNavigator {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    return remember(sheetState) { BottomSheetNavigator(sheetState) }
}

fun NavGraphBuilder.bottomSheet(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable ColumnScope.(backstackEntry: NavBackStackEntry) -> Unit,
) {
    val destination = BottomSheetNavigator.Destination(provider.getNavigator(BottomSheetNavigator::class.java), content).apply {
        this.route = route
        arguments.forEach { addArgument(it.name, it.argument) }
        deepLinks.forEach { addDeepLink(it) }
    }
    addDestination(destination)
}

@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetShape: Shape = RectangleShape,
    sheetElevation: Dp = 16.dp,
    sheetBackgroundColor: Color = Color.White,
    sheetContentColor: Color = Color.Black,
    scrimColor: Color = Color.Black.copy(alpha = 0.32f),
    content: @Composable () -> Unit,
) {
    val backStack by bottomSheetNavigator.backStack.collectAsState(emptyList())
    val top = backStack.lastOrNull()
    val saveableStateHolder = rememberSaveableStateHolder()
    Box(modifier.fillMaxSize()) {
        content()
        if (top != null) {
            BackHandler { bottomSheetNavigator.dismiss(top) }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(scrimColor)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        bottomSheetNavigator.dismiss(top)
                    }
            )
            Surface(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                shape = sheetShape,
                color = sheetBackgroundColor,
                contentColor = sheetContentColor,
                elevation = sheetElevation,
            ) {
                Column {
                    val destination = top.destination as BottomSheetNavigator.Destination
                    top.LocalOwnersProvider(saveableStateHolder) { destination.content(this, top) }
                }
            }
        }
    }
}
