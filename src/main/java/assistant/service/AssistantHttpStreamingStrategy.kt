/*
 * Sends one user message to the assistant through a streaming HTTP client and mirrors the stream
 * into a shared loading state. The request is built from the config, the current chat id and the
 * device locale and time zone. Each streamed response then updates the state, emits its suggested
 * actions and is handed to the caller. HTTP and other failures become an error event, while
 * coroutine cancellation is rethrown.
 */
package assistant.service

import androidx.compose.runtime.MutableState
import app.assistant.Logger2
import app.assistant.state.AssistantEvent
import app.chips.suggestedActionsOf
import app.config3.JetAssistantConfig
import com.privomex.assistant.sdk.clients.assistant.HttpError
import com.privomex.assistant.sdk.clients.assistant.UserAssistantClient
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantRequest
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The loading state and chat id are owned by the caller and shared; this class only reads the chat
 * id and only writes the loading state.
 */
class AssistantHttpStreamingStrategy(
    private val config: JetAssistantConfig,
    private val loadingState: MutableStateFlow<AssistantEvent>,
    private val chatId: MutableState<String>,
    private val client: UserAssistantClient
) : AssistantServiceStrategy() {
    /**
     * Suspends until the stream ends or fails; showLoadingIndicator decides whether interim
     * messages appear as waiting text or are hidden behind the idle state.
     */
    override suspend fun assist(
        message: String,
        hasUserConsent: Boolean,
        isRebrandedUi: Boolean,
        data: AssistantArgs,
        showLoadingIndicator: Boolean,
        onResponse: (UserAssistantResponse) -> Unit,
        onSuggestedActions: (List<SuggestedAction>) -> Unit
    ) {
        Logger2.d("JetAssistant", "[Waiting] $message")
        // show the waiting state only when a loading indicator is wanted, otherwise go idle
        if (showLoadingIndicator) {
            loadingState.value = AssistantEvent.Waiting()
        } else {
            loadingState.value = AssistantEvent.Idle
        }

        try {
            // Location may be null, in which case latitude and longitude are sent as null.
            val location = config.location()
            val client = client
            val authToken = config.authToken()
            val uniqueUserId = config.userAnalyticsId()
            val sessionId = config.analyticalSessionId()
            val installationId = config.installationId()
            // The chat id is read once, so a change made while the stream runs does not affect
            // this request.
            val chatIdStr = chatId.value

            val req = UserAssistantRequest(
                prompt = message,
                chatId = chatIdStr,
                context = data,
                tenant = config.tenant(),
                postcode = config.postcode(),
                latitude = location?.latitude,
                longitude = location?.longitude,
                language = java.util.Locale.getDefault().toLanguageTag(),
                basketInfo = config.basketInfo(),
                deviceTimeZone = TimeZone.getDefault().id
            )

            client.assistStream(
                token = authToken,
                userAnalyticsId = uniqueUserId,
                analyticalSessionId = sessionId,
                installationId = installationId,
                hasUserConsent = hasUserConsent,
                req = req,
                personalise = config.personalise(),
            ) { response ->
                Logger2.d("JetAssistant", "[Reply] $response")
                // Auxiliary messages are interim progress text; any other response type is shown
                // as a reply.
                if (response is UserAssistantResponse.Auxiliary.Message) {
                    if (showLoadingIndicator) {
                        loadingState.value = AssistantEvent.Waiting(response.content)
                    } else {
                        loadingState.value = AssistantEvent.Idle
                    }
                } else {
                    loadingState.value = AssistantEvent.Reply(response)
                }
                // For every streamed item, auxiliary ones included, suggested actions are
                // delivered before the response itself.
                val suggestedActions: List<SuggestedAction> = response.suggestedActionsOf()
                onSuggestedActions(suggestedActions)
                onResponse(response)
            }
        } catch (e: HttpError) {
            Logger2.d("JetAssistant", "[Assistant Response Error] $e")
            loadingState.value = AssistantEvent.Error(e)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still propagates; without this the generic Exception
            // branch below would catch it and report it as an error.
            throw e
        } catch (e: Exception) {
            Logger2.d("JetAssistant", "[Assistant Response Error] $e")
            loadingState.value = AssistantEvent.Error(e)
        }
    }
}
