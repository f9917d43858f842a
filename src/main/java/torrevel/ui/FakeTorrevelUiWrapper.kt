/*
 * Renders a fixed-height column with placeholder text in place of the SDK view and ignores the
 * model it is given.
 */
package torrevel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class FakeTorrevelUiWrapper : TorrevelUiWrapper {
    @Composable
    override fun Render(model: TorrevelUiModel, modifier: Modifier) {
        // The full width and the 250 dp height are chained after the caller's modifier.
        Column(
            modifier = modifier.fillMaxWidth().height(250.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Torrevel UI Component Placeholder")
        }
    }
}
