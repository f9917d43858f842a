/*
 * Binds the form message component layout, whose ConstraintLayout root holds a submit button, a
 * content panel, an enabled-form layout, a profile image, a nickname barrier and text, a form-item
 * RecyclerView, a disabled-message text and a sent-at text. inflate creates the tree and passes it
 * to bind. bind resolves nine children by id in order and throws on the first one missing. The
 * root is exposed twice, through getRoot and as rootLayout, and both are the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

public final class FormMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final ConstraintLayout formEnabledLayout;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A Barrier is a ConstraintLayout helper view, so it is found by id like any other child even
   * though it draws nothing.
   */
  @NonNull
  public final Barrier nicknameBarrier;

  /**
   * Same instance as the result of getRoot, not a separate child; bind assigns it by casting
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView formItemsRecyclerView;

  @NonNull
  public final AutoLinkTextView disabledMessageText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView sentAtText;

  private FormMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton, @NonNull FrameLayout contentPanel,
      @NonNull ConstraintLayout formEnabledLayout, @NonNull ImageView profileImageView,
      @NonNull Barrier nicknameBarrier, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView formItemsRecyclerView, @NonNull AutoLinkTextView disabledMessageText,
      @NonNull TextView nicknameText, @NonNull TextView sentAtText) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.contentPanel = contentPanel;
    this.formEnabledLayout = formEnabledLayout;
    this.profileImageView = profileImageView;
    this.nicknameBarrier = nicknameBarrier;
    this.rootLayout = rootLayout;
    this.formItemsRecyclerView = formItemsRecyclerView;
    this.disabledMessageText = disabledMessageText;
    this.nicknameText = nicknameText;
    this.sentAtText = sentAtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root its layout params. Attaching is left to the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: lookups search only its descendants, and it is cast to
   * ConstraintLayout twice.
   */
  @NonNull
  public static FormMessageComponentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.buttonSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.contentPanel;
      FrameLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.formEnabledLayout;
      ConstraintLayout formEnabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (formEnabledLayout == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivProfileView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.nicknameBarrier;
      Barrier nicknameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (nicknameBarrier == null) {
        break missingId;
      }

      // Taken by a direct cast rather than a lookup, since findChildViewById searches only below
      // rootView. The cast runs before the last four lookups, so a root of another type throws
      // ClassCastException even if a later child is missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.sendbird.uikit.R.id.rvFormItems;
      RecyclerView formItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formItemsRecyclerView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvMessageFormDisabled;
      AutoLinkTextView disabledMessageText = ViewBindings.findChildViewById(rootView, id);
      if (disabledMessageText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvSentAt;
      TextView sentAtText = ViewBindings.findChildViewById(rootView, id);
      if (sentAtText == null) {
        break missingId;
      }

      // The cast root is passed both as root and as rootLayout, so the two fields share one view.
      return new FormMessageComponentBinding((ConstraintLayout) rootView, submitButton,
          contentPanel, formEnabledLayout, profileImageView, nicknameBarrier, rootLayout,
          formItemsRecyclerView, disabledMessageText, nicknameText, sentAtText);
    }
    // Example: with tvNickname missing, id was last set to R.id.tvNickname, so that name is
    // reported and tvSentAt is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
