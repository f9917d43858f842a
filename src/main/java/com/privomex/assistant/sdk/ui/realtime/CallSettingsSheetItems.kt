/*
 * Builds the lazy-list rows of an in-call settings sheet: a titled group of four audio-route radio
 * rows, then a voice section, then a trailing spacer item. callSettingsSheetItems maps the current
 * route and the set of available routes onto each row's selected and enabled flags. RouteOptionRow
 * renders one such row and forwards taps to the caller's callbacks only while the row is enabled.
 * The voice section shows either a clickable picker row with the current voice label or a fixed
 * item, depending on voicesAvailable. A separate private helper merges content-card lists by id
 * and revision into a snapshot list.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings
import app.audio.route.AudioRoute
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import drawables.PieIconIds

/**
 * Adds one lazy item per route. String ids are resolved inside the item lambda because
 * stringResource is composable and the LazyListScope builder is not. A null helperTextRes yields a
 * null disabledText, so the row shows no extra line when disabled.
 */
private fun LazyListScope.routeOptionItem(icon: Int, titleRes: Int, subtitleRes: Int, selected: Boolean, enabled: Boolean, onClick: () -> Unit, helperTextRes: Int? = null) {
    item { val helper = helperTextRes?.let { stringResource(it) }; RouteOptionRow(iconResId = icon, title = stringResource(titleRes), subtitle = stringResource(subtitleRes), selected = selected, enabled = enabled, onClick = onClick, disabledText = helper) }
}

/**
 * Selection and enabling are independent. With currentRoute BLUETOOTH and availableRoutes
 * {SPEAKER, EARPIECE}, the Bluetooth row is drawn selected yet disabled with its helper text,
 * while the wired row is unselected, disabled and shows its own helper. Items appear in the list
 * in the order they are added here.
 */
fun LazyListScope.callSettingsSheetItems(currentRoute: AudioRoute, availableRoutes: Set<AudioRoute>, onSelectSpeakerphone: () -> Unit, onSelectEarpiece: () -> Unit, onSelectWiredHeadset: () -> Unit, onSelectBluetooth: () -> Unit, onOpenVoicePicker: () -> Unit, voicesAvailable: Boolean, currentVoiceLabel: String) {
    item(content = RealtimeCallScreenSingletons.audioRouteSheetTitleLambda)
    // Speakerphone and earpiece pass no helper text, so when disabled they show only title and
    // subtitle.
    routeOptionItem(icon = PieIconIds.ic_pie_av_sound_on, titleRes = AssistantStrings.assistant_audio_route_option_speakerphone_title, subtitleRes = AssistantStrings.assistant_audio_route_option_speakerphone_subtitle, selected = currentRoute == AudioRoute.SPEAKER, enabled = availableRoutes.contains(AudioRoute.SPEAKER), onClick = onSelectSpeakerphone)
    routeOptionItem(icon = PieIconIds.ic_pie_technology_phone, titleRes = AssistantStrings.assistant_audio_route_option_phone_title, subtitleRes = AssistantStrings.assistant_audio_route_option_phone_subtitle, selected = currentRoute == AudioRoute.EARPIECE, enabled = availableRoutes.contains(AudioRoute.EARPIECE), onClick = onSelectEarpiece)
    // Only the wired and Bluetooth rows carry a helper string, shown beneath the subtitle when the
    // route is missing from availableRoutes.
    routeOptionItem(icon = PieIconIds.ic_pie_av_headset, titleRes = AssistantStrings.assistant_audio_route_option_wired_headset_title, subtitleRes = AssistantStrings.assistant_audio_route_option_wired_headset_subtitle, selected = currentRoute == AudioRoute.WIRED_HEADSET, enabled = availableRoutes.contains(AudioRoute.WIRED_HEADSET), onClick = onSelectWiredHeadset, helperTextRes = AssistantStrings.assistant_audio_route_no_wired_available)
    routeOptionItem(icon = AppDrawables.ic_bluetooth, titleRes = AssistantStrings.assistant_audio_route_option_bluetooth_title, subtitleRes = AssistantStrings.assistant_audio_route_option_bluetooth_subtitle, selected = currentRoute == AudioRoute.BLUETOOTH, enabled = availableRoutes.contains(AudioRoute.BLUETOOTH), onClick = onSelectBluetooth, helperTextRes = AssistantStrings.assistant_audio_route_no_bluetooth_available)
    
    item(content = RealtimeCallScreenSingletons.voiceSectionTitleLambda)
    // Exactly one item follows the voice section title: the picker row when voices are available,
    // otherwise the shared no-voices content.
    if (voicesAvailable) { item { VoicePickerItem(onClick = onOpenVoicePicker, label = currentVoiceLabel) } } else { item(content = RealtimeCallScreenSingletons.noVoicesTextLambda) }
    item(content = RealtimeCallScreenSingletons.spacerLambda)
}

