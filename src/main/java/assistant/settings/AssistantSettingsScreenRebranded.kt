/*
 * Renders the assistant's settings screen, which has a single personalisation switch tied to the
 * assistant's config. A local boolean state mirrors the config. It is loaded from
 * config.personalise() when the config object changes. Each flip of the switch first writes to the
 * config and then updates the local state. System back and the app bar arrow both go to the chat
 * screen through the same navigateTo call. The layout is a scaffold whose top bar holds only a
 * back arrow, over a gradient column holding one rounded surface card.
 */
package assistant.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.assistant.sdk.ui.Screen2
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.PieSwitch
import drawables.PieIconIds

@Suppress("FunctionName", "LongMethod")
@Composable
fun AssistantSettingsScreenRebranded(assistant: AssistantChatApi) {
    // Starts as false, so the switch shows off until the effect below has read the config.
    // remember keeps the value across recompositions but not after the screen leaves the
    // composition.
    val toggleState = remember {
        mutableStateOf(false)
    }

    // Keyed on the config instance, so it reruns only when assistant.config yields an unequal
    // object. A change inside the same config object is not read back here. That is why the switch
    // callback also sets the state itself.
    LaunchedEffect(assistant.config) {
        toggleState.value = assistant.config.personalise()
    }

    // While this screen is in the composition, system back is intercepted and sends the user to
    // the chat screen instead of running the default back action.
    BackHandler {
        assistant.navigateTo(Screen2.ChatScreen)
    }

    Surface {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {},
                    navigationIcon = {
                        AssistantAppBarActionButton(
                            iconRes = PieIconIds.ic_pie_arrow_arrow_left,
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = JetThemeValues.colors.primary,
                            ),
                            onClick = {
                                assistant.navigateTo(Screen2.ChatScreen)
                            },
                        )
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = JetThemeValues.colors.surface),
                )
            },
        ) { paddingValues ->
            Column(
                Modifier.fillMaxWidth().background(JetThemeValues.gradients.aiContainerDefault),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // padding(paddingValues) comes first so the card clears the top bar, and the
                // medium spacing then acts as an outer margin. clip runs before background so the
                // surface colour fills only the rounded shape.
                Box(
                    modifier = Modifier.padding(paddingValues)
                        .padding(JetThemeValues.spacings.medium)
                        .clip(JetThemeValues.shapes.medium)
                        .background(JetThemeValues.colors.surface),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // verticalScroll sits on this inner column, so only the card's contents scroll
                    // while the top bar stays in place.
                    Column(
                        Modifier.padding(JetThemeValues.spacings.medium).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            modifier = Modifier.padding(bottom = JetThemeValues.spacings.large).testTag("Personalisation_title_text"),
                            style = JetThemeValues.typography.titleStyle,
                            text = stringResource(AssistantStrings.assistant_settings_title_rebranded),
                        )
                        Text(
                            modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium).testTag("Personalisation_text"),
                            color = JetThemeValues.colors.secondaryText,
                            style = JetThemeValues.typography.bodyStyle,
                            text = stringResource(AssistantStrings.assistant_settings_switch_personalise_recommendations_description_rebranded),
                        )
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives this label all the row width the switch leaves
                            // free. Long text therefore wraps rather than pushing the switch out
                            // of the row.
                            Text(
                                modifier = Modifier.weight(1f),
                                style = JetThemeValues.typography.bodyStyle,
                                text = stringResource(AssistantStrings.assistant_settings_switch_text_rebranded),
                            )
                            // The invisible label gives screen readers a name for the switch
                            // without drawing any text. The visible caption is the separate Text
                            // beside it.
                            PieSwitch(
                                checked = toggleState.value,
                                label = AccessibleLabel.InvisibleLabel("Store information switch"),
                                modifier = Modifier.padding(start = JetThemeValues.spacings.medium).testTag("Personalisation_switch"),
                            ) {
                                // The preference is passed to the config before the local state
                                // changes. If this call throws, toggleState is not updated and the
                                // switch keeps its previous position.
                                assistant.config.onPersonalisationPreferenceChanged(it)
                                toggleState.value = it
                            }
                        }
                    }
                }
            }
        }
    }
}
