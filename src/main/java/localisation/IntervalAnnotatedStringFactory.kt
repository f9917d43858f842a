/*
 * Composable extensions that resolve a UiText to a string, from composition or from given
 * Resources, and hand it to passThrough.
 */
package localisation

import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.elterix.intervalannotatedstring.passThrough
import app.linkify.UiText
import app.linkify.asString

@Composable
public fun UiText.asIntervalAnnotatedString(): String = passThrough(asString())

@Composable
public fun UiText.asIntervalAnnotatedString(resources: Resources): String = passThrough(asString(resources))
