/*
 * Wraps a layout whose root is a MyVideoFileMessageView and exposes that single view both as the
 * root and as myFileVideoMessageView. bind does a null check and a cast, with no child lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.MyVideoFileMessageView;

public final class MyVideoFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyVideoFileMessageView rootView;

  @NonNull
  public final MyVideoFileMessageView myFileVideoMessageView;

  private MyVideoFileMessageBinding(@NonNull MyVideoFileMessageView rootView,
      @NonNull MyVideoFileMessageView myFileVideoMessageView) {
    this.rootView = rootView;
    this.myFileVideoMessageView = myFileVideoMessageView;
  }

  @Override
  @NonNull
  public MyVideoFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent serves only for layout parameters. When attachToParent is
    // true, the addView call that follows needs a non-null parent.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_file_video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoFileMessageBinding bind(@NonNull View rootView) {
    // Despite the annotation, the null is checked, so a missing root fails with the message
    // "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a MyVideoFileMessageView or a ClassCastException is thrown. Both fields
    // then reference this same object.
    MyVideoFileMessageView myFileVideoMessageView = (MyVideoFileMessageView) rootView;

    return new MyVideoFileMessageBinding((MyVideoFileMessageView) rootView, myFileVideoMessageView);
  }
}
