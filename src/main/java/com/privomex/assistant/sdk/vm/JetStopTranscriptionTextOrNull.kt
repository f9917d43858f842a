/*
 * Sends an audio file to the Jet view model's transcription client, reading every request value
 * from config and state when called.
 */
package com.privomex.assistant.sdk.vm

import java.io.File
import java.util.Locale

internal suspend fun JetAssistantViewModel.jetStopTranscriptionTextOrNull(
    audioFile: File,
): String? {
    val auth = config.authToken()
    val lang = Locale.getDefault().language
    val consent = hasUserConsentedToShareData.value
    val outletId = config.userAnalyticsId()
    val callerName = config.analyticalSessionId()
    val sessionToken = config.installationId()
    // This local shadows the chatId property and captures its current value.
    val chatId = chatId.value
    return transcriptionClient.transcribe(audioFile, auth, lang, consent, outletId, callerName, sessionToken, chatId)
}
