/*
 * Wraps a layout whose root is itself a FeedNotificationView. The same object is exposed both as
 * the root and as feedNotificationView, and bind only checks the root for null and casts it, with
 * no child lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.FeedNotificationView;

public final class FeedNotificationBinding implements ViewBinding {
  @NonNull
  private final FeedNotificationView rootView;

  @NonNull
  public final FeedNotificationView feedNotificationView;

  private FeedNotificationBinding(@NonNull FeedNotificationView rootView,
      @NonNull FeedNotificationView feedNotificationView) {
    this.rootView = rootView;
    this.feedNotificationView = feedNotificationView;
  }

  @Override
  @NonNull
  public FeedNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout parameters. Attaching is done next and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_feed_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNotificationBinding bind(@NonNull View rootView) {
    // The explicit check runs despite the annotation, so a null argument fails here with the
    // message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. Both fields of the binding end up
    // holding this one object.
    FeedNotificationView feedNotificationView = (FeedNotificationView) rootView;

    return new FeedNotificationBinding((FeedNotificationView) rootView, feedNotificationView);
  }
}
