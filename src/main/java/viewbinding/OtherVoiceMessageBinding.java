/*
 * Wraps the other voice message layout, whose root is an OtherVoiceMessageView exposed both as the
 * root and as voiceMessageView. inflate builds the view and hands it to bind, which rejects a null
 * root and casts it without searching for any child.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherVoiceMessageView;

public final class OtherVoiceMessageBinding implements ViewBinding {
  @NonNull
  private final OtherVoiceMessageView rootView;

  @NonNull
  public final OtherVoiceMessageView voiceMessageView;

  private OtherVoiceMessageBinding(@NonNull OtherVoiceMessageView rootView,
      @NonNull OtherVoiceMessageView voiceMessageView) {
    this.rootView = rootView;
    this.voiceMessageView = voiceMessageView;
  }

  @Override
  @NonNull
  public OtherVoiceMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_other_voice_message, parent, false);
    // attachToParent true needs a non-null parent, since the add happens here and not during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherVoiceMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is another class.
    OtherVoiceMessageView voiceMessageView = (OtherVoiceMessageView) rootView;

    return new OtherVoiceMessageBinding((OtherVoiceMessageView) rootView, voiceMessageView);
  }
}
