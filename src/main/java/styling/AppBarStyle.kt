package styling

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.FillStyle
import com.privomex.pie.components.PieHeader

/**
 * The Pie v1 app bar's own styling (used by `PieAppBar`): the bar carries the "Pie::AppBar" test
 * tag that its siblings (Pie2's bar and the v1 header bar) carry, and with an invisible title,
 * which draws no text, the bar itself is announced as the screen's heading, as those siblings
 * announce it. The fill style changes nothing here: the bar's colours come from its tokens.
 */
@Suppress("UNUSED_PARAMETER")
fun Modifier.appBarStyle(mode: PieHeader, variant: FillStyle): Modifier {
    val tagged = this.testTag("Pie::AppBar")
    return if (mode is PieHeader.HeaderTitle.InvisibleTitle) {
        tagged.semantics {
            heading()
            mode.title?.let { contentDescription = it }
        }
    } else {
        tagged
    }
}
