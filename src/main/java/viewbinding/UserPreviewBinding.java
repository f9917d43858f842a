/*
 * Wraps the user preview layout, whose root is a UserPreview that serves as both rootView and
 * preview. inflate creates the view and passes it to bind, which only null-checks and casts the
 * root, with no child lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.UserPreview;

public final class UserPreviewBinding implements ViewBinding {
  @NonNull
  private final UserPreview rootView;

  @NonNull
  public final UserPreview preview;

  private UserPreviewBinding(@NonNull UserPreview rootView, @NonNull UserPreview preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public UserPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_user_preview, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a UserPreview.
    UserPreview preview = (UserPreview) rootView;

    return new UserPreviewBinding((UserPreview) rootView, preview);
  }
}
