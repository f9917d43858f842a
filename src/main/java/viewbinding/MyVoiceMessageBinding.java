/*
 * Binds a layout whose root is itself a MyVoiceMessageView, so there are no children to look up.
 * bind casts the root and stores it twice, as root and as voiceMessageView. inflate creates the
 * view, attaches it only on request, then binds it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.MyVoiceMessageView;

public final class MyVoiceMessageBinding implements ViewBinding {
  @NonNull
  private final MyVoiceMessageView root;

  @NonNull
  public final MyVoiceMessageView voiceMessageView;

  private MyVoiceMessageBinding(@NonNull MyVoiceMessageView rootView,
      @NonNull MyVoiceMessageView voiceMessageView) {
    this.root = rootView;
    this.voiceMessageView = voiceMessageView;
  }

  @Override
  @NonNull
  public MyVoiceMessageView getRoot() {
    return root;
  }

  @NonNull
  public static MyVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_voice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVoiceMessageBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would yield a binding
    // whose fields are null; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type; the result is the same object
    // later stored as root.
    MyVoiceMessageView voiceMessageView = (MyVoiceMessageView) rootView;

    return new MyVoiceMessageBinding((MyVoiceMessageView) rootView, voiceMessageView);
  }
}
