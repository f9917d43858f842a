// Stand-in for the HTML-text Compose composable (an outside library no registry serves here): only the parameters the
// app passes. The HTML is read by Compose's own AnnotatedString.fromHtml (tags such as <b>, <i>, <br>, links), as the
// assistant's com.privomex.assistant.sdk.ui.HtmlText does; links open through the platform's URI handler.
package html

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) {
    val annotated = remember(text) { AnnotatedString.fromHtml(text) }
    Text(text = annotated, modifier = modifier, color = color, style = style, textAlign = textAlign)
}
