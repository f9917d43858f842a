/*
 * Wraps the sb_view_chat_notification_recycler_view layout's ConstraintLayout root and five
 * required children as typed fields, so callers need not look them up again. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind finds each child beneath
 * that root, casts it to the field's type and builds the binding through the private constructor.
 * bind can also be called on a root that was inflated elsewhere. Any absent child makes it throw
 * before a binding exists, so every field of a returned binding is non-null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatNotificationBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup categoryMenu;

  @NonNull
  public final PagerRecyclerView messageList;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final TextView tooltipText;

  @NonNull
  public final RoundCornerLayout tooltipBox;

  private ChatNotificationBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup categoryMenu, @NonNull PagerRecyclerView messageList,
      @NonNull HorizontalScrollView categoryScrollView, @NonNull TextView tooltipText,
      @NonNull RoundCornerLayout tooltipBox) {
    this.rootView = rootView;
    this.categoryMenu = categoryMenu;
    this.messageList = messageList;
    this.categoryScrollView = categoryScrollView;
    this.tooltipText = tooltipText;
    this.tooltipBox = tooltipBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off even when attachToParent is true, so the call returns the inflated root
    // rather than parent while parent still supplies the root's layout params; the root is then
    // added by hand.
    View root = inflater.inflate(R.layout.sb_view_chat_notification_recycler_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNotificationBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of the labeled block straight to the error path below, and id
    // always holds the ID just tried. For example, if categoryMenuBox is found but rvMessageList
    // is not, the second check breaks out and the message names rvMessageList.
    missingId: {
      id = R.id.categoryMenuBox;
      RadioGroup categoryMenu = ViewBindings.findChildViewById(rootView, id);
      if (categoryMenu == null) {
        break missingId;
      }

      id = R.id.rvMessageList;
      PagerRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.svCategoryBox;
      HorizontalScrollView categoryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      id = R.id.vgTooltipBox;
      RoundCornerLayout tooltipBox = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ChatNotificationBinding2((ConstraintLayout) rootView, categoryMenu, messageList,
          categoryScrollView, tooltipText, tooltipBox);
    }
    // getResourceName gives the full package, type and entry name of the ID that failed, so the
    // message names it rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
