/*
 * Binds the sb_view_typing_member_component layout: a ConstraintLayout root with a count card, an
 * icon and a count text. inflate builds it from the layout resource and passes the root to bind.
 * bind looks up the three children in order and builds the binding only if all are present;
 * otherwise it throws naming the missing ID.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypingMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView typingMemberCountCard;

  @NonNull
  public final AppCompatImageView typingMemberIcon;

  @NonNull
  public final AppCompatTextView typingMemberCount;

  private TypingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView typingMemberCountCard, @NonNull AppCompatImageView typingMemberIcon,
      @NonNull AppCompatTextView typingMemberCount) {
    this.rootView = rootView;
    this.typingMemberCountCard = typingMemberCountCard;
    this.typingMemberIcon = typingMemberIcon;
    this.typingMemberCount = typingMemberCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the call returns the inflated root rather than parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sb_view_typing_member_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypingMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cvTypingMemberCount;
      // The lookup's generic type is inferred from this declaration, so a child of another class
      // under this ID throws ClassCastException rather than breaking out.
      CardView typingMemberCountCard = ViewBindings.findChildViewById(rootView, id);
      if (typingMemberCountCard == null) {
        break missingId;
      }

      id = R.id.ivTypingMember;
      AppCompatImageView typingMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (typingMemberIcon == null) {
        break missingId;
      }

      id = R.id.tvTypingMemberCount;
      AppCompatTextView typingMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (typingMemberCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new TypingMemberBinding((ConstraintLayout) rootView, typingMemberCountCard,
          typingMemberIcon, typingMemberCount);
    }
    // For example, if cvTypingMemberCount is present but ivTypingMember is absent, id holds
    // R.id.ivTypingMember here and tvTypingMemberCount is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
