/*
 * Collects the views of the other user message component layout into one holder of final fields:
 * sixteen children found by id plus the ConstraintLayout root, which appears both as rootView and
 * as rootLayout. inflate builds the tree and hands it to bind, which looks the children up in a
 * fixed order, casting each to its declared type, and throws a NullPointerException naming the
 * first id that is missing. Several fields are layout helpers rather than content, such as the two
 * Barriers and the ViewStub, and the stub must still be in the tree when bind runs. Field names
 * match ids except bottomBarrier, which is found under brBottom.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.widgets.FeedbackView;

public final class OtherUserMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final Barrier contentTopBarrier;

  /**
   * Typed as plain View, so any view class with this id passes the cast in bind.
   */
  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final FeedbackView feedback;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ovOgtag;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  /**
   * Holds the stub object itself; after ViewStub.inflate replaces it in the hierarchy, this field
   * still points at the detached stub, not at the inflated view.
   */
  @NonNull
  public final ViewStub suggestedRepliesViewStub;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final AutoLinkTextView tvMessage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  /**
   * Private, so instances come only from bind, after every view has been found in one tree.
   */
  private OtherUserMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout contentPanel,
      @NonNull Barrier contentTopBarrier, @NonNull View emojiReactionListBackground,
      @NonNull FeedbackView feedback, @NonNull ImageView ivProfileView,
      @NonNull NewLineView newLineView, @NonNull View ogtagBackground,
      @NonNull FrameLayout ovOgtag, @NonNull OtherQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ViewStub suggestedRepliesViewStub, @NonNull ThreadInfoView threadInfo,
      @NonNull AutoLinkTextView tvMessage, @NonNull TextView tvNickname,
      @NonNull TextView tvSentAt) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentPanel = contentPanel;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.feedback = feedback;
    this.ivProfileView = ivProfileView;
    this.newLineView = newLineView;
    this.ogtagBackground = ogtagBackground;
    this.ovOgtag = ovOgtag;
    this.quoteReplyPanel = quoteReplyPanel;
    this.rootLayout = rootLayout;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.suggestedRepliesViewStub = suggestedRepliesViewStub;
    this.threadInfo = threadInfo;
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
  public static OtherUserMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only provides layout params here; attachToParent true with a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.sb_view_other_user_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUserMessageBinding2 bind(@NonNull View rootView) {
    // id holds the id of the view looked up last, for the error message.
    int id;
    missingId: {
      // Lookups run in the order below and the first null breaks out, so when several ids are
      // missing the error names only the earliest in this sequence.
      id = R.id.brBottom;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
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

      id = R.id.emojiReactionListBackground;
      View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionListBackground == null) {
        break missingId;
      }

      id = R.id.feedback;
      FeedbackView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileView == null) {
        break missingId;
      }

      id = R.id.newLineView;
      NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
      if (newLineView == null) {
        break missingId;
      }

      id = R.id.ogtagBackground;
      View ogtagBackground = ViewBindings.findChildViewById(rootView, id);
      if (ogtagBackground == null) {
        break missingId;
      }

      id = R.id.ovOgtag;
      FrameLayout ovOgtag = ViewBindings.findChildViewById(rootView, id);
      if (ovOgtag == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // This cast runs after ten successful lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here, so problems with later views such as tvMessage go unreported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.suggestedRepliesViewStub;
      // Found as a ViewStub only while the stub is still in the hierarchy; binding a tree whose
      // stub was already inflated does not get it here.
      ViewStub suggestedRepliesViewStub = ViewBindings.findChildViewById(rootView, id);
      if (suggestedRepliesViewStub == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The view must be an AutoLinkTextView or a subclass; a plain TextView with this id throws
      // ClassCastException at this assignment instead of reaching the missing-id branch.
      AutoLinkTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      // rootView is cast again for the private field; it and rootLayout are the same object.
      return new OtherUserMessageBinding2((ConstraintLayout) rootView, bottomBarrier, contentPanel,
          contentTopBarrier, emojiReactionListBackground, feedback, ivProfileView, newLineView,
          ogtagBackground, ovOgtag, quoteReplyPanel, rootLayout, rvEmojiReactionList,
          suggestedRepliesViewStub, threadInfo, tvMessage, tvNickname, tvSentAt);
    }
    // getResourceName renders the int as package:type/entry text, ending in id/tvSentAt when the
    // final lookup is the one that fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
