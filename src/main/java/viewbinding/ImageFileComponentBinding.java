/*
 * Binds a thumbnail layout rooted in a ConstraintLayout, made of a rounded thumbnail view plus two
 * image views. inflate builds the layout and calls bind, which finds the three children by id and
 * throws naming the first that is absent. The root appears twice, through getRoot and as
 * container, and both are the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

public final class ImageFileComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundCornerView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailIcon;

  @NonNull
  public final ImageView ivThumbnailOverlay;

  /**
   * The constructor takes container last even though the field is declared first, and bind passes
   * arguments in this parameter order. ivThumbnailIcon and ivThumbnailOverlay share a type, so
   * swapping them would compile yet bind the wrong views.
   */
  private ImageFileComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerView ivThumbnail, @NonNull ImageView ivThumbnailIcon,
      @NonNull ImageView ivThumbnailOverlay, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailIcon = ivThumbnailIcon;
    this.ivThumbnailOverlay = ivThumbnailOverlay;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFileComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivThumbnail;
      RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivThumbnailIcon;
      ImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnailOverlay;
      ImageView ivThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOverlay == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself, so it can never be the absent
      // view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ImageFileComponentBinding((ConstraintLayout) rootView, ivThumbnail, ivThumbnailIcon,
          ivThumbnailOverlay, container);
    }
    // id still holds the id of the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageFileComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_image_file_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
