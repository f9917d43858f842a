/*
 * Binds the sb_view_my_file_image_message layout, whose root is a MyImageFileMessageView; that
 * single view is returned by getRoot and exposed as messageView. inflate inflates the layout,
 * optionally attaches it, then calls bind, which only rejects null and casts the root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyImageFileMessageView;

public final class MyFileImageMessageBinding implements ViewBinding {
  @NonNull
  private final MyImageFileMessageView rootView;

  @NonNull
  public final MyImageFileMessageView messageView;

  private MyFileImageMessageBinding(@NonNull MyImageFileMessageView rootView,
      @NonNull MyImageFileMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MyImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated from it; a true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sb_view_my_file_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileImageMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MyImageFileMessageView messageView = (MyImageFileMessageView) rootView;
    return new MyFileImageMessageBinding((MyImageFileMessageView) rootView, messageView);
  }
}
