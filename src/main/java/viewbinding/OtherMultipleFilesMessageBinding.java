/*
 * Binds the layout whose root is an OtherMultipleFilesMessageView, holding that single view as
 * both the private root and the public multipleFilesMessageView field. inflate builds the layout
 * and passes the root to bind, which checks it for null and casts it without any child lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherMultipleFilesMessageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class OtherMultipleFilesMessageBinding implements ViewBinding {
  @NonNull
  private final OtherMultipleFilesMessageView rootView;

  @NonNull
  public final OtherMultipleFilesMessageView multipleFilesMessageView;

  private OtherMultipleFilesMessageBinding(@NonNull OtherMultipleFilesMessageView rootView,
      @NonNull OtherMultipleFilesMessageView multipleFilesMessageView) {
    this.rootView = rootView;
    this.multipleFilesMessageView = multipleFilesMessageView;
  }

  @Override
  @NonNull
  public OtherMultipleFilesMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMultipleFilesMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the message view itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.sb_view_other_multiple_files_message, parent, false);
    // A non-null parent is required here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMultipleFilesMessageBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null argument at run time, so this check rejects it with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view, so no lookup is done; a root of another class gives
    // ClassCastException, and both fields end up as the same object.
    OtherMultipleFilesMessageView multipleFilesMessageView = (OtherMultipleFilesMessageView) rootView;

    return new OtherMultipleFilesMessageBinding((OtherMultipleFilesMessageView) rootView, multipleFilesMessageView);
  }
}
