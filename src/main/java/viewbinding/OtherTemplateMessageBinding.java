/*
 * Wraps a layout whose root is an OtherTemplateMessageView and returns that one view through both
 * getRoot and templateMessageView. inflate builds the layout and passes its root to bind, which
 * checks it for null and casts it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherTemplateMessageView;

public final class OtherTemplateMessageBinding implements ViewBinding {
  @NonNull
  private final OtherTemplateMessageView rootView;

  @NonNull
  public final OtherTemplateMessageView templateMessageView;

  private OtherTemplateMessageBinding(@NonNull OtherTemplateMessageView rootView,
      @NonNull OtherTemplateMessageView templateMessageView) {
    this.rootView = rootView;
    this.templateMessageView = templateMessageView;
  }

  @Override
  @NonNull
  public OtherTemplateMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherTemplateMessageBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, and a root of any other class fails on the cast with
    // ClassCastException, so bind works only on a root of this type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OtherTemplateMessageView templateMessageView = (OtherTemplateMessageView) rootView;

    return new OtherTemplateMessageBinding((OtherTemplateMessageView) rootView,
        templateMessageView);
  }

  @NonNull
  public static OtherTemplateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for the cast rather than the parent.
    View root = inflater.inflate(R.layout.sb_view_other_template_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
