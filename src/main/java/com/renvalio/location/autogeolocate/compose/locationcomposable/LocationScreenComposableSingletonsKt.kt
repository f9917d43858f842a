package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources
import state.LocationScreenState

/**
 * Kept as vals on an object, so each lambda instance is created once, when the object is first
 * initialized, and then reused by every caller.
 */
internal object LocationScreenComposableSingletonsKt {
    /**
     * Reads maxWidth from its BoxWithConstraintsScope receiver, so it can only run as the content
     * of a BoxWithConstraints. It emits nothing at all when the box is narrower than 56dp.
     */
    val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (maxWidth >= 56.dp) {
            // The image takes two thirds of the available width. For example, a maxWidth of 300dp
            // gives 200dp.
            val imageSize = maxWidth / 1.5f
            // Bottom padding is a tenth of the width the image leaves over. With 300dp this is
            // (300 - 200) / 10 = 10dp, and at the 56dp minimum it is (56 - 37.33) / 10, about
            // 1.87dp.
            val paddingValue = (maxWidth - imageSize) / 10f
            // Because padding comes after size in the chain, it is taken from inside the fixed
            // imageSize rather than added to it. The null contentDescription marks the image as
            // decorative for accessibility services, and the test tag lets UI tests locate it.
            Image(
                painter = painterResource(DrawableResources.iconography_jet_looking_glass),
                contentDescription = null,
                modifier = Modifier
                    .size(size = imageSize)
                    .align(alignment = Alignment.BottomCenter)
                    .padding(bottom = if (paddingValue > 0.dp) paddingValue else 0.dp)
                    .testTag("TAG_LOCATION_IMAGE")
            )
        }
    }
    /**
     * Shows the screen with no back press and crossoverPopup on. The callbacks do nothing, so
     * tapping either button in this preview has no effect.
     */
    val locationScreenPreviewA: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * The only variant with both backButtonPressed and crossoverPopup false.
     */
    val locationScreenPreviewB: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = false
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * C through F pass the same arguments as A.
     */
    val locationScreenPreviewC: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    val locationScreenPreviewD: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    val locationScreenPreviewE: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    val locationScreenPreviewF: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * First variant with backButtonPressed true, keeping crossoverPopup on.
     */
    val locationScreenPreviewG: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * The only variant that pairs a pressed back button with crossoverPopup off.
     */
    val locationScreenPreviewH: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = false
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * Passes the same arguments as A.
     */
    val locationScreenPreviewI: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = false,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    /**
     * J, K and L repeat the arguments of G.
     */
    val locationScreenPreviewJ: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }

    val locationScreenPreviewK: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    val locationScreenPreviewL: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = true
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            modifier = Modifier
        )
    }
    val locationScreenPreviewM: @Composable () -> Unit = {
        LocationScreen(
            backButtonPressed = true,
            state = LocationScreenState(
                crossoverPopup = true,
            ),
            onPrimaryButtonClicked = { }, //TODO: what to pass in here?
            onSecondaryButtonClicked = { },
            toDomainOnly = true,
            modifier = Modifier,
        )
    }
}