// Puts unknown incoming cards first and replaces known ones unless the incoming revision is older.
// Returns true when something changed or a target card is missing from incoming.
private fun mergeFrom(target: SnapshotStateList<RtaUiContentCardEvent>, incoming: List<RtaUiContentCardEvent>): Boolean { val incomingIds = incoming.map { it.id }.toSet(); var changed = target.any { it.id !in incomingIds }; incoming.forEach { newCard -> val oldIndex = target.indexOfFirst { it.id == newCard.id }; if (oldIndex == -1) { target.add(0, newCard); changed = true } else { val old = target[oldIndex]; val oldRevision = old.revision ?: 0; val newRevision = newCard.revision ?: 0; if (newRevision < oldRevision) return@forEach; if (old === newCard) return@forEach; target[oldIndex] = newCard; changed = true } }; return changed }

/**
 * Lays out an icon, a weighted text column and a trailing radio button. Both the row's selectable
 * modifier and the radio button route taps through the enabled check, so a disabled row never
 * invokes onClick.
 */
@Composable
private fun RouteOptionRow(
    iconResId: Int,
    title: String,
    subtitle: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    disabledText: String? = null,
) {
    val spacings = JetThemeValues.spacings
    val colors = JetThemeValues.colors
    val typography = JetThemeValues.typography
    // Maps the boolean onto the radio button's component state so the button draws itself as
    // disabled together with the row.
    val componentState = if (enabled) ComponentState.Enabled else ComponentState.Disabled

    // The selectable modifier with Role.RadioButton exposes the whole row as one radio choice to
    // accessibility services. Setting enabled to false also stops it from reacting to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = { invokeIfTrue(enabled, onClick) },
                role = Role.RadioButton,
                enabled = enabled,
            )
            .padding(vertical = spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding is applied after size, so the end spacing is taken out of the 32 dp box and the
        // drawn glyph ends up smaller than 32 dp. contentDescription is null because the title
        // text already describes the row.
        androidx.compose.material3.Icon(
            imageVector = ImageVector.vectorResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .padding(end = spacings.large),
            tint = if (enabled) colors.onSurface else colors.onSurfaceVariant,
        )
        // weight(1f) gives the text all the width left after the icon and radio button, which
        // keeps the radio button at the end edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // Title colour drops from primary to onSurface when the row is disabled.
            Text(
                text = title,
                color = if (enabled) colors.primary else colors.onSurface,
                style = typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = colors.onSurface,
                style = typography.bodySmall,
            )
            // The helper line appears only when the row is disabled and a helper string exists. An
            // enabled row never shows it, even if one was supplied.
            if (!enabled && disabledText != null) {
                Spacer(modifier = Modifier.height(spacings.small))
                Text(
                    text = disabledText,
                    color = colors.onSurfaceVariant,
                    style = typography.bodySmall,
                )
            }
        }

        // InvisibleLabel carries the title without drawing it, since the title text is already
        // shown in the column.
        PieRadioButton(
            label = RadioLabel.InvisibleLabel(title),
            onClick = { invokeIfEnabled(enabled, onClick) },
            selected = selected,
            modifier = Modifier.size(24.dp),
            state = componentState,
        )
    }
}

/**
 * Renders the voice row. The whole row is clickable and always calls onClick, with no enabled
 * state.
 */
@Composable
private fun LazyItemScope.VoicePickerItem(
    onClick: () -> Unit,
    label: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = JetThemeValues.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(AppDrawables.ic_soundwave),
            contentDescription = null,
            modifier =
                Modifier
                    .size(32.dp)
                    .padding(end = JetThemeValues.spacings.medium),
            tint = JetThemeValues.colors.primary,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The current voice label is inserted as a format argument into the string resource.
            Text(
                text = stringResource(AssistantStrings.assistant_audio_route_current_voice, label),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(AssistantStrings.assistant_audio_route_pick_voice_button),
                color = JetThemeValues.colors.onSurfaceVariant,
                style = JetThemeValues.typography.labelSmall,
            )
        }
        // The trailing chevron uses the same size-then-padding sizing as the leading icon.
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_right),
            contentDescription = null,
            modifier =
                Modifier
                    .size(32.dp)
                    .padding(end = JetThemeValues.spacings.medium),
            tint = JetThemeValues.colors.primary,
        )
    }
}

/** Runs [onClick] only while the row is [enabled]. */
private fun invokeIfTrue(enabled: Boolean, onClick: () -> Unit) {
    // A false flag makes the call a no-op; nothing is queued or reported.
    if (enabled) onClick()
}

/**
 * Behaves the same as invokeIfTrue. The radio button uses this function, while the row modifier
 * calls invokeIfTrue directly.
 */
private fun invokeIfEnabled(enabled: Boolean, onClick: () -> Unit) = invokeIfTrue(enabled, onClick)
