/*
 * Holds four composable lambdas that show long text on red or short text on blue. Each is an
 * object property, so it is built once and callers get the same instance on every recomposition.
 */
package paybutton

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object MinWidthContentSingletons {
    val longTextLambda: @Composable () -> Unit = { Text("very long long long text", modifier = Modifier.background(Color.Red)) }
    val shortTextLambda: @Composable () -> Unit = { Text("short", modifier = Modifier.background(Color.Blue)) }
    /**
     * The Alt lambdas draw the same as their pairs but are separate objects.
     */
    val longTextAltLambda: @Composable () -> Unit = { Text("very long long long text", modifier = Modifier.background(Color.Red)) }
    val shortTextAltLambda: @Composable () -> Unit = { Text("short", modifier = Modifier.background(Color.Blue)) }
}
