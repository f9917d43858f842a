/*
 * Keeps composable lambdas as values on one object, so callers share the same lambda instances
 * rather than building new ones. One draws an information banner with fixed sample text. The other
 * fills a card column with three loading placeholders.
 */
package help.centre.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import com.privomex.pie2.components.PieButton

object HelpCentreScreenSingletons {
    /**
     * Fixed title and message, so the banner renders the same way every time with no outside data.
     */
    val bannerPreviewLambda = @Composable {
        HelpCentreInformationBanner(title = "Hello", message = "Lorem Ipsum blabla, where's my beer? 🍺")
    }
    /**
     * Gives the placeholder button an onClick through a function reference, so tapping it does
     * nothing.
     */
    private fun doNothing() {}
    // Card content shown while the help centre is loading: skeleton placeholders for two texts and a button
    val cardContentLambda: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val valuesA = JetThemeValues
            // Padding comes before skeleton in the chain, so the 8dp gap sits outside whatever
            // skeleton adds.
            Text(text = stringResource(StringIds.label_accessibility_loading), modifier = Modifier.padding(8.dp).skeleton(BadgeShape.Box(valuesA.shapes.placeholder), true), color = valuesA.colors.contentColor, textAlign = TextAlign.Center, style = valuesA.typography.titleStyle)
            val valuesB = JetThemeValues
            // Same label as above, but bodyStyle sets this line's height apart from the title
            // placeholder.
            Text(text = stringResource(StringIds.label_accessibility_loading), modifier = Modifier.padding(8.dp).skeleton(BadgeShape.Box(valuesB.shapes.placeholder), true), color = valuesB.colors.contentColor, textAlign = TextAlign.Center, style = valuesB.typography.bodyStyle)
            val valuesC = JetThemeValues
            // fillMaxWidth comes before padding, so the button spans the column width minus 8dp on
            // each side. It uses the small shape rather than the placeholder shape.
            PieButton(label = stringResource(StringIds.label_accessibility_loading), onClick = ::doNothing, variant = ButtonVariant2.Primary, modifier = Modifier.fillMaxWidth().padding(8.dp).skeleton(BadgeShape.Box(valuesC.shapes.small), true), size = ComponentSize2.Large, width = WidthMode.Fluid)
        }
    }

}
