/*
 * Collects typed references to the children of a voice message layout rooted in a
 * ConstraintLayout: barriers, panels and the message widgets. inflate creates the layout and
 * passes it to bind, which looks up thirteen children by id in a fixed order and throws on the
 * first one absent. The root is exposed both by getRoot and by the root field, so the two refer to
 * the same ConstraintLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class MyVoiceMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.brBottom, an id that does not match the field name.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final View contentLeftView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout contentPanelWithReactions;

  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final MyMessageStatusView ivStatus;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final MyQuotedMessageView quoteReplyPanel;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final TextView tvSentAt;

  @NonNull
  public final VoiceMessageView voiceMessage;

  /**
   * Parameters are positional and several share a type (two Barriers, two plain Views, three
   * ConstraintLayouts), so reordering them here or at the call in bind compiles but wires fields
   * to the wrong views. The assignments below run in a different order from the parameters, which
   * makes no difference because each is assigned by name.
   */
  private MyVoiceMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Barrier contentBarrier,
      @NonNull View contentLeftView, @NonNull ConstraintLayout contentPanel,
      @NonNull ConstraintLayout contentPanelWithReactions,
      @NonNull View emojiReactionListBackground, @NonNull MyMessageStatusView ivStatus,
      @NonNull NewLineView newLineView, @NonNull MyQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout root, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ThreadInfoView threadInfo, @NonNull TextView tvSentAt,
      @NonNull VoiceMessageView voiceMessage) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentBarrier = contentBarrier;
    this.contentLeftView = contentLeftView;
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivStatus = ivStatus;
    this.quoteReplyPanel = quoteReplyPanel;
    this.root = root;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.newLineView = newLineView;
    this.threadInfo = threadInfo;
    this.tvSentAt = tvSentAt;
    this.voiceMessage = voiceMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVoiceMessageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so when a result is null the block exits with id naming
    // that child. For example, if the first eight children are found but quoteReplyPanel is not,
    // id is R.id.quoteReplyPanel and the later lookups are skipped.
    missingId: {
      id = R.id.brBottom;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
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

      id = R.id.contentPanelWithReactions;
      ConstraintLayout contentPanelWithReactions = ViewBindings.findChildViewById(rootView, id);
      if (contentPanelWithReactions == null) {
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

      // The root cannot be absent, so this step has no null check, and its place between lookups
      // does not affect which id is reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvEmojiReactionList;
      EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiReactionList == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = R.id.tvSentAt;
      TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSentAt == null) {
        break missingId;
      }

      id = R.id.voiceMessage;
      VoiceMessageView voiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessage == null) {
        break missingId;
      }

      return new MyVoiceMessageBinding2((ConstraintLayout) rootView, bottomBarrier, contentBarrier,
          contentLeftView, contentPanel, contentPanelWithReactions, emojiReactionListBackground,
          ivStatus, newLineView, quoteReplyPanel, root, rvEmojiReactionList, threadInfo, tvSentAt,
          voiceMessage);
    }
    // getResourceName gives the full package:type/entry name of the first absent child for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MyVoiceMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts to
    // ConstraintLayout; a non-null parent only supplies layout params. addView then attaches the
    // view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_my_voice_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
