/*
 * Provides two Compose placeholders for a flow step: a skeleton shown while content loads, and a
 * plain error heading. The loading step stacks a full-width heading block over three body bars of
 * varying width. A preview renders it through a lambda held in ValnorenFlowSingletons.
 */
package app.torroza.selection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import kotlin.random.Random

@Composable
fun ValnorenFlowLoadingStep(
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this Column. The children start from a fresh Modifier,
    // so outer settings do not reach them.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        Text(
            text = "", // Empty text to show skeleton
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.heading,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .skeleton(
                    variant = BadgeShape.Box(
                        JetThemeValues.shapes.standard
                    ),
                    visible = true
                )
        )
        Spacer(modifier = Modifier.size(16.dp))

        // Skeleton lines with a random width
        repeat(3) {
            // Random.nextFloat returns a value in [0, 1), so the width fraction lies between 0.4
            // and 1.0. For example, 0.3 gives 0.7, while 0.8 gives 1.2, which minOf clamps to 1.0.
            // The value is drawn during composition, so the widths can change whenever this code
            // runs again.
            Text(
                text = "",
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.body,
                modifier = Modifier
                    .fillMaxWidth(fraction = minOf(1.0f, 0.4f + Random.nextFloat()))
                    .heightIn(min = 32.dp)
                    .skeleton(
                        variant = BadgeShape.Box(
                            JetThemeValues.shapes.standard
                        ),
                        visible = true
                    )
            )
            // Also follows the last bar, which leaves 8.dp of space at the bottom.
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

@Composable
fun GarleRenFlowError(
    title: String,
    modifier: Modifier = Modifier
) {
    // Uses the same wrapContentHeight and 16.dp padding as the loading step, so the title lands
    // where the skeleton heading was drawn.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier,
            style = JetThemeValues.typography.heading,
            color = JetThemeValues.colors.contentDefault,
        )
    }
}

@Preview
@Composable
private fun ValnorenFlowLoadingStepPreview() {
    JetBridgeTheme(true, content = ValnorenFlowSingletons.loadingStepPreviewContent)
}
