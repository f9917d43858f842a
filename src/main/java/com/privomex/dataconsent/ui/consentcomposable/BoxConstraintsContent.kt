/*
 * Lays out the scrolling body of the consent screen inside a BoxWithConstraints. It stacks a
 * spacer for the top system bar, an illustration whose size depends on the available width, and
 * the text section that receives the accept callback. The ScrollState comes from the caller, so
 * whoever created it reads the same scroll position. Because invoke extends
 * BoxWithConstraintsScope, it can only run inside that scope, which supplies maxWidth and the Box
 * align modifier.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources

internal class BoxConstraintsContent(private val scrollState: ScrollState, private val onAccept: () -> Unit) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Doubles the image on wider boxes. A maxWidth of 401.dp gives 208.dp, while exactly
        // 400.dp still gives 104.dp because the test is strictly greater than.
        val imageSize =
            if (maxWidth > 400.dp) {
                208.dp
            } else {
                104.dp
            }

        Column(
            modifier =
                Modifier.fillMaxSize()
                    .align(Alignment.TopCenter)
                    .verticalScroll(
                        state = scrollState,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Reserves the height of the top system-bar inset, so the image starts below the
            // status bar instead of behind it.
            Spacer(
                Modifier.windowInsetsTopHeight(WindowInsets.systemBars)
                    .fillMaxWidth(),
            )
            // The image is decorative, so it has no contentDescription, and UI tests find it by
            // its test tag.
            Image(
                painter = painterResource(DrawableResources.iconography_jet_looking_for_cookie),
                contentDescription = null,
                modifier =
                    Modifier.size(imageSize).align(Alignment.CenterHorizontally)
                        .testTag("TAG_CONSENT_IMAGE"),
            )

            showTextSection(
                onAccept = onAccept,
                modifier =
                    Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth().wrapContentHeight().align(Alignment.CenterHorizontally),
            )
        }
    }
}
