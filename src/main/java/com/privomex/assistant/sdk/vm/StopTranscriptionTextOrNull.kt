/*
 * Sends an audio file for transcription for AssistantViewModel, taking the chat id from its
 * session context rather than from a state value.
 */
package com.privomex.assistant.sdk.vm

import java.io.File
import java.util.Locale

internal suspend fun AssistantViewModel.stopTranscriptionTextOrNull(
    audioFile: File,
): String? {
    val auth = config.authToken()
    val lang = Locale.getDefault().language
    val consent = hasUserConsentedToShareData.value
    // The analytics and installation identifiers may be null and are passed on unchanged.
    val outletId: String? = config.userAnalyticsId()
    val callerName: String? = config.analyticalSessionId()
    val sessionToken: String? = config.installationId()
    val chatId: String = sessionContext.chatId()
    return transcriptionClient.transcribe(audioFile, auth, lang, consent, outletId, callerName, sessionToken, chatId)
}
