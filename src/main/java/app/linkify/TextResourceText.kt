package app.linkify

import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.renvalio.utilities.text.TextResource
import com.renvalio.utilities.text.asString as textResourceAsString
import com.renvalio.utilities.text.resolve as textResourceResolve

// TextResource, the older sibling of UiText, resolved through the same imports as UiText.

@Composable
fun TextResource.asString(): String = textResourceAsString()

@Composable
fun List<TextResource>.asString(separator: String): String = textResourceAsString(separator)

fun TextResource.resolve(resources: Resources): String = textResourceResolve(resources)
