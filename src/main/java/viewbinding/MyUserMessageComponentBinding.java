/*
 * Binds the outgoing user message layout to typed fields for its text, sent time, status icon,
 * quote panel, link preview panel, reactions, thread info and layout helpers. inflate builds the
 * layout and passes the root to bind; bind can also wrap a root inflated elsewhere. bind looks up
 * thirteen children in a fixed order, casts the root in the middle of that order, and builds the
 * binding only when every step succeeds, so the public fields are always non-null views from the
 * same tree. Failing the type check on the root or any child ends the bind with an exception
 * instead of a partial binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyUserMessageComponentBinding implements ViewBinding {
  @NonNull 
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper view; it has an ID like any other child, so bind
   * requires it as well.
   */
  @NonNull 
  public final Barrier bottomBarrier;

  @NonNull 
  public final View contentLeftView;

  @NonNull 
  public final ConstraintLayout contentPanel;

  @NonNull 
  public final View emojiReactionListBackground;

  @NonNull 
  public final MyMessageStatusView statusIcon;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final View ogtagBackground;

  @NonNull
  public final FrameLayout ogtagPanel;

  @NonNull 
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Same object as the private rootView, exposed as a public field; bind assigns both from the one
   * cast root.
   */
  @NonNull 
  public final ConstraintLayout contentRoot;

  /**
   * The list and its background view are separate required children, so a layout must provide both
   * even when no reactions are shown.
   */
  @NonNull 
  public final EmojiReactionListView emojiReactionList;

  @NonNull 
  public final ThreadInfoView threadInfo;

  @NonNull 
  public final AutoLinkTextView messageText;

  @NonNull 
  public final TextView sentAtText;

  private MyUserMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull View contentLeftView,
      @NonNull ConstraintLayout contentPanel, @NonNull View emojiReactionListBackground,
      @NonNull MyMessageStatusView statusIcon, @NonNull NewLineView newLineView,
      @NonNull View ogtagBackground, @NonNull FrameLayout ogtagPanel,
      @NonNull MyQuotedMessageView quoteReplyPanel, @NonNull ConstraintLayout contentRoot,
      @NonNull EmojiReactionListView emojiReactionList, @NonNull ThreadInfoView threadInfo,
      @NonNull AutoLinkTextView messageText, @NonNull TextView sentAtText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.statusIcon = statusIcon;
    this.newLineView = newLineView;
    this.ogtagBackground = ogtagBackground;
    this.ogtagPanel = ogtagPanel;
    this.quoteReplyPanel = quoteReplyPanel;
    this.contentRoot = contentRoot;
    this.emojiReactionList = emojiReactionList;
    this.threadInfo = threadInfo;
    this.messageText = messageText;
    this.sentAtText = sentAtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUserMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the component's own ConstraintLayout root while the
    // parent can still supply layout params.
    View root = inflater.inflate(R.layout.sb_view_my_user_message_component, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUserMessageComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // Every lookup first stores its ID in id, so the throw after the block names exactly the first
    // child that was missing. For example, if ovOgtag is absent, the first seven lookups succeed,
    // id is left at R.id.ovOgtag and the message names that resource.
    missingId: {
      id = R.id.brBottom;
      // findChildViewById searches below the root's direct children and never matches the root
      // itself; if the root is not a ViewGroup, every lookup returns null and the first ID,
      // brBottom, is reported.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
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
      // The declared type comes from this local variable, so a child with this ID but a different
      // view class fails with ClassCastException rather than the missing-view message.
      MyMessageStatusView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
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
      FrameLayout ogtagPanel = ViewBindings.findChildViewById(rootView, id);
      if (ogtagPanel == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanel;
      MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException once the first nine children are found, before rvEmojiReactionList is
      // checked.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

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

      id = R.id.tvMessage;
      AutoLinkTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView sentAtText = ViewBindings.findChildViewById(rootView, id);
      if (sentAtText == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same object already stored in
      // contentRoot.
      return new MyUserMessageComponentBinding((ConstraintLayout) rootView, bottomBarrier,
          contentLeftView, contentPanel, emojiReactionListBackground, statusIcon, newLineView,
          ogtagBackground, ogtagPanel, quoteReplyPanel,
          contentRoot, emojiReactionList, threadInfo, messageText, sentAtText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
