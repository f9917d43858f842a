/*
 * Binds an image file message layout whose root is itself the message view. inflate creates that
 * root and bind casts it, so the binding has no child lookups to fail.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherImageFileMessageView;

/**
 * rootView and imageMessageView are the same object; both names exist so callers can use either.
 */
public final class OtherFileImageMessageBinding implements ViewBinding {
  @NonNull
  private final OtherImageFileMessageView rootView;

  @NonNull
  public final OtherImageFileMessageView imageMessageView;

  private OtherFileImageMessageBinding(@NonNull OtherImageFileMessageView rootView,
      @NonNull OtherImageFileMessageView imageMessageView) {
    this.rootView = rootView;
    this.imageMessageView = imageMessageView;
  }

  @Override
  @NonNull
  public OtherImageFileMessageView getRoot() {
    return rootView;
  }

  /**
   * An explicit null check turns a null root into a NullPointerException carrying the parameter
   * name. A root of any other type fails at the cast with ClassCastException.
   */
  @NonNull
  public static OtherFileImageMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OtherImageFileMessageView imageMessageView = (OtherImageFileMessageView) rootView;

    return new OtherFileImageMessageBinding((OtherImageFileMessageView) rootView, imageMessageView);
  }

  /**
   * Inflated against parent for layout params, then added to it only when attachToParent is true,
   * which then needs parent to be non-null.
   */
  @NonNull
  public static OtherFileImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_other_file_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
