/*
 * Connects a ConstraintLayout-rooted message row for an open channel to typed fields: a barrier, a
 * guideline, the inner content panel, the profile image, the status view, the link preview view,
 * and the message, nickname and time text views. inflate builds the hierarchy from the layout
 * resource and passes it to bind. bind resolves nine children by id, always in the same order. It
 * returns the binding only when each of them exists, and otherwise throws naming the first id that
 * was not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.OpenChannelOgtagView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class OpenChannelUserMessageComponentBinding implements ViewBinding {
  /**
   * This is the outer root returned by getRoot. It is a different object from contentPanel, which
   * is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final OpenChannelOgtagView ogTag;

  /**
   * This field is typed as AutoLinkTextView rather than TextView, so the view with this id must be
   * that subclass.
   */
  @NonNull
  public final AutoLinkTextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  private OpenChannelUserMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull ConstraintLayout contentPanel,
      @NonNull Guideline guideline, @NonNull ImageView ivProfileView,
      @NonNull MyMessageStatusView ivStatus, @NonNull OpenChannelOgtagView ogTag,
      @NonNull AutoLinkTextView tvMessage,
      @NonNull TextView tvNickname, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentPanel = contentPanel;
    this.guideline = guideline;
    this.ivProfileView = ivProfileView;
    this.ivStatus = ivStatus;
    this.ogTag = ogTag;
    this.tvMessage = tvMessage;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout
    // parameters. Attaching happens next and requires a non-null parent.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_open_channel_user_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelUserMessageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id on the first missing child.
    // For example, if ogTag is missing, the five lookups before it succeed, id holds ogTag's id,
    // and tvMessage, tvNickname and tvSentAt are never searched.
    missingId: {
      id = com.sendbird.uikit.R.id.brBottom;
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivProfileView;
      ImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ogTag;
      OpenChannelOgtagView ogTag = ViewBindings.findChildViewById(rootView, id);
      if (ogTag == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvMessage;
      AutoLinkTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvSentAt;
      TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. tvNickname and tvSentAt
      // share a type, so their positions must follow the constructor's parameter order.
      return new OpenChannelUserMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentPanel, guideline, ivProfileView, ivStatus, ogTag, tvMessage, tvNickname,
          tvSentAt);
    }
    // This is reached only through a break, and it puts the resource name of the id left in id
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
