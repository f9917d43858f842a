package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings
import app.audio.route.AudioRoute
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import drawables.PieIconIds

/**
 * helperTextRes defaults to null so callers without helper text can omit it.
 */
private fun LazyListScope.routeOptionItem(icon: Int, titleRes: Int, subtitleRes: Int, selected: Boolean, enabled: Boolean, onClick: () -> Unit, helperTextRes: Int? = null) {
    // stringResource is composable, so the lookup happens inside the item content rather than in
    // the enclosing builder. A null helperTextRes passes a null helper text.
    item { val helper = helperTextRes?.let { stringResource(it) }; RouteOptionRow(icon = icon, title = stringResource(titleRes), subtitle = stringResource(subtitleRes), selected = selected, enabled = enabled, onClick = onClick, helperText = helper) }
}

/**
 * Rows always appear in the order speaker, earpiece, wired headset, Bluetooth. A row is enabled
 * only when its route is in availableRoutes. At most one row is selected, because each row
 * compares against the single currentRoute.
 */
fun LazyListScope.callSettingsSheetItems(currentRoute: AudioRoute, availableRoutes: Set<AudioRoute>, onSelectSpeakerphone: () -> Unit, onSelectEarpiece: () -> Unit, onSelectWiredHeadset: () -> Unit, onSelectBluetooth: () -> Unit, onOpenVoicePicker: () -> Unit, voicesAvailable: Boolean, currentVoiceLabel: String) {
    item(content = RealtimeCallScreenSingletons.audioRouteSheetTitleLambda)
    routeOptionItem(icon = PieIconIds.ic_pie_av_sound_on, titleRes = AssistantStrings.assistant_audio_route_option_speakerphone_title, subtitleRes = AssistantStrings.assistant_audio_route_option_speakerphone_subtitle, selected = currentRoute == AudioRoute.SPEAKER, enabled = availableRoutes.contains(AudioRoute.SPEAKER), onClick = onSelectSpeakerphone)
    routeOptionItem(icon = PieIconIds.ic_pie_technology_phone, titleRes = AssistantStrings.assistant_audio_route_option_phone_title, subtitleRes = AssistantStrings.assistant_audio_route_option_phone_subtitle, selected = currentRoute == AudioRoute.EARPIECE, enabled = availableRoutes.contains(AudioRoute.EARPIECE), onClick = onSelectEarpiece)
    // Only the wired headset and Bluetooth rows carry helper text; speaker and earpiece pass none.
    routeOptionItem(icon = PieIconIds.ic_pie_av_headset, titleRes = AssistantStrings.assistant_audio_route_option_wired_headset_title, subtitleRes = AssistantStrings.assistant_audio_route_option_wired_headset_subtitle, selected = currentRoute == AudioRoute.WIRED_HEADSET, enabled = availableRoutes.contains(AudioRoute.WIRED_HEADSET), onClick = onSelectWiredHeadset, helperTextRes = AssistantStrings.assistant_audio_route_no_wired_available)
    routeOptionItem(icon = AppDrawables.ic_bluetooth, titleRes = AssistantStrings.assistant_audio_route_option_bluetooth_title, subtitleRes = AssistantStrings.assistant_audio_route_option_bluetooth_subtitle, selected = currentRoute == AudioRoute.BLUETOOTH, enabled = availableRoutes.contains(AudioRoute.BLUETOOTH), onClick = onSelectBluetooth, helperTextRes = AssistantStrings.assistant_audio_route_no_bluetooth_available)
    
    item(content = RealtimeCallScreenSingletons.voiceSectionTitleLambda)
    // When voicesAvailable is false, a fixed text item replaces the picker and currentVoiceLabel
    // is ignored. Either way the section adds exactly one item.
    if (voicesAvailable) { item { VoicePickerItem(onClick = onOpenVoicePicker, label = currentVoiceLabel) } } else { item(content = RealtimeCallScreenSingletons.noVoicesTextLambda) }
    item(content = RealtimeCallScreenSingletons.spacerLambda)
}

// Puts unknown incoming cards first and replaces known ones unless the incoming revision is older.
// Returns true when something changed or a target card is missing from incoming.
private fun mergeFrom(target: SnapshotStateList<RtaUiContentCardEvent>, incoming: List<RtaUiContentCardEvent>): Boolean { val incomingIds = incoming.map { it.eventId }.toSet(); var changed = target.any { it.eventId !in incomingIds }; incoming.forEach { newCard -> val oldIndex = target.indexOfFirst { it.eventId == newCard.eventId }; if (oldIndex == -1) { target.add(0, newCard); changed = true } else { val old = target[oldIndex]; val oldRevision = old.revision ?: 0; val newRevision = newCard.revision ?: 0; if (newRevision < oldRevision) return@forEach; if (old === newCard) return@forEach; target[oldIndex] = newCard; changed = true } }; return changed }
