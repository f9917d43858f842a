/*
 * Reads a float resource through the current composition's Context without writing any composition
 * state.
 */
package ralvolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat

@Composable
@ReadOnlyComposable
fun floatResources(id: Int): Float {
    return ResourcesCompat.getFloat(LocalContext.current.resources, id)
}
