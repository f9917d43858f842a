/*
 * Binds the sb_view_ogtag layout: a ConstraintLayout root holding a barrier, two placeholders, an
 * image with an overlay image, and description, title and URL texts. inflate builds the tree from
 * the layout resource and hands its root to bind. bind checks all eight children in a fixed order
 * before calling the private constructor. A layout lacking any one of them makes bind throw, so a
 * returned binding never carries a null field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OgTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and the Placeholder fields are ConstraintLayout helper views, yet each is a required
   * lookup exactly like the visible children.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ImageView ogImage;

  @NonNull
  public final ImageView ogImageOverlay;

  @NonNull
  public final Placeholder ogBottomPlaceholder;

  @NonNull
  public final Placeholder ogTopPlaceholder;

  @NonNull
  public final TextView ogDescription;

  @NonNull
  public final TextView ogTitle;

  @NonNull
  public final TextView ogUrl;

  private OgTagBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier contentBarrier,
      @NonNull ImageView ogImage, @NonNull ImageView ogImageOverlay,
      @NonNull Placeholder ogBottomPlaceholder, @NonNull Placeholder ogTopPlaceholder,
      @NonNull TextView ogDescription, @NonNull TextView ogTitle, @NonNull TextView ogUrl) {
    this.rootView = rootView;
    this.contentBarrier = contentBarrier;
    this.ogImage = ogImage;
    this.ogImageOverlay = ogImageOverlay;
    this.ogBottomPlaceholder = ogBottomPlaceholder;
    this.ogTopPlaceholder = ogTopPlaceholder;
    this.ogDescription = ogDescription;
    this.ogTitle = ogTitle;
    this.ogUrl = ogUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OgTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is off so the returned view is the root, not parent. If attachToParent is true,
    // the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.sb_view_ogtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OgTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contentBarrier;
      // Helper views are found by ID like any other child. If the view under this ID has another
      // class, the inferred cast throws ClassCastException instead of reaching the break.
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.ivOgImage;
      ImageView ogImage = ViewBindings.findChildViewById(rootView, id);
      if (ogImage == null) {
        break missingId;
      }

      id = R.id.ivOgImageOverlay;
      ImageView ogImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ogImageOverlay == null) {
        break missingId;
      }

      id = R.id.phOgBottom;
      Placeholder ogBottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ogBottomPlaceholder == null) {
        break missingId;
      }

      id = R.id.phOgTop;
      Placeholder ogTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ogTopPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvOgDescription;
      TextView ogDescription = ViewBindings.findChildViewById(rootView, id);
      if (ogDescription == null) {
        break missingId;
      }

      id = R.id.tvOgTitle;
      TextView ogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ogTitle == null) {
        break missingId;
      }

      id = R.id.tvOgUrl;
      TextView ogUrl = ViewBindings.findChildViewById(rootView, id);
      if (ogUrl == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new OgTagBinding((ConstraintLayout) rootView, contentBarrier, ogImage, ogImageOverlay,
          ogBottomPlaceholder, ogTopPlaceholder, ogDescription, ogTitle, ogUrl);
    }
    // For example, with the barrier and both images present but phOgBottom absent, id still holds
    // R.id.phOgBottom. The message names it, and the last three IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
