/*
 * Pairs a realtime voice with its label and description string resource.
 */
package onboarding.ui

import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice

data class VoiceOption(val id: Voice, val label: String, val subtitle: Int)
