/*
 * Sends one user prompt to the assistant client and reports progress through the shared
 * loadingState flow. assist first sets loadingState to Waiting or Idle, then builds a request from
 * config values, the current chat id, the device locale and the time zone, and suspends on the
 * client's reply. On success it publishes Reply, then passes the response and its suggested
 * actions to the two callbacks, in that order. On any other failure it publishes Error and calls
 * neither callback, while cancellation is rethrown.
 */
package assistant.service

import androidx.compose.runtime.MutableState
import app.assistant.Logger2
import app.assistant.state.AssistantEvent
import app.chips.suggestedActionsOf
import app.config3.JetAssistantConfig
import com.privomex.assistant.sdk.clients.assistant.UserAssistantClient
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantRequest
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale
import java.util.TimeZone

class AssistantHttpServiceStrategy(
    private val config: JetAssistantConfig,
    private val loadingState: MutableStateFlow<AssistantEvent>,
    private val chatId: MutableState<String>,
    private val client: UserAssistantClient
) : AssistantServiceStrategy() {
  override suspend fun assist(
      message: String,
      hasUserConsent: Boolean,
      isRebrandedUi: Boolean,
      data: AssistantArgs,
      showLoadingIndicator: Boolean,
      onResponse: (response: UserAssistantResponse) -> Unit,
      onSuggestedActions: (suggestedActions: List<SuggestedAction>) -> Unit
  ) {

    Logger2.d("[Waiting] $message")

    // Both branches overwrite whatever event an earlier call left in loadingState, so a stale
    // Reply or Error is cleared before the new request starts.
    if (showLoadingIndicator) {
      loadingState.value = AssistantEvent.Waiting()
    } else {
      loadingState.value = AssistantEvent.Idle
    }

    try {

      // These config reads sit inside the try, so a failure here is reported as an Error event
      // like a network failure. The location may be null, in which case latitude and longitude are
      // sent as null.
      val location = config.location()
      val userauth = config.authToken()
      val userAnalyticsId = config.userAnalyticsId()
      val installationId = config.installationId()

      val assistantRequest = UserAssistantRequest(
        prompt = message,
        chatId = chatId.value,
        context = data,
        tenant = config.tenant(),
        postcode = config.postcode(),
        latitude = location?.latitude,
        longitude = location?.longitude,
        language = Locale.getDefault().toLanguageTag(),
        basketInfo = config.basketInfo(),
        deviceTimeZone = TimeZone.getDefault().id

      )

      val response = client.assist(
        token = userauth,
        analyticUserId = userAnalyticsId,
        installationId = installationId,
        consentId = hasUserConsent,
        req = assistantRequest,
        personalise = config.personalise()
      )
      Logger2.d("[Reply] $response")

      // Reply is published before the callbacks run. If a callback throws, the catch below
      // replaces Reply with Error.
      loadingState.value = AssistantEvent.Reply(response)
      onResponse.invoke(response)
      onSuggestedActions.invoke(response.suggestedActionsOf())
    } catch (e: CancellationException) {
      throw e
    } catch (t: Throwable) {
      Logger2.d("[Assistant Response Error] $t")

      loadingState.value = AssistantEvent.Error(t)
    }
  }
}
