/*
 * Builds the chat configuration for an embedded messaging screen and relays its loading state and
 * errors to the view. configureChat reads the current auth state on a background dispatcher,
 * builds a session from it, and hands the callback a configuration that combines feature flags,
 * the stored session and that new session. Once the chat opens, onChatOpened stores the session
 * and logs an analytics event. Loading state comes straight from the shared coordinator, while
 * errors pass through an event stream that keeps no past values.
 */
package com.renvalio.help.livechat.zendesk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.auth6.getUserDetails
import app.coroutine.DispatcherSet
import app.help.zendesk.ZendeskMessagingCoordinator
import app.helpcentre.flags.ZendeskMessagingEnabledFlags
import app.helpcentre.flags.ZendeskMessagingFlags
import app.livechat.analytics.ZendeskChatEvents
import app.livechat.session.ZendeskSessionStore
import app.livechat.zendesk.ZendeskChatConfiguration
import app.help.model.ZendeskEvent
import app.help.model.ZendeskMessagingLoadingState as ZendeskLoadingState
import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature
import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession
import com.renvalio.kirk.Kirk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ZendeskViewModel(
  private val zendeskMigrationDelegate: ZendeskMessagingCoordinator,
  private val zendeskMessagingFeature: ZendeskMessagingFlags,
  private val zendeskMessagingFeatureEnabled: ZendeskMessagingEnabledFlags,
  private val zendeskSessionDataSource: ZendeskSessionStore,
  private val authStateProvider: SessionProvider,
  private val dispatchers: DispatcherSet,
  private val kirk: Kirk,
  @Suppress("UnusedPrivateProperty") private val helpZendeskPushNotificationsFeature: HelpZendeskPushNotificationsFeature
) : ViewModel() {

  val zendeskMessagingLoadingState: StateFlow<ZendeskLoadingState> =
    zendeskMigrationDelegate.messagingState

  /**
   * With no replay or buffer, an event emitted while nothing is collecting is dropped, so only
   * collectors active at the moment of the emit see it.
   */
  private val _errorEvent = MutableSharedFlow<ZendeskEvent>()
  val errorEvent = _errorEvent.asSharedFlow()

  val chatDelegate: ZendeskMessagingCoordinator
    get() = zendeskMigrationDelegate

  fun configureChat(
    tenant: String?,
    locale: String?,
    source: String?,
    tags: List<String> = emptyList(),
    subject: String? = "",
    orderId: String? = null,
    restaurantId: String? = null,
    orderStatus: String? = null,
    haveLiveOrder: Boolean = false,
    configCallback: (ZendeskChatConfiguration) -> Unit
  ) {
    // The callback runs on this background dispatcher, not the main thread, so a caller that
    // touches views must switch threads itself.
    viewModelScope.launch(dispatchers.defaultDispatcher) {
      val userDetails = authStateProvider.getAuthState().getUserDetails()

      // the session's fields by name (tenant, locale, restaurant, order status and live order
      // have no field in the session the build holds).
      val session =
        ZendeskChatSession(
          customerId = userDetails?.platformUserId,
          accountId = userDetails?.platformUserIdGlobal,
          email = userDetails?.userEmail,
          name = "${userDetails?.userFirstName} ${userDetails?.userSurname}",
          tags = tags,
          orderId = orderId,
          category = subject,
          ticketOrigin = source,
          isGuest = authStateProvider.getAuthState().let {
            // isGuest is the inverse of this check: a logged-in account of any type other than
            // Standard, or any state that is not logged in, gives isGuest true.
            if (it is AuthState.LoggedIn) {
              it.type == AuthState.AccountType.Standard
            } else {
              false
            }
          }.not(),
        )

      // The stored session, which onChatOpened writes, goes into the same configuration as the
      // freshly built one, so the callback receives both together.
      configCallback(
        ZendeskChatConfiguration(
          isMessagingEnabled = zendeskMessagingFeatureEnabled.isFeatureEnabled(),
          channelKey = zendeskMessagingFeature.resolveChannelKey(),
          savedSession = zendeskSessionDataSource.getSession(),
          authenticatedSession = session
        )
      )
    }
  }

  /**
   * The session is saved first and the event is logged after it, both within one coroutine.
   */
  fun onChatOpened(session: ZendeskChatSession) {
    viewModelScope.launch {
      zendeskSessionDataSource.saveSession(session)

      kirk.log(ZendeskChatEvents.chatOpened(session))
    }
  }

  /**
   * Emitting None serves as a clear signal, so collectors can hide an error that
   * onMessagingInitialisationError raised earlier.
   */
  fun onMessagingErrorDismissed() {
    viewModelScope.launch {
      _errorEvent.emit(ZendeskEvent.None)
    }
  }

  fun onMessagingInitialisationError(error: ZendeskEvent) {
    viewModelScope.launch {
      _errorEvent.emit(error)
    }
  }
}
