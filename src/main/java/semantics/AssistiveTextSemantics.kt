package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.TextVariant

@Stable
fun Modifier.assistiveText(variant: TextVariant): Modifier =
    semantics(mergeDescendants = false) {
        this.assistiveTextVariant = variant
    }

var SemanticsPropertyReceiver.assistiveTextVariant by AssistiveTextKeys.assistiveTextVariantKey
