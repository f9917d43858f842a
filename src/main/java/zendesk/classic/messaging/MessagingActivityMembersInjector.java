/*
 * Writes dependencies straight into fields of a MessagingActivity, one static method per field,
 * with no checks and no return values. The class keeps no state of its own; the activity's fields
 * are all it touches. Each method sets a single field, so the calls can come in any order, and
 * calling one twice keeps the last value.
 */
package zendesk.classic.messaging;

import app.attachment2.PermissionHelper;
import dagger.MembersInjector;
import zendesk.classic.messaging.ui.UiComponent;
import zendesk.classic.messaging.ui.UiView;
import zendesk.core.MediaFileResolver;

public final class MessagingActivityMembersInjector {

  /**
   * The parameter is typed ChannelConfig and stored unchanged in the activity's uiHandler field.
   */
  public static void injectUiHandler(MessagingActivity messagingActivity, ChannelConfig uiHandler) {
    messagingActivity.uiHandler = uiHandler;
  }

  public static void injectEventHandler(MessagingActivity messagingActivity, EventHandler eventHandler) {
    messagingActivity.eventHandler = eventHandler;
  }

  public static void injectUiView(MessagingActivity messagingActivity, UiView uiView) {
    messagingActivity.uiView = uiView;
  }

  public static void injectViewModel(MessagingActivity messagingActivity, MessagingViewModel viewModel) {
    messagingActivity.viewModel = viewModel;
  }

  public static void injectUiComponent(MessagingActivity messagingActivity, UiComponent uiComponent) {
    messagingActivity.uiComponent = uiComponent;
  }

  public static void injectPicasso(MessagingActivity messagingActivity, com.squareup.picasso.t_2 picasso) {
    messagingActivity.picasso = picasso;
  }

  // Takes Object because the injected type is not visible to the caller.
  public static void injectSessionScope(MessagingActivity messagingActivity, Object sessionScope) {
    // The cast runs before the store. An object of another type throws ClassCastException and
    // leaves the field as it was, while null passes the cast and is stored.
    messagingActivity.sessionScope = (FilterImageName) sessionScope;
  }

  public static void injectFileSelectDataSource(MessagingActivity messagingActivity, PermissionHelper fileSelectDataSource) {
    messagingActivity.fileSelectDataSource = fileSelectDataSource;
  }

  public static void injectMediaFileResolver(MessagingActivity messagingActivity, MediaFileResolver mediaFileResolver) {
    messagingActivity.mediaFileResolver = mediaFileResolver;
  }
}
