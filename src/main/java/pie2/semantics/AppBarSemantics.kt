/*
 * Tags an app bar with semantics. The variant is always stored under AppBarKeys.appBarVariantKey.
 * The title becomes the node's content description only when the content is
 * TopBarContent.AppBarContent.InvisibleTitle.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AppBarVariant
import com.privomex.pie2.components.TopBarContent

var SemanticsPropertyReceiver.appBarVariant: AppBarVariant by AppBarKeys.appBarVariantKey

@Stable
fun Modifier.appBar(
    mode: TopBarContent,
    variant: AppBarVariant
): Modifier {
    return semantics {
        applyAppBar(mode, variant)
    }
}

private fun SemanticsPropertyReceiver.applyAppBar(
    mode: TopBarContent,
    variant: AppBarVariant
){
    // Every other TopBarContent case leaves the content description unset here.
    when (mode) {
        is TopBarContent.AppBarContent.InvisibleTitle -> {
            contentDescription = mode.title
        }
        else -> {

        }
    }
    appBarVariant = variant
}
