/*
 * Gives typed access to fifteen views of the sb_view_my_file_image_message_component layout:
 * barriers, a thumbnail with icon and overlay image views, status, quote, thread info, reaction
 * list and timestamp views, all under a ConstraintLayout root. inflate builds the view tree and
 * passes it to bind, which resolves fourteen children by id in a fixed order and returns a binding
 * only when all are present. Any missing child turns into a NullPointerException naming that id,
 * so callers can rely on every public field being non-null.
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
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class MyFileImageMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final View contentLeftView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailIcon;

  @NonNull
  public final ImageView ivThumbnailOverlay;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Same object as rootView and getRoot, reached through a second name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the id rvEmojiReactionList, not an id named after this field.
   */
  @NonNull
  public final EmojiReactionListView tvEmojiReactionList;

  /**
   * Filled from the id threadInfo.
   */
  @NonNull
  public final ThreadInfoView tvThreadInfo;

  @NonNull
  public final TextView tvSentAt;

  private MyFileImageMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottom, @NonNull Barrier contentBarrier, @NonNull View contentLeftView,
      @NonNull ConstraintLayout contentPanel, @NonNull View emojiReactionListBackground,
      @NonNull MyMessageStatusView ivStatus, @NonNull RoundCornerView ivThumbnail,
      @NonNull ImageView ivThumbnailIcon, @NonNull ImageView ivThumbnailOverlay,
      @NonNull NewLineView newLineView, @NonNull MyQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView tvEmojiReactionList,
      @NonNull ThreadInfoView tvThreadInfo, @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.contentBarrier = contentBarrier;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.newLineView = newLineView;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.tvEmojiReactionList = tvEmojiReactionList;
    this.tvThreadInfo = tvThreadInfo;
    this.tvSentAt = tvSentAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileImageMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToParent false so layout params come from parent but the
    // tree is not yet attached; the explicit addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sb_view_my_file_image_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileImageMessageComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // The fourteen lookups run in this order and id always holds the one being tried, so breaking
    // out leaves the first missing id for the message below. Example: if ivThumbnail and tvSentAt
    // are both absent, the checks stop at ivThumbnail and the error names it.
    missingId: {
      id = R.id.brBottom;
      // The target type is inferred from the variable, so a child found with a different class
      // fails here with ClassCastException instead of being reported as missing.
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentLeftView;
      View contentLeftView = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnailIcon;
      ImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnailOverlay;
      ImageView ivThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.newLineView;
      NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
      if (newLineView == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The root itself is the rootLayout, so there is no lookup and no failure branch for it; the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // A missing reaction list is reported as rvEmojiReactionList, the id name, not the field
      // name.
      id = R.id.rvEmojiReactionList;
      EmojiReactionListView tvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      ThreadInfoView tvThreadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadInfo == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and rootLayout are the same
      // view.
      return new MyFileImageMessageComponentBinding((ConstraintLayout) rootView, brBottom,
          contentBarrier, contentLeftView, contentPanel, emojiReactionListBackground, ivStatus,
          ivThumbnail, ivThumbnailIcon, ivThumbnailOverlay, newLineView, quoteReplyPanel,
          rootLayout, tvEmojiReactionList, tvThreadInfo, tvSentAt);
    }
    // Reached only after a break; getResourceName returns the package:type/entry form of the id,
    // so the message ends in, for example, id/tvSentAt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
