/*
 * Renders an inspection rating card: a title, then one clickable area holding a row of smiley
 * images and an optional date line. SmileyRatingComponent reads everything from a SmileyRatingData
 * and draws the latest smiley at 32x32, followed by each earlier one at 24x24, each loaded from a
 * URL through SmileyFace. SmileyFace keeps its own loading flag, which is cleared once the image
 * request succeeds or fails, and shows a skeleton placeholder until then. Tapping anywhere in the
 * area calls the data's more-info callback, and the preview feeds it sample values.
 */
package restaurantinfo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.tracking4.ClientDto
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.skeleton

@Composable
fun SmileyFace(
    smileyFaceUrl: String,
    width: Int,
    height: Int,
    modifier: Modifier = Modifier,
) {
    // The flag is remembered per SmileyFace call, so it survives recomposition. It starts true so
    // the skeleton shows before the first load finishes.
    val isLoading = remember { mutableStateOf(true) }
    // Both outcomes clear the flag, so a failed load also removes the skeleton rather than leaving
    // it shown.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current).data(smileyFaceUrl).build(),
        onSuccess = {
            isLoading.value = false
        },
        onError = {
            isLoading.value = false
        },
    )
    // The image has no description of its own; in SmileyRatingComponent the enclosing Box supplies
    // one.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .size(width.dp, height.dp)
            .skeleton(variant = BadgeShape.Circle, visible = isLoading.value, color = ButtonStyle.Strong),
    )
}

@Composable
fun SmileyRatingComponent(
    data: SmileyRatingData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(ClientDto.smiley_rating_title),
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.small),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.titleMedium,
        )
        val accessibilityContentDescription = stringResource(ClientDto.smiley_rating_more_info)
        // The click handler and the semantics description cover the whole box, so the faces and
        // the date form one tap target announced with the more-info text.
        Box(
            modifier = Modifier
                .clickable {
                    data.onMoreInfoClickListener.invoke()
                }
                .semantics(mergeDescendants = false) {
                    contentDescription = accessibilityContentDescription
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .padding(JetThemeValues.spacings.large)
                        .testTag("smiley_rating_faces_box_test_tag"),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    SmileyFace(data.lastInspectionIconUrl, 32, 32)
                    // A null list and an empty list both leave only the latest face. For example,
                    // five URLs give six faces, with a medium start-padding spacer before each
                    // earlier one.
                    data.previousInspectionsIconsUrls?.forEach {
                        Spacer(
                            Modifier
                                .padding(
                                    start = JetThemeValues.spacings.medium,
                                ),
                        )
                        SmileyFace(it, 24, 24)
                    }
                }
                // The date line is left out entirely when the date is null; otherwise the date is
                // passed as the format argument of the string resource.
                if (data.lastInspectionDate != null) {
                    Text(
                        text = stringResource(ClientDto.last_inspection_date, data.lastInspectionDate),
                        modifier = Modifier.padding(top = JetThemeValues.spacings.medium),
                        color = JetThemeValues.colors.onSurfaceVariant,
                        style = JetThemeValues.typography.bodySmall,
                    )
                }
            }
        }
    }
}

@Suppress("unused")
@Preview
@Composable
private fun SmileyRatingPreview() {
    JetBridgeTheme(true) {
        Column {
            // The sample data has five earlier URLs, so the row shows six faces, and the click
            // callback does nothing.
            SmileyRatingComponent(
                SmileyRatingData("date", "url", listOf("url1", "url2", "url3", "url4", "url5"), {}),
                Modifier.padding(16.dp),
            )
        }
    }
}
