/*
 * Binds the multiple-files message component layout. Its ConstraintLayout root holds three
 * barriers, a content panel, an emoji reaction list and its background, a profile image, a
 * new-line view, a quoted-message panel, a files view, a thread info view, and nickname and
 * sent-at texts. inflate creates the tree and hands it to bind, which finds thirteen children by
 * id in order and throws with the name of the first missing id. rootLayout is not a child: it is
 * the root cast directly, so it is the same view getRoot returns.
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

import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class OtherMultipleFilesMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Barriers are ConstraintLayout helpers placed from the views they reference. bind requires all
   * three to exist even though they draw nothing.
   */
  @NonNull
  public final Barrier brBottomBarrier;

  @NonNull
  public final Barrier contentBarrier;

  /**
   * A ConstraintLayout nested inside the root and separate from rootLayout; code that needs the
   * outer layout must use getRoot or rootLayout.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * Same instance as the result of getRoot, assigned in bind by casting rootView rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiReactionListView emojiReactionList;

  @NonNull
  public final MultipleFilesMessageView multipleFilesView;

  @NonNull
  public final ThreadInfoView threadInfoView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView sentAtText;

  /**
   * Private: bind is the only caller, and it passes the cast root twice, as rootView and as
   * rootLayout.
   */
  private OtherMultipleFilesMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brBottomBarrier, @NonNull Barrier contentBarrier,
      @NonNull ConstraintLayout contentPanel, @NonNull Barrier contentTopBarrier,
      @NonNull View emojiReactionListBackground, @NonNull ImageView profileImageView,
      @NonNull NewLineView newLineView, @NonNull OtherQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView emojiReactionList,
      @NonNull MultipleFilesMessageView multipleFilesView, @NonNull ThreadInfoView threadInfoView,
      @NonNull TextView nicknameText, @NonNull TextView sentAtText) {
    this.root = rootView;
    this.brBottomBarrier = brBottomBarrier;
    this.contentBarrier = contentBarrier;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.profileImageView = profileImageView;
    this.newLineView = newLineView;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.emojiReactionList = emojiReactionList;
    this.multipleFilesView = multipleFilesView;
    this.threadInfoView = threadInfoView;
    this.nicknameText = nicknameText;
    this.sentAtText = sentAtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OtherMultipleFilesMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is fully built before addView. parent still supplies
    // the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_multiple_files_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the new root stays in parent, because addView ran first.
    return bind(root);
  }

  @NonNull
  public static OtherMultipleFilesMessageBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.brBottom;
      Barrier brBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (brBottomBarrier == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.contentPanel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.contentTopBarrier;
      Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentTopBarrier == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivProfileView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.newLineView;
      NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
      if (newLineView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // Taken by a direct cast, since findChildViewById only searches below rootView. The cast
      // runs before the last five lookups, so a root of the wrong type throws ClassCastException
      // before those children are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.sendbird.uikit.R.id.rvEmojiReactionList;
      EmojiReactionListView emojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionList == null) {
        break missingId;
      }

      // The assignment relies on the generic return of findChildViewById. A view of another type
      // under this id therefore fails here with ClassCastException instead of the missing-id
      // message.
      id = com.sendbird.uikit.R.id.rvMultipleFilesMessage;
      MultipleFilesMessageView multipleFilesView = ViewBindings.findChildViewById(rootView, id);
      if (multipleFilesView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.threadInfo;
      ThreadInfoView threadInfoView = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoView == null) {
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

      return new OtherMultipleFilesMessageBinding2((ConstraintLayout) rootView, brBottomBarrier,
          contentBarrier, contentPanel, contentTopBarrier, emojiReactionListBackground,
          profileImageView, newLineView, quoteReplyPanel, rootLayout, emojiReactionList,
          multipleFilesView, threadInfoView, nicknameText, sentAtText);
    }
    // Example: if the layout lacks threadInfo, the break runs with id equal to R.id.threadInfo.
    // The two text lookups are skipped, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
