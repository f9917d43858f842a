/*
 * Wraps a layout whose root is an ImageFileView and exposes it both through getRoot and as
 * imageFileView. The one-argument inflate delegates to inflateWithGroup with no parent, which
 * inflates the layout and passes the root to bind for the null check and cast.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.ImageFileView;

public final class ImageFileBinding implements ViewBinding {
  @NonNull
  private final ImageFileView rootView;

  @NonNull
  public final ImageFileView imageFileView;

  private ImageFileBinding(@NonNull ImageFileView rootView,
      @NonNull ImageFileView imageFileView) {
    this.rootView = rootView;
    this.imageFileView = imageFileView;
  }

  @Override
  @NonNull
  public ImageFileView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageFileView imageFileView = (ImageFileView) rootView;

    return new ImageFileBinding((ImageFileView) rootView, imageFileView);
  }

  @NonNull
  public static ImageFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are generated for the root, and false is passed
    // because there is no parent to add the view to.
    return inflateWithGroup(inflater, null, false);
  }

  @NonNull
  public static ImageFileBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_image_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
