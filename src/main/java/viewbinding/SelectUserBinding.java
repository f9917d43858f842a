/*
 * Binds the sb_view_select_user layout, whose root is a SelectUserPreview exposed both by getRoot
 * and as preview. inflate inflates, attaches when asked, then calls bind, which only null-checks
 * and casts the root since there are no child lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.SelectUserPreview;

public final class SelectUserBinding implements ViewBinding {
  @NonNull
  private final SelectUserPreview rootView;

  @NonNull
  public final SelectUserPreview preview;

  private SelectUserBinding(@NonNull SelectUserPreview rootView,
      @NonNull SelectUserPreview preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public SelectUserPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUserBinding bind(@NonNull View rootView) {
    // Runs despite the NonNull annotation, which has no runtime effect, so a null argument fails
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SelectUserPreview preview = (SelectUserPreview) rootView;
    return new SelectUserBinding((SelectUserPreview) rootView, preview);
  }
}
