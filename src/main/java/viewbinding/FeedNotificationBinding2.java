/*
 * Gives typed access to the child views of one feed notification layout, so callers avoid repeated
 * ID lookups. inflate builds the view tree from its layout resource, can attach it to a parent,
 * and passes the root to bind. bind finds each required child by ID and either builds an instance
 * or throws, naming the first child it could not find. An instance only holds view references, set
 * once in the constructor.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

/**
 * getRoot returns the top-level ConstraintLayout, which a caller can use as a content view or list
 * item.
 */
public final class FeedNotificationBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  @NonNull
  public final ImageView ivUnreadIndicator;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSentAt;

  private FeedNotificationBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull ImageView ivUnreadIndicator, @NonNull TextView tvLabel, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.ivUnreadIndicator = ivUnreadIndicator;
    this.tvLabel = tvLabel;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order. On the first null, break skips the return, and id
   * still holds that child's ID, so the thrown message names exactly that view. For example, if
   * contentPanel is found but contentTopBarrier is not, the message carries contentTopBarrier's
   * resource name. The root is cast only after every lookup succeeds, so a root that is not a
   * ConstraintLayout fails with ClassCastException instead.
   */
  @NonNull
  public static FeedNotificationBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentPanel;
      RoundCornerLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = R.id.ivUnreadIndicator;
      ImageView ivUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadIndicator == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      return new FeedNotificationBinding2((ConstraintLayout) rootView, contentPanel,
          contentTopBarrier, ivUnreadIndicator, tvLabel, tvSentAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing parent with attachToRoot false lets the inflater create layout params for the parent's
   * type without adding the view. The explicit addView then attaches it only on request, so parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static FeedNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_feed_notification_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
