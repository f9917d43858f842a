/*
 * Sends each chat event to analytics through one of two sinks. The event logger takes
 * TrackingEvent values built by per-type trackers. The Jet event tracker takes self-describing
 * events built by context mappers and factories, and drops them when they are null. The track
 * method picks the sink by the event's runtime type. Some types feed both sinks, a cart
 * interaction fans out to one logged event per entry, and several click types are matched to Unit
 * so nothing is sent for them.
 */
package app.analytics.aiassistant

import app.analytics.events.AddQuickChipTracker
import app.analytics.events.ApiRequestTracker
import app.analytics.events.BasketViewTracker
import app.analytics.events.CartInteractionMapper
import app.analytics.events.ChatBasketContextMapper
import app.analytics.events.ChatContextFactory
import app.analytics.events.ChatContextMapper
import app.analytics.events.ChatMessageContextFactory
import app.analytics.events.ChatViewTracker
import app.analytics.events.ConsentTracker
import app.analytics.events.ContentContextFactory
import app.analytics.events.CsatClickTracker
import app.analytics.events.CustomEventTracker
import app.analytics.events.DismissTracker
import app.analytics.events.GenericEventTracker
import app.analytics.events.HelpClickTracker
import app.analytics.events.HelpViewTracker
import app.analytics.events.QuickChipTrackingEvent
import app.analytics.events.RemoveQuickChipTracker
import app.analytics.events.ResponseFailureTracker
import app.analytics.events.ResponseTracker
import app.analytics.events.ScreenTracker
import app.analytics.events.UnknownMessageTrackingEvent
import app.analytics.events.WeirdRepliesContinueTracker
import app.analytics.events.WeirdRepliesSwipeTracker
import app.analytics.events.WelcomeContinueTracker
import app.analytics.events.WelcomeSwipeTracker
import app.assistant.AddSimpleItemToOrderButtonClickedEvent
import app.assistant.ChatEvent
import app.assistant.ConfirmAddItemToBasketClickedEvent
import app.assistant.FaqCsatClicked
import app.assistant.FaqLinkClicked
import app.assistant.FaqResponseViewed
import app.assistant.HelpTrackingEvent
import app.assistant.RecommendationsViewEvent
import app.assistant.RecommendedItemClickedEvent
import app.assistant.RetailerRecommendationClickedEvent
import app.assistant.RetailerSearchResultClickedEvent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracker.JetEventTracker
import tracking.SelfDescribingEvent

/**
 * Keeps no state beyond the two injected sinks, so events may be passed to track in any order and
 * each call hands its output straight to those sinks.
 */
internal class AiAssistantEventTracker(
    private val eventLogger: EventLogger,
    private val jetEventTracker: JetEventTracker,
) {

    /**
     * Every logging branch of track goes through this one call, and track discards whatever the
     * logger returns.
     */
    private fun logEvent(event: TrackingEvent) =
        eventLogger.logEvent(event)

    /**
     * A null event is skipped by the ?.let without calling the tracker, so a mapper or factory
     * that yields null causes no send and no error here.
     */
    private fun trackEvent(event: SelfDescribingEvent<*>?) =
        event?.let { jetEventTracker.trackEvent(it) }

    /**
     * Returns nothing and has one branch per event type; adding a new event type means adding its
     * branch here, or it is not sent anywhere.
     */
    fun track(event: ChatEvent) {
        // Branches are tried from top to bottom and only the first matching type runs, so placing
        // a broader type above a narrower one would stop the narrower branch from ever running.
        when (event) {
            is ChatEvent.AdditionalConsent -> logEvent(ConsentTracker.toTrackingEvent(event))
            is ChatEvent.ChatRequest -> logEvent(ApiRequestTracker.toTrackingEvent(event))
            is ChatEvent.ChatResponse -> logEvent(ResponseTracker.toTrackingEvent(event))
            is ChatEvent.ChatResponseError -> logEvent(ResponseFailureTracker.toTrackingEvent(event))
            is ChatEvent.CloseChat -> logEvent(DismissTracker.toTrackingEvent(event))
            is ChatEvent.GoToBasket -> {
                // Basket navigation feeds both sinks: first the logged basket-view event, then the
                // chat context event, which is dropped if the mapper gives null.
                logEvent(BasketViewTracker.toTrackingEvent(event))
                ChatContextMapper.toChatContext(event).let { trackEvent(it) }
            }
            is ChatEvent.CartInteraction -> {
                // One logged event per entry, in list order: three entries give three logEvent
                // calls, and an empty list logs nothing.
                event.eventInfo.forEach {
                    logEvent(CartInteractionMapper.toTrackingEvent(it))
                }
                // Runs once per interaction after the loop, even when eventInfo is empty, and
                // sends a single basket context rather than one per entry.
                ChatBasketContextMapper.toBasketContext(event).let { trackEvent(it) }
            }
            is ChatEvent.ChatVisible -> {
                // Becoming visible logs two separate events, the screen event before the chat-view
                // event.
                logEvent(ScreenTracker.toTrackingEvent(event))
                logEvent(ChatViewTracker.toTrackingEvent(event))
            }
            is ChatEvent.UserAddQuickChip -> logEvent(AddQuickChipTracker.toTrackingEvent(event))
            is ChatEvent.UserDeleteQuickChip -> logEvent(RemoveQuickChipTracker.toTrackingEvent(event))
            is ChatEvent.UnknownMessageType -> logEvent(UnknownMessageTrackingEvent.buildUnknownMessageEvent(event))
            is ChatEvent.QuickChipSelected -> logEvent(QuickChipTrackingEvent.buildQuickChipEvent(event))
            is FaqCsatClicked -> logEvent(CsatClickTracker.toTrackingEvent(event))
            is FaqLinkClicked -> logEvent(HelpClickTracker.toTrackingEvent(event))
            is FaqResponseViewed -> logEvent(HelpViewTracker.toTrackingEvent(event))
            is ChatEvent.HelpSelfServiceActionEvent -> logEvent(GenericEventTracker.toTrackingEvent(event))
            is HelpTrackingEvent -> logEvent(CustomEventTracker.toTrackingEvent(event))
            is ChatEvent.ConsentWeirdRepliesContinueClicked -> logEvent(WeirdRepliesContinueTracker.toTrackingEvent(event))
            is ChatEvent.ConsentWeirdRepliesPageSwiped -> logEvent(WeirdRepliesSwipeTracker.toTrackingEvent(event))
            is ChatEvent.ConsentWelcomeContinueClicked -> logEvent(WelcomeContinueTracker.toTrackingEvent(event))
            is ChatEvent.ConsentWelcomePageSwiped -> logEvent(WelcomeSwipeTracker.toTrackingEvent(event))
            is AddSimpleItemToOrderButtonClickedEvent -> Unit
            is ConfirmAddItemToBasketClickedEvent -> Unit
            is RecommendedItemClickedEvent -> Unit
            // The consent screen's info/link events have no tracker here: nothing is sent.
            is ChatEvent.ConsentInfoOpened, is ChatEvent.ConsentInfoClosed,
            is ChatEvent.ConsentLinkClicked, is ChatEvent.ConsentLinkShown -> Unit
            is RetailerRecommendationClickedEvent -> ChatMessageContextFactory.buildChatMessageContexts(event)
                .let { trackEvent(it) }
            is RetailerSearchResultClickedEvent -> ChatContextFactory.buildChatContexts(event)
                .let { trackEvent(it) }
            is RecommendationsViewEvent -> ContentContextFactory.buildContentContexts(event)
                .let { trackEvent(it) }
        }
    }
}
