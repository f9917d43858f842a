/*
 * Binds the layout whose root is a MyUserMessageView, keeping that single view as both the private
 * root and the public messageView field. inflate creates the layout and passes its root to bind,
 * which only checks for null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class MyUserMessageBinding implements ViewBinding {
  @NonNull
  private final MyUserMessageView rootView;

  @NonNull
  public final MyUserMessageView messageView;

  private MyUserMessageBinding(@NonNull MyUserMessageView rootView,
      @NonNull MyUserMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MyUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the message view rather than the parent;
    // attaching, which needs a non-null parent, happens through addView below.
    View root = inflater.inflate(R.layout.sb_view_my_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUserMessageBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is caught here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the view; a root of another type raises
    // ClassCastException.
    MyUserMessageView messageView = (MyUserMessageView) rootView;

    return new MyUserMessageBinding((MyUserMessageView) rootView, messageView);
  }
}
