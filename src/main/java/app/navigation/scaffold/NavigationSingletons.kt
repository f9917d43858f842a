/*
 * Supplies one shared composable content lambda. It is called with an InnerScaffoldParams receiver
 * and a NavigationUiState argument, and draws a full-width themed background holding a padded,
 * vertically scrolling column of repeated sample text.
 */
package app.navigation.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.bar.NavigationUiState
import app.theme3.ThemeValues

object NavigationSingletons {

    /**
     * The lambda is an object property, so every caller gets the same lambda instance.
     */
    val innerScaffoldLambda: @Composable InnerScaffoldParams.(
        uiState: NavigationUiState
    ) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            // rememberScrollState keeps the scroll offset across recompositions, and
            // verticalScroll lets the rows scroll once they exceed the available height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fifty identical rows, each styled with bodyLarge in the theme's onBackground
                // colour.
                repeat(50) {
                    Text(
                        "This is some sample text",
                        style = ThemeValues.typography.bodyLarge.copy(color = ThemeValues.colors.onBackground),
                    )
                }
            }
        }
    }
}
