/*
 * Binds the sb_view_my_file_message layout, whose root is a MyFileMessageView exposed both through
 * getRoot and as messageView. inflate inflates, optionally adds the view to parent, then calls
 * bind, which has no children to find and only checks the root for null before casting it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyFileMessageView;

public final class MyFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyFileMessageView rootView;

  @NonNull
  public final MyFileMessageView messageView;

  private MyFileMessageBinding(@NonNull MyFileMessageView rootView,
      @NonNull MyFileMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MyFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_my_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this one cast view; a root of another class fails here with
    // ClassCastException.
    MyFileMessageView messageView = (MyFileMessageView) rootView;
    return new MyFileMessageBinding((MyFileMessageView) rootView, messageView);
  }
}
