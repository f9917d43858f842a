/*
 * Models consent screen events as a sealed hierarchy, so a when over them can be exhaustive;
 * events without a payload are singleton objects, while swipe and link events are data classes
 * that compare by value.
 */
package app.consent.event

sealed class ConsentScreenEvent {
  object ConsentLoaded : ConsentScreenEvent()
  object ConsentLoading : ConsentScreenEvent()
  data class ConsentWelcomeScreenSwiped(val swipeDirection: SwipeDirection) : ConsentScreenEvent()
  data class ConsentWeirdRepliesScreenSwiped(val swipeDirection: SwipeDirection) : ConsentScreenEvent()
  object ConsentBackPressed : ConsentScreenEvent()
  object ConsentDismissed : ConsentScreenEvent()
  object ConsentRejected : ConsentScreenEvent()
  object ConsentAccepted : ConsentScreenEvent()
  // asst: the events the consent screens and the assistant view model also send
  object ConsentScreenShown : ConsentScreenEvent()
  object ConsentInfoOpened : ConsentScreenEvent()
  object ConsentInfoClosed : ConsentScreenEvent()
  /**
   * Clicked and shown link events hold the same String payload but remain distinct types.
   */
  data class ConsentLinkClicked(val link: String) : ConsentScreenEvent()
  data class ConsentLinkShown(val link: String) : ConsentScreenEvent()
}
