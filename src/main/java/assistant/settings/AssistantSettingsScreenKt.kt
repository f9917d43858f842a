/*
 * Shows the assistant's settings page, with a personalisation switch, its description and a voice
 * picker, and keeps two local Compose states in step with the assistant's config. The states start
 * at fixed defaults, and a launched effect then loads the stored values from the config. User
 * changes go to the config first and then to the local state, so the screen updates without
 * reading the config again. Back navigation, from either the system back gesture or the app bar
 * arrow, returns to the chat screen.
 */
package assistant.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.assistant.sdk.ui.Screen2 as Screen
import drawables.PieIconIds
import java.util.Locale

@Composable
fun AssistantSettingsScreen(assistant: AssistantChatApi) {

    // These defaults, off and Voice.Alloy, are shown only until the launched effect below copies
    // in the config's stored values.
    val personaliseRecommendations = remember { mutableStateOf(false) }
    val selectedVoiceType: MutableState<Voice?> = remember { mutableStateOf(Voice.Alloy) }
    val onValueUpdate = assistant.config

    // The effect is keyed on the config object, so it reloads both values if a different config is
    // passed in. Recompositions with the same config do not reload them.
    LaunchedEffect(key1 = onValueUpdate) {
        personaliseRecommendations.value = assistant.config.personalise()
        selectedVoiceType.value = assistant.config.voice()
     }

    // This handler catches the system back gesture and goes to the same destination as the app bar
    // arrow below, so both exits behave the same.
    BackHandler(enabled = true) {
        assistant.navigateTo(Screen.ChatScreen)
    }

    Surface{
        Scaffold (
            topBar = {
                TopAppBar(
                    title = SettingsComposables.titleComposable,
                    navigationIcon = {
                         AssistantAppBarActionButton(
                            iconRes = PieIconIds.ic_pie_arrow_arrow_left,
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = JetThemeValues.colors.primary
                            )
                        ) {
                            assistant.navigateTo(Screen.ChatScreen)
                        }

                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = JetThemeValues.colors.surface),
                )
            },
            containerColor = JetThemeValues.colors.background,
        ) { paddingValues ->

            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(JetThemeValues.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Only this inner column scrolls, so the top bar stays fixed while the settings
                // move under it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 24.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The switch shows only the local state. The action reports the new value to
                    // the config and then sets the state, which recomposes the switch with its new
                    // position.
                    PersonaliseRecommendationsSwitch(
                        titleRes = AssistantStrings.assistant_settings_switch_personalise_recommendations,
                        isOn = personaliseRecommendations.value,
                        false,
                        modifier = Modifier
                            .background(JetThemeValues.colors.surface),
                        switchAction = {
                            assistant.config.onPersonalisationPreferenceChanged(it)
                            personaliseRecommendations.value = it
                        },

                    )
                    // The description sits under the switch, with 16dp padding on every side.
                    Text(
                        text = stringResource(
                            id = AssistantStrings.assistant_settings_switch_personalise_recommendations_description
                        ),
                        modifier = Modifier
                            .padding(16.dp),
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Choosing a voice updates the config and then the local state. That state
                    // feeds back into the dropdown as selectedVoice, so the field's label changes
                    // at once.
                    VoiceTypeDropdown(selectedVoiceType.value) { voiceValueId ->
                        assistant.config.onVoiceTypeChanged(voiceValueId)
                        selectedVoiceType.value = voiceValueId
                    }
                }
            }
        }
    }
}

/**
 * The caller owns the selected voice and receives each choice through onVoiceSelected. The only
 * state kept here is whether the menu is open.
 */
@Composable
fun VoiceTypeDropdown(
    selectedVoice: Voice?,
    onVoiceSelected: (Voice) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    // The entry's name is used with its first character upper-cased, so a name "abc" would show as
    // "Abc". A null selection gives a null label, and the field then shows "Select".
    val selectedLabel = selectedVoice?.name?.replaceFirstChar { it.uppercaseChar() }

    // Tapping the anchor flips the open state, so a second tap closes the menu.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
    ) {
        // The field is read-only and anchored as not editable, so it only opens the menu and shows
        // the current label.
        TextField(
            value = selectedLabel ?: "Select",
            onValueChange = {
                // Read-only field; the value changes only through the menu
            },
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            readOnly = true,
            label = SettingsComposables.voiceTypeComposable,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
            },
            colors = ExposedDropdownMenuDefaults.textFieldColors()
        )

        // Tapping outside the menu closes it without changing the selection.
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Every Voice entry is listed in declaration order. Each label title-cases a lowercase
            // first character with Locale.ROOT, so the result does not depend on the device
            // locale.
            Voice.entries.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(text = item.name.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                        })
                    },
                    onClick = {
                        onVoiceSelected(item)
                        expanded.value = false
                    }
                )
            }
        }
    }
}
