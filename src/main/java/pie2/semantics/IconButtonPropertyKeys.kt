package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.GhostSecondaryStyle

/**
 * Icon button size and variant keys. Each is a single shared instance that readers must use.
 */
@Immutable
object IconButtonPropertyKeys {
    val iconButtonSizeKey = SemanticsPropertyKey<ButtonSize>("iconButton-size")
    val iconButtonVariantKey = SemanticsPropertyKey<GhostSecondaryStyle>("iconButton-variant")
}
