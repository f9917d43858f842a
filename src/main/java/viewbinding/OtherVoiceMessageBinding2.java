/*
 * Binds the other voice message component layout. bind resolves fourteen required views below the
 * ConstraintLayout root into final public fields; these include barriers, content panels, the
 * reaction list and its background, quote and thread views, nickname, sent time and the voice
 * message view. inflate builds and optionally attaches the tree, then always calls bind. bind
 * checks each id in turn and throws on the first one that is absent, so a binding exists only when
 * every field is non-null. The root is exposed twice, through getRoot and as container.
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
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

public final class OtherVoiceMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Barriers are looked up and required as strictly as visible views, so bind fails if any of the
   * three barrier ids is absent from the layout.
   */
  @NonNull
  public final Barrier brBottom;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout contentPanelWithReactions;

  @NonNull
  public final Barrier contentTopBarrier;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind, and callers get no
   * narrower type.
   */
  @NonNull
  public final View emojiReactionListBackground;

  @NonNull
  public final ImageView ivProfileView;

  @NonNull
  public final NewLineView newLineView;

  @NonNull
  public final OtherQuotedMessageView quoteReplyPanel;

  /**
   * Same object as root; it is public, whereas root is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EmojiReactionListView rvEmojiReactionList;

  @NonNull
  public final ThreadInfoView threadInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSentAt;

  @NonNull
  public final VoiceMessageView voiceMessage;

  /**
   * Argument order must match the parameters one for one, since several share a type; bind passes
   * rootView twice, once as root and once as container.
   */
  private OtherVoiceMessageBinding2(@NonNull ConstraintLayout root, @NonNull Barrier brBottom,
      @NonNull Barrier contentBarrier, @NonNull ConstraintLayout contentPanel,
      @NonNull ConstraintLayout contentPanelWithReactions, @NonNull Barrier contentTopBarrier,
      @NonNull View emojiReactionListBackground, @NonNull ImageView ivProfileView,
      @NonNull NewLineView newLineView, @NonNull OtherQuotedMessageView quoteReplyPanel,
      @NonNull ConstraintLayout container, @NonNull EmojiReactionListView rvEmojiReactionList,
      @NonNull ThreadInfoView threadInfo, @NonNull TextView tvNickname, @NonNull TextView tvSentAt,
      @NonNull VoiceMessageView voiceMessage) {
    this.root = root;
    this.brBottom = brBottom;
    this.contentBarrier = contentBarrier;
    this.contentPanel = contentPanel;
    this.contentPanelWithReactions = contentPanelWithReactions;
    this.contentTopBarrier = contentTopBarrier;
    this.emojiReactionListBackground = emojiReactionListBackground;
    this.ivProfileView = ivProfileView;
    this.newLineView = newLineView;
    this.quoteReplyPanel = quoteReplyPanel;
    this.container = container;
    this.rvEmojiReactionList = rvEmojiReactionList;
    this.threadInfo = threadInfo;
    this.tvNickname = tvNickname;
    this.tvSentAt = tvSentAt;
    this.voiceMessage = voiceMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OtherVoiceMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_other_voice_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherVoiceMessageBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if the first nine lookups succeed but rvEmojiReactionList is absent, the break
    // leaves id equal to R.id.rvEmojiReactionList, and threadInfo, tvNickname, tvSentAt and
    // voiceMessage are never searched.
    missingId: {
      id = R.id.brBottom;
      Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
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

      id = R.id.contentPanelWithReactions;
      ConstraintLayout contentPanelWithReactions = ViewBindings.findChildViewById(rootView, id);
      if (contentPanelWithReactions == null) {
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

      id = R.id.quoteReplyPanel;
      OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      // container comes from rootView without a lookup, so id still holds R.id.quoteReplyPanel
      // until the next lookup overwrites it; this cast throws ClassCastException rather than the
      // missing-view error if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.voiceMessage;
      VoiceMessageView voiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views, so every argument here is non-null.
      return new OtherVoiceMessageBinding2((ConstraintLayout) rootView, brBottom, contentBarrier,
          contentPanel, contentPanelWithReactions, contentTopBarrier, emojiReactionListBackground, ivProfileView,
          newLineView, quoteReplyPanel, container, rvEmojiReactionList, threadInfo, tvNickname,
          tvSentAt, voiceMessage);
    }
    // Converts the id left by the break into its package:type/entry resource name, which ends the
    // exception message, for example ":id/rvEmojiReactionList" in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
