/*
 * Draws two help-centre pieces: a centred error panel with a try-again button, and a list of FAQ
 * sections whose rows can be tapped. Both take their colours and text styles from JetThemeValues.
 * Taps go through the small private helpers at the end of the file, which only call the lambda the
 * caller passed in. The error panel's height depends on the given screen size, and the FAQ list
 * draws nothing when it has no sections.
 */
package help.centre.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import app.foldable.ScreenSize
import app.foldable.WindowStateUtils
import app.help.display.DisplayFaqSection
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

// Help-centre composables: the error state with its try-again button and the FAQ section list.
// They use these members, declared with the other help-centre composables (and at the
// end of this file, private to it, so it compiles without them):
//   private fun invokeSectionCallback(onSectionClicked: (DisplayFaqSection) -> Unit, section: DisplayFaqSection)
//   private fun invokeTryAgainCallback(onTryAgainClicked: () -> Unit)
@Composable
public fun HelpCentreErrorContent(screenContentType: ScreenSize, onTryAgainClicked: () -> Unit) {
    // The Box fills all the space it is given and paints the section background, then centres the
    // shorter Column inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.sectionBackground),
        contentAlignment = Alignment.Center
    ) {
        // The height comes from WindowStateUtils for this screen size, and the Column centres the
        // title, description and button vertically within that height.
        Column(
            modifier = Modifier
                .height(WindowStateUtils.contentHeight(screenContentType)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title uses bodyXLarge and the description below uses displayLarge, both centred
            // and padded by 8dp.
            Text(
                text = stringResource(StringIds.error_no_internet_title),
                modifier = Modifier.padding(8.dp),
                color = JetThemeValues.colors.textColor,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.bodyXLarge
            )
            Text(
                text = stringResource(StringIds.error_no_internet_description),
                modifier = Modifier.padding(8.dp),
                color = JetThemeValues.colors.textColor,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.displayLarge
            )
            // The button spans the Column's width, less 8dp of padding. A click only forwards to
            // onTryAgainClicked, so the caller decides what retrying means.
            PieButton(
                label = stringResource(StringIds.label_try_again),
                onClick = { invokeTryAgainCallback(onTryAgainClicked) },
                variant = ButtonVariant2.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                size = ComponentSize2.Large,
                width = WidthMode.Fluid
            )
        }
    }
}

@Composable
public fun HelpCentreFaqSection(
    sectionList: ImmutableList<DisplayFaqSection>,
    onSectionClicked: (section: DisplayFaqSection) -> Unit
) {
    // An empty list draws nothing at all, not even the header or its dividers.
    if (sectionList.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .background(JetThemeValues.colors.sectionBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This divider sits above the header, separating the block from the content above it.
            Divider(
                modifier = Modifier,
                thickness = 1.dp,
                color = JetThemeValues.colors.divider
            )
            Text(
                text = stringResource(StringIds.title_section_article_question),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                color = JetThemeValues.colors.textColor,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.bodyXLarge
            )

            // Only the first item gets a divider above it, and every item gets one below. For
            // three sections this draws header, divider, A, divider, B, divider, C, divider, so no
            // divider is doubled.
            sectionList.forEachIndexed { index, sectionItem ->
                if (index == 0) {
                    Divider(
                        modifier = Modifier,
                        thickness = 1.dp,
                        color = JetThemeValues.colors.divider
                    )
                }
                // Because clickable comes before fillMaxWidth and padding, the tap area covers the
                // full row width and the 16dp padding, not just the text.
                Text(
                    text = sectionItem.getName(),
                    modifier = Modifier
                        .clickable(onClick = {
                            invokeSectionCallback(onSectionClicked, sectionItem)
                        }).fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    color = JetThemeValues.colors.textColor,
                    textAlign = TextAlign.Start,
                    style = JetThemeValues.typography.displayLarge
                )
                Divider(
                    modifier = Modifier,
                    thickness = 1.dp,
                    color = JetThemeValues.colors.divider
                )
            }
        }
    }
}

/**
 * Passes the tapped section to the caller unchanged.
 */
private fun invokeSectionCallback(onSectionClicked: (DisplayFaqSection) -> Unit, section: DisplayFaqSection) {
    onSectionClicked(section)
}

/**
 * Calls the caller's lambda once for each button click.
 */
private fun invokeTryAgainCallback(onTryAgainClicked: () -> Unit) {
    onTryAgainClicked()
}
