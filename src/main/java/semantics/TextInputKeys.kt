/*
 * Provides the semantics keys for a text input's size and for an Int-valued mode, each tagged with
 * a string name.
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ComponentSize

@Suppress("ObjectPropertyNaming")
@Immutable
object TextInputKeys {
    val textInputSizeKey = SemanticsPropertyKey<ComponentSize>("textInput-size")
    val textInputObfuscationModeKey = SemanticsPropertyKey<Int>("textInput-obfuscationMode")
}
