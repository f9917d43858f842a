/*
 * Binds the message input layout, a LinearLayout root holding input, edit and quote reply
 * controls, into a holder with seventeen public view fields, one of which, rootLayout, is the root
 * itself. inflate creates the tree from the layout resource and delegates to bind, which resolves
 * each child by id in a fixed order and stops at the first miss with a NullPointerException naming
 * that id. Field names often differ from the layout ids (cancelButton comes from btnCancel,
 * inputText from etInputText), so the id in an error message maps to a field through the lookups
 * in bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;
import com.sendbird.uikit.widgets.MentionEditText;

public final class MessageInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final FrameLayout editPanel;

  @NonNull
  public final MentionEditText inputText;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton voiceRecorderButton;

  @NonNull
  public final ConstraintLayout inputPanel;

  @NonNull
  public final ImageView quoteReplyCloseIcon;

  @NonNull
  public final ImageView quoteReplyMessageIcon;

  @NonNull
  public final RoundCornerView quoteReplyMessageImage;

  @NonNull
  public final ImageView replyDivider;

  /**
   * Same LinearLayout as rootView; bind passes the root for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout quoteReplyPanel;

  @NonNull
  public final LinearLayout quoteReplyPanelContent;

  @NonNull
  public final TextView quoteReplyMessageText;

  @NonNull
  public final TextView quoteReplyTitleText;

  /**
   * Private, so instances come only from bind, which supplies every argument as a non-null view
   * found in the same tree.
   */
  private MessageInputBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull FrameLayout editPanel,
      @NonNull MentionEditText inputText, @NonNull ImageButton addButton,
      @NonNull ImageButton sendButton, @NonNull ImageButton voiceRecorderButton,
      @NonNull ConstraintLayout inputPanel, @NonNull ImageView quoteReplyCloseIcon,
      @NonNull ImageView quoteReplyMessageIcon, @NonNull RoundCornerView quoteReplyMessageImage,
      @NonNull ImageView replyDivider, @NonNull LinearLayout rootLayout,
      @NonNull ConstraintLayout quoteReplyPanel, @NonNull LinearLayout quoteReplyPanelContent,
      @NonNull TextView quoteReplyMessageText, @NonNull TextView quoteReplyTitleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.editPanel = editPanel;
    this.inputText = inputText;
    this.addButton = addButton;
    this.sendButton = sendButton;
    this.voiceRecorderButton = voiceRecorderButton;
    this.inputPanel = inputPanel;
    this.quoteReplyCloseIcon = quoteReplyCloseIcon;
    this.quoteReplyMessageIcon = quoteReplyMessageIcon;
    this.quoteReplyMessageImage = quoteReplyMessageImage;
    this.replyDivider = replyDivider;
    this.rootLayout = rootLayout;
    this.quoteReplyPanel = quoteReplyPanel;
    this.quoteReplyPanelContent = quoteReplyPanelContent;
    this.quoteReplyMessageText = quoteReplyMessageText;
    this.quoteReplyTitleText = quoteReplyTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, the view to place in a container when inflate was called with
    // attachToParent false.
    return rootView;
  }

  @NonNull
  public static MessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view while parent still supplies
    // layout params; the add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb_view_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInputBinding bind(@NonNull View rootView) {
    // id holds the id of the view looked up last, for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so when several views are missing
      // only the earliest one in this sequence is named.
      id = R.id.btnCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.editPanel;
      FrameLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.etInputText;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this id of another class throws ClassCastException instead of reaching the missing-id
      // branch.
      MentionEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.ibtnAdd;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ibtnSend;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.ibtnVoiceRecorder;
      ImageButton voiceRecorderButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecorderButton == null) {
        break missingId;
      }

      id = R.id.inputPanel;
      ConstraintLayout inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyClose;
      ImageView quoteReplyCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyMessageIcon;
      ImageView quoteReplyMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyMessageIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteReplyMessageImage;
      RoundCornerView quoteReplyMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyMessageImage == null) {
        break missingId;
      }

      id = R.id.ivReplyDivider;
      ImageView replyDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyDivider == null) {
        break missingId;
      }

      // This cast sits between lookups: if the root is not a LinearLayout it throws
      // ClassCastException here, after the first twelve children were found but before the quote
      // reply views are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.quoteReplyPanel;
      ConstraintLayout quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanel == null) {
        break missingId;
      }

      id = R.id.quoteReplyPanelContent;
      LinearLayout quoteReplyPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyPanelContent == null) {
        break missingId;
      }

      id = R.id.tvQuoteReplyMessage;
      TextView quoteReplyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyMessageText == null) {
        break missingId;
      }

      id = R.id.tvQuoteReplyTitle;
      TextView quoteReplyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (quoteReplyTitleText == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object as
      // rootLayout.
      return new MessageInputBinding((LinearLayout) rootView, cancelButton, saveButton, editPanel,
          inputText, addButton, sendButton, voiceRecorderButton, inputPanel, quoteReplyCloseIcon,
          quoteReplyMessageIcon, quoteReplyMessageImage, replyDivider, rootLayout, quoteReplyPanel,
          quoteReplyPanelContent, quoteReplyMessageText, quoteReplyTitleText);
    }
    // getResourceName turns the int id into package:type/entry text, ending in
    // id/tvQuoteReplyTitle when the last lookup fails, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
