package help.centre.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.helpcentre.display.DisplayFaqCategory
import app.theme3.AppThemeValues

// Clickable card showing an FAQ section's icon and title.
@Composable
fun FaqV2TopicSectionItem(
    section: DisplayFaqCategory,
    onSectionClicked: (DisplayFaqCategory) -> Unit
) {
    val shape = AppThemeValues.shapes.cardShape
    val colors = CardDefaults.cardColors(containerColor = AppThemeValues.colors.cardContainer)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable {
                // Passes the whole section back, so one shared callback can tell which card in a
                // list was tapped.
                onSectionClicked(section)
            },
        shape = shape,
        colors = colors
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    modifier = Modifier
                        .size(36.dp),
                    painter = painterResource(section.icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppThemeValues.colors.cardContent),
                )
                // This 8dp plus the title's 16dp start padding leaves a 24dp gap between icon and
                // text.
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                Text(
                    text = section.title,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    color = AppThemeValues.colors.cardContent,
                    style = AppThemeValues.typography.sectionTitle,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
