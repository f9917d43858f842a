package help.centre.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.foldable.ScreenSize
import app.helpcentre.display.DisplayFaqCategory
import app.helpcentre.resources.StringIds
import app.theme3.AppTheme
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.skeleton

/**
 * Loading layout for HelpCentreFaqSectionV2: the same divider and heading row, then five
 * placeholder rows in each column.
 */
@Composable
public fun HelpCentreFaqSectionLoadingV2(
    screenContentType: ScreenSize,
) {
    // Padding comes before background, so the 16.dp side margins stay outside the section colour.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(
            AppTheme.colors.sectionBackground(),
        ),
    ) {
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider(),
            modifier = Modifier,
        )
        val loadingAccessibility =
            stringResource(
                id =
                    StringIds.label_accessibility_loading,
            )
        // The loading label gives the skeleton box the height of one heading line and gives the
        // placeholder readable text.
        Text(
            text = loadingAccessibility,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading(),
            color = AppTheme.colors.textColor(),
            modifier =
                Modifier.fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .skeleton(SkeletonShape.Box(shape = AppTheme.shapes.skeletonShape()), true),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacings.contentPadding()),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With one column (not EXPANDED), weight 1f gives it the whole row width.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) {
                HelpCentreFaqSectionLoadingV2Column()
            }
            // Expanded screens show a second column of placeholders beside the first.
            if (screenContentType == ScreenSize.EXPANDED) {
                // A 16.dp-wide divider sits between the two columns; both columns take weight 1f,
                // so they split the rest of the width equally.
                Divider(
                    modifier = Modifier.width(16.dp),
                )
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) {
                    HelpCentreFaqSectionLoadingV2Column()
                }
            }
        }
    }
}

@Composable
public fun HelpCentreFaqSectionLoadingV2Column() {
    // Skeleton placeholder rows shown while the FAQ sections load.
    repeat(5) {
        val loadingAccessibility =
            stringResource(
                id =
                    StringIds.label_accessibility_loading,
            )
        Text(
            text = loadingAccessibility,
            modifier =
                Modifier.fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .skeleton(SkeletonShape.Box(shape = AppTheme.shapes.skeletonShape()), true),
        )
    }
}

@Composable
public fun HelpCentreFaqSectionV2(
    screenContentType: ScreenSize,
    sectionList: List<DisplayFaqCategory>,
    onSectionClicked: (DisplayFaqCategory) -> Unit,
) {
    // An empty list renders nothing at all: no divider, heading or background, so callers need no
    // separate empty check.
    if (sectionList.isNotEmpty()) Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth().background(
            AppTheme.colors.sectionBackground(),
        ),
    ) {
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider(),
            modifier = Modifier,
        )
        Text(
            text = stringResource(id = StringIds.title_section_article_question_v2),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading(),
            color = AppTheme.colors.textColor(),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        )
        FaqV2TopicSectionItems(
            screenContentType,
            sectionList,
            onSectionClicked,
        )
    }
}
