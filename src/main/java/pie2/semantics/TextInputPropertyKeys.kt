package pie2.semantics

import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.runtime.Immutable
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.TextInputSize

/**
 * Keys behind the text input semantics extensions. Each is a single shared instance that readers
 * must use.
 */
@Immutable
object TextInputPropertyKeys {
    val lineLimitsKey = SemanticsPropertyKey<TextFieldLineLimits>("textInput-lineLimits")
    val textInputSizeKey = SemanticsPropertyKey<TextInputSize>("textInput-size")
    /**
     * Holds the mode as the Int passed in, unchanged.
     */
    val obfuscationModeKey = SemanticsPropertyKey<TextObfuscationMode>("textInput-obfuscationMode")
}
