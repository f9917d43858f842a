package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

private val typographyKey = SemanticsPropertyKey<TextStyle>("typography")

/** The text style a component's text is drawn with, readable in the semantics tree. */
var SemanticsPropertyReceiver.typography: TextStyle by typographyKey

@Stable
fun Modifier.withTypography(typography: TextStyle): Modifier =
    semantics { this.typography = typography }
