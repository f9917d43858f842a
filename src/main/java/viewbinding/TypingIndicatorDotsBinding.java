/*
 * Binds the typing indicator layout, a ConstraintLayout root holding three AppCompatImageView
 * dots: center, left and right. inflate builds the tree, attaches it to the parent only on
 * request, then calls bind. bind finds the dots by id in the order center, left, right and throws,
 * naming the first one absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypingIndicatorDotsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView centerDot;

  @NonNull
  public final AppCompatImageView leftDot;

  @NonNull
  public final AppCompatImageView rightDot;

  private TypingIndicatorDotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView centerDot, @NonNull AppCompatImageView leftDot,
      @NonNull AppCompatImageView rightDot) {
    this.root = rootView;
    this.centerDot = centerDot;
    this.leftDot = leftDot;
    this.rightDot = rightDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TypingIndicatorDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_typing_indicator_dots_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypingIndicatorDotsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.ivCenterTypingDot;
      AppCompatImageView centerDot = ViewBindings.findChildViewById(rootView, id);
      if (centerDot == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivLeftTypingDot;
      AppCompatImageView leftDot = ViewBindings.findChildViewById(rootView, id);
      if (leftDot == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivRightTypingDot;
      AppCompatImageView rightDot = ViewBindings.findChildViewById(rootView, id);
      if (rightDot == null) {
        break missingId;
      }

      // Reached only when all three dots exist; the cast requires the root to be a
      // ConstraintLayout.
      return new TypingIndicatorDotsBinding((ConstraintLayout) rootView, centerDot, leftDot,
          rightDot);
    }
    // Example: if only ivRightTypingDot is missing, the first two lookups pass and id holds
    // R.id.ivRightTypingDot when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
