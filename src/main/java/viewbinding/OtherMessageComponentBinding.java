/*
 * Binds the incoming message layout to typed fields for the sender's profile image and nickname,
 * sent time, a custom content frame, quote panel, reactions, thread info and three barriers.
 * inflate builds the layout and passes its root to bind, which can also be called on a root
 * inflated elsewhere. bind checks thirteen children in a fixed order and casts the root partway
 * through, building the binding only when every step succeeds. As a result, every public field of
 * a returned instance refers to a view in the same tree.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three barriers are ConstraintLayout helper views; each has its own ID and is required like
   * any visible child.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  /**
   * A required FrameLayout, so any layout variant must include it even if nothing is placed in it.
   */
  @NonNull
  public final FrameLayout customContentPanel;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * The root itself, exposed publicly; it is the same object as the private rootView, since bind
   * fills both from one cast.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiReactionListView emojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView sentAtText;

  private OtherMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Barrier contentBarrier,
      @NonNull ConstraintLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull FrameLayout customContentPanel, @NonNull View emojiReactionListBackground,
      @NonNull ImageView profileImage, @NonNull NewLineView newLineView,
      @NonNull OtherQuotedMessageView quoteReplyPanel, @NonNull ConstraintLayout rootLayout,
      @NonNull EmojiReactionListView emojiReactionList, @NonNull ThreadInfoView threadInfo,
      @NonNull TextView nicknameText, @NonNull TextView sentAtText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentBarrier = contentBarrier;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.customContentPanel = customContentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.profileImage = profileImage;
    this.newLineView = newLineView;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.emojiReactionList = emojiReactionList;
    this.threadInfo = threadInfo;
    this.nicknameText = nicknameText;
    this.sentAtText = sentAtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, not the parent, while the
    // parent can still supply layout params.
    View root = inflater.inflate(R.layout.sb_view_other_message_component, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessageComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. For
    // example, if ivProfileView is absent, the six lookups before it succeed, id holds
    // R.id.ivProfileView and the exception names that resource.
    missingId: {
      id = R.id.brBottom;
      // Lookups start at the root's direct children, so the root's own ID is never matched, and a
      // non-ViewGroup root makes the very first lookup fail with brBottom reported.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = R.id.customContentPanel;
      FrameLayout customContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (customContentPanel == null) {
        break missingId;
      }

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.newLineView;
      NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
      if (newLineView == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      // The local variable's type sets the expected class, so a view with this ID but another
      // class causes ClassCastException, not the missing-view message.
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException after the first nine children are found and before rvEmojiReactionList
      // is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView emojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionList == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView sentAtText = ViewBindings.findChildViewById(rootView, id);
      if (sentAtText == null) {
        break missingId;
      }

      return new OtherMessageComponentBinding((ConstraintLayout) rootView, bottomBarrier,
          contentBarrier, contentPanel, contentTopBarrier, customContentPanel,
          emojiReactionListBackground, profileImage, newLineView, quoteReplyPanel, rootLayout,
          emojiReactionList, threadInfo, nicknameText, sentAtText);
    }
    // Only reached by a break; the numeric ID is turned into its resource name so the message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
