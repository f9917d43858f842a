/*
 * Gives typed access to the children of a quoted-reply layout rooted in a ConstraintLayout: a
 * barrier, two text views, a LinearLayout panel, a FrameLayout panel, a rounded thumbnail and four
 * image views. inflate creates the layout and passes it to bind, which finds ten children by id in
 * a fixed order and throws on the first absent one. The root itself also serves as container, so
 * getRoot and container return the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class OtherQuotedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Same object as rootView; bind takes it from the root by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivQuoteReplyIcon;

  @NonNull
  public final ImageView ivQuoteReplyMessageIcon;

  @NonNull
  public final RoundCornerView ivQuoteReplyThumbnail;

  @NonNull
  public final ImageView ivQuoteReplyThumbnailIcon;

  @NonNull
  public final ImageView ivQuoteReplyThumbnailOverlay;

  @NonNull
  public final LinearLayout quoteReplyMessagePanel;

  @NonNull
  public final FrameLayout quoteReplyThumbnailPanel;

  @NonNull
  public final TextView tvQuoteReplyMessage;

  @NonNull
  public final TextView tvQuoteReplyTitle;

  /**
   * Arguments are positional: four ImageView parameters and two TextView parameters sit side by
   * side, so a swap here or in bind's call compiles but points fields at the wrong views.
   * container sits between quoteReplyMessagePanel and quoteReplyThumbnailPanel, matching where
   * bind creates it.
   */
  private OtherQuotedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView ivQuoteReplyIcon,
      @NonNull ImageView ivQuoteReplyMessageIcon, @NonNull RoundCornerView ivQuoteReplyThumbnail,
      @NonNull ImageView ivQuoteReplyThumbnailIcon,
      @NonNull ImageView ivQuoteReplyThumbnailOverlay,
      @NonNull LinearLayout quoteReplyMessagePanel, @NonNull ConstraintLayout container,
      @NonNull FrameLayout quoteReplyThumbnailPanel, @NonNull TextView tvQuoteReplyMessage,
      @NonNull TextView tvQuoteReplyTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivQuoteReplyIcon = ivQuoteReplyIcon;
    this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
    this.ivQuoteReplyThumbnail = ivQuoteReplyThumbnail;
    this.ivQuoteReplyThumbnailIcon = ivQuoteReplyThumbnailIcon;
    this.ivQuoteReplyThumbnailOverlay = ivQuoteReplyThumbnailOverlay;
    this.quoteReplyMessagePanel = quoteReplyMessagePanel;
    this.container = container;
    this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
    this.tvQuoteReplyMessage = tvQuoteReplyMessage;
    this.tvQuoteReplyTitle = tvQuoteReplyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherQuotedMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a null result leaves the block with id naming that child,
    // and no later child is checked. For example, if barrier and the two icon images are found but
    // ivQuoteReplyThumbnail is not, the exception reports ivQuoteReplyThumbnail.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyIcon;
      ImageView ivQuoteReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyMessageIcon;
      ImageView ivQuoteReplyMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyMessageIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyThumbnail;
      RoundCornerView ivQuoteReplyThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnail == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyThumbnailIcon;
      ImageView ivQuoteReplyThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyThumbnailOverlay;
      ImageView ivQuoteReplyThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteReplyThumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.quoteReplyMessagePanel;
      LinearLayout quoteReplyMessagePanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyMessagePanel == null) {
        break missingId;
      }

      // The root is always present, so this cast needs no check and does not change which id is
      // reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.quoteReplyThumbnailPanel;
      FrameLayout quoteReplyThumbnailPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyThumbnailPanel == null) {
        break missingId;
      }

      id = R.id.tvQuoteReplyMessage;
      TextView tvQuoteReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteReplyMessage == null) {
        break missingId;
      }

      id = R.id.tvQuoteReplyTitle;
      TextView tvQuoteReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteReplyTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new OtherQuotedMessageBinding((ConstraintLayout) rootView, barrier, ivQuoteReplyIcon,
          ivQuoteReplyMessageIcon, ivQuoteReplyThumbnail, ivQuoteReplyThumbnailIcon,
          ivQuoteReplyThumbnailOverlay, quoteReplyMessagePanel, container, quoteReplyThumbnailPanel,
          tvQuoteReplyMessage, tvQuoteReplyTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OtherQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself for bind's cast, with parent used
    // only for layout params. The separate addView call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sb_view_other_quoted_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
