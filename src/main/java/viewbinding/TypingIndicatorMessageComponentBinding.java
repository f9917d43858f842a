/*
 * Binds a typing indicator layout rooted in a ConstraintLayout that holds a dots view and four
 * TypingMemberView children numbered one to four. inflate creates the layout and passes it to
 * bind, which looks up all five children by id in order and throws naming the first one absent.
 * The binding has exactly four member fields, and bind succeeds only if the layout defines all
 * four ids.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.TypingIndicatorDotsView;
import com.sendbird.uikit.internal.ui.messages.TypingMemberView;

public final class TypingIndicatorMessageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypingIndicatorDotsView typingIndicatorDotsView;

  @NonNull
  public final TypingMemberView typingUserView1;

  @NonNull
  public final TypingMemberView typingUserView2;

  @NonNull
  public final TypingMemberView typingUserView3;

  @NonNull
  public final TypingMemberView typingUserView4;

  /**
   * The four TypingMemberView parameters are positional and share one type, so exchanging any two,
   * here or in bind's call, compiles but maps fields to the wrong views in the layout.
   */
  private TypingIndicatorMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypingIndicatorDotsView typingIndicatorDotsView,
      @NonNull TypingMemberView typingUserView1, @NonNull TypingMemberView typingUserView2,
      @NonNull TypingMemberView typingUserView3, @NonNull TypingMemberView typingUserView4) {
    this.rootView = rootView;
    this.typingIndicatorDotsView = typingIndicatorDotsView;
    this.typingUserView1 = typingUserView1;
    this.typingUserView2 = typingUserView2;
    this.typingUserView3 = typingUserView3;
    this.typingUserView4 = typingUserView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingIndicatorMessageComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores the id before searching, so on a null result id identifies that child and
    // later ones are skipped. For example, if the dots view, typingUserView1 and typingUserView2
    // exist but typingUserView3 does not, the exception names typingUserView3 and typingUserView4
    // is never checked.
    missingId: {
      id = R.id.typingIndicatorDotsView;
      TypingIndicatorDotsView typingIndicatorDotsView = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicatorDotsView == null) {
        break missingId;
      }

      id = R.id.typingUserView1;
      TypingMemberView typingUserView1 = ViewBindings.findChildViewById(rootView, id);
      if (typingUserView1 == null) {
        break missingId;
      }

      id = R.id.typingUserView2;
      TypingMemberView typingUserView2 = ViewBindings.findChildViewById(rootView, id);
      if (typingUserView2 == null) {
        break missingId;
      }

      id = R.id.typingUserView3;
      TypingMemberView typingUserView3 = ViewBindings.findChildViewById(rootView, id);
      if (typingUserView3 == null) {
        break missingId;
      }

      id = R.id.typingUserView4;
      TypingMemberView typingUserView4 = ViewBindings.findChildViewById(rootView, id);
      if (typingUserView4 == null) {
        break missingId;
      }

      return new TypingIndicatorMessageComponentBinding((ConstraintLayout) rootView,
          typingIndicatorDotsView, typingUserView1, typingUserView2, typingUserView3,
          typingUserView4);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TypingIndicatorMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets inflate return the layout root, which bind casts to
    // ConstraintLayout; when parent is non-null, the root's layout params still come from it.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sb_view_typing_indicator_message_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
