// Stand-in for Compose's view-binding interop (no registry here serves androidx.compose.ui:ui-viewbinding):
// the member the app calls only. It inflates the binding and hands its root to AndroidView; update runs
// on the binding.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val binding = remember { arrayOfNulls<ViewBinding>(1) }
    AndroidView(
        factory = { context -> factory(LayoutInflater.from(context), FrameLayout(context), false).also { binding[0] = it }.root },
        modifier = modifier,
        update = { @Suppress("UNCHECKED_CAST") (binding[0] as T).update() },
    )
}
