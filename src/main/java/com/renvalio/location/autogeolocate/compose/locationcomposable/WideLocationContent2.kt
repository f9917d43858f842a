/*
 * Lays out a vertically scrolling column with a centered illustration above a text section, and
 * sizes it from the width given by the enclosing BoxWithConstraints. The caller supplies the
 * ScrollState, so the scroll position can be read from outside. StateChangedPredicate on the same
 * state stays true until the column reaches its end.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun BoxWithConstraintsScope.WideLocationContent(locationInfo: ScrollState) {
    // Larger illustration when there is enough horizontal room
    val imageSize = if (maxWidth > 400.dp) 208.dp else 104.dp
    // For example, a maxWidth of 420dp gives a 208dp image, while exactly 400dp gives 104dp
    // because the comparison is strict.
    Column(
        modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).verticalScroll(locationInfo),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null contentDescription marks the image as decorative for accessibility services, and
        // the test tag lets UI tests find it.
        Image(
            painter = painterResource(DrawableResources.iconography_jet_looking_glass),
            contentDescription = null,
            modifier = Modifier.size(imageSize).align(Alignment.CenterHorizontally).testTag("TAG_LOCATION_IMAGE"),
        )
        // Padding comes before widthIn, so maxContentWidth caps only the text, and the 16dp side
        // margins are added outside it.
        TextSection(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).widthIn(max = maxContentWidth).wrapContentHeight().align(Alignment.CenterHorizontally),
        )
    }
}
