/*
 * Wraps a layout whose root is a TypingIndicatorMessageView and returns it through both getRoot
 * and messageView. inflate creates the layout, and bind checks the root for null and casts it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.TypingIndicatorMessageView;

public final class TypingIndicatorMessageBinding implements ViewBinding {
  @NonNull
  private final TypingIndicatorMessageView rootView;

  @NonNull
  public final TypingIndicatorMessageView messageView;

  private TypingIndicatorMessageBinding(@NonNull TypingIndicatorMessageView rootView,
      @NonNull TypingIndicatorMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public TypingIndicatorMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingIndicatorMessageBinding bind(@NonNull View rootView) {
    // A null root gets an explicit NullPointerException; a root of another class fails on the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TypingIndicatorMessageView messageView = (TypingIndicatorMessageView) rootView;

    return new TypingIndicatorMessageBinding((TypingIndicatorMessageView) rootView, messageView);
  }

  @NonNull
  public static TypingIndicatorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind. addView then
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_typing_indicator_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
