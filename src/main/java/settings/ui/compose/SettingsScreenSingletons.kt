/*
 * Holds ready-made composable lambdas that draw the settings screen, a toast and a flag row in
 * fixed states. Each public "Surface" value wraps a private "Content" lambda in a Surface. Most
 * content lambdas build a UiState and pass it to SettingsScreenContent with zero padding. Only
 * stateContent keeps remembered state and changes it over time, through the small private read and
 * write helpers at the end of the object.
 */
package settings.ui.compose

import account.settings.SettingsSection
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.Severity
import com.renvalio.settings.ui.UiState
import drawables.PieIconIds
import kotlinx.coroutines.delay

@Suppress("FunctionNaming")
internal object SettingsScreenSingletons {
    /**
     * Passes the snackbar data straight to PieToast, always with the Info severity.
     */
    val toastContent: @Composable (SnackbarData) -> Unit = {
        PieToast(
            it,
            variant = Severity.SeverityFull.Info,
        )
    }

    /**
     * Sets only isLoading, so the list is whatever UiState gives by default.
     */
    private val loadingContent: @Composable () -> Unit = {
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = UiState(isLoading = true),
        )
    }

    val loadingSurface: @Composable () -> Unit = {
        Surface { loadingContent() }
    }

    /**
     * Both states are remembered, so they survive recomposition. Because readScreenItems reads
     * state.value during composition, each write in the loop makes the screen recompose.
     */
    private val stateContent: @Composable () -> Unit = {
        val screenItems = remember { mutableStateOf(buildPreviewItems()) }
        val toggled = remember { mutableStateOf(true) }
        // Swaps between the two item lists every two seconds.
        LaunchedEffect(Unit) {
            // The first list stays on screen for two seconds before the first swap.
            delay(2000)
            while (true) {
                // Trace: toggled starts true, so the first pass shows buildSettingsItemsWith() and
                // flips toggled to false. The next pass shows buildPreviewItems() and sets toggled
                // back to true. The loop only stops when the LaunchedEffect coroutine is cancelled
                // on leaving composition, with delay as the point where cancellation takes effect.
                setScreenItems(screenItems, if (isToggled(toggled)) buildSettingsItemsWith() else buildPreviewItems())
                setToggled(state = toggled, value = !isToggled(toggled))
                delay(2000)
            }
        }
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = UiState(list = readScreenItems(screenItems)),
        )
    }

    val stateSurface: @Composable () -> Unit = {
        Surface { stateContent() }
    }

    /**
     * Calls buildSettingsItemsWith with its default argument, unlike enabledContent, which passes
     * true.
     */
    private val offContent: @Composable () -> Unit = {
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = UiState(list = buildSettingsItemsWith()),
        )
    }

    val offSurface: @Composable () -> Unit = {
        Surface { offContent() }
    }

    /**
     * getSettingsItems runs again on every recomposition because its result is not remembered.
     */
    private val gatedContent: @Composable () -> Unit = {
        val uiState = UiState(list = getSettingsItems())
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = uiState,
        )
    }

    val gatedSurface: @Composable () -> Unit = {
        Surface { gatedContent() }
    }

    /**
     * Builds the same UiState as defaultContent.
     */
    private val plainContent: @Composable () -> Unit = {
        val uiState = UiState(list = buildPreviewItems())
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = uiState,
        )
    }

    val plainSurface: @Composable () -> Unit = {
        Surface { plainContent() }
    }

    private val defaultContent: @Composable () -> Unit = {
        val uiState = UiState(list = buildPreviewItems())
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = uiState,
        )
    }

    val defaultSurface: @Composable () -> Unit = {
        Surface { defaultContent() }
    }

    private val enabledContent: @Composable () -> Unit = {
        val uiState = UiState(list = buildSettingsItemsWith(true))
        SettingsScreenContent(
            paddingValues = PaddingValues(0.dp),
            uiState = uiState,
        )
    }

    val enabledSurface: @Composable () -> Unit = {
        Surface { enabledContent() }
    }

    /**
     * Draws one FlagSectionRow rather than the whole screen. The main text is a single space and
     * the click does nothing.
     */
    private val flagContent: @Composable () -> Unit = {
        FlagSectionRow(
            flagRes = PieIconIds.ic_pie_flag_united_kingdom,
            textMain = " ",
            onClick = {},
            countryName = "UK",
            testTag = "settings_test_tag_delete_app_data",
        )
    }

    val flagSurface: @Composable () -> Unit = {
        Surface { flagContent() }
    }

    /**
     * Each write or read helper below touches only state.value, so these wrappers add no logic of
     * their own.
     */
    private fun setScreenItems(
        state: MutableState<List<SettingsSection>>,
        list: List<SettingsSection>,
    ) {
        writeScreenItems(state, list)
    }

    private fun isToggled(state: MutableState<Boolean>): Boolean = readToggle(state)

    private fun setToggled(
        state: MutableState<Boolean>,
        value: Boolean,
    ) {
        writeToggle(state, value)
    }

    private fun readScreenItems(state: MutableState<List<SettingsSection>>): List<SettingsSection> = state.value

    private fun writeScreenItems(
        state: MutableState<List<SettingsSection>>,
        value: List<SettingsSection>,
    ) {
        state.value = value
    }

    private fun readToggle(state: MutableState<Boolean>): Boolean = state.value

    private fun writeToggle(
        state: MutableState<Boolean>,
        value: Boolean,
    ) {
        state.value = value
    }
}
