/*
 * Binds the sb_view_other_template_message_component row: a ConstraintLayout root with a feedback
 * view, a header container, a profile image, the message template view, a view stub for suggested
 * replies, and nickname and sent-at texts. inflate builds the row from the layout resource and
 * passes the root to bind. bind looks up seven children beneath it in order and reuses the root
 * itself as container. Any missing ID makes bind throw, so each field of a returned binding is
 * non-null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MessageTemplateView;
import com.sendbird.uikit.widgets.FeedbackView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherTemplateMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FeedbackView feedback;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView profileView;

  @NonNull
  public final MessageTemplateView messageTemplateView;

  /**
   * The same object as rootView, assigned in bind from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ViewStub replaces itself in the hierarchy when inflated. After that, this field still points
   * to the detached stub, not to the view that took its place.
   */
  @NonNull
  public final ViewStub suggestedRepliesStub;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sentAt;

  private OtherTemplateMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FeedbackView feedback, @NonNull LinearLayout headerContainer,
      @NonNull ImageView profileView, @NonNull MessageTemplateView messageTemplateView,
      @NonNull ConstraintLayout container, @NonNull ViewStub suggestedRepliesStub,
      @NonNull TextView nickname, @NonNull TextView sentAt) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.headerContainer = headerContainer;
    this.profileView = profileView;
    this.messageTemplateView = messageTemplateView;
    this.container = container;
    this.suggestedRepliesStub = suggestedRepliesStub;
    this.nickname = nickname;
    this.sentAt = sentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherTemplateMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the row root is returned rather than parent. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.sb_view_other_template_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherTemplateMessageBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.feedback;
      // The lookup's type is inferred from this declaration, so a view of another class under this
      // ID throws ClassCastException rather than breaking out.
      FeedbackView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.messageTemplateView;
      MessageTemplateView messageTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (messageTemplateView == null) {
        break missingId;
      }

      // The root is cast here, before the stub lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even if later IDs are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.suggestedRepliesViewStub;
      ViewStub suggestedRepliesStub = ViewBindings.findChildViewById(rootView, id);
      if (suggestedRepliesStub == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView sentAt = ViewBindings.findChildViewById(rootView, id);
      if (sentAt == null) {
        break missingId;
      }

      return new OtherTemplateMessageBinding2((ConstraintLayout) rootView, feedback, headerContainer,
          profileView, messageTemplateView, container, suggestedRepliesStub, nickname, sentAt);
    }
    // For example, if feedback, headerContainer and ivProfileView are found but
    // messageTemplateView is not, id still holds R.id.messageTemplateView. The message names it,
    // and the stub and both texts are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
