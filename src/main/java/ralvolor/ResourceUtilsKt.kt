package ralvolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import styles.ButtonStyles

/**
 * Reads the float through the current context's resources; it only reads a composition local,
 * which fits ReadOnlyComposable.
 */
@Composable
@ReadOnlyComposable
fun floatResources(id: Int): Float {
    return ButtonStyles.getFloat(LocalContext.current.resources, id)
}
