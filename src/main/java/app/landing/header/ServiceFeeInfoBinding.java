/*
 * Inflates or wraps the fragment_service_fee_info layout, a NestedScrollView that holds a heading
 * and a body text view. inflate creates the view tree, optionally adds it to a parent and hands it
 * to bind. bind casts the root, finds both text views and throws with the resource name of the
 * first one that is missing.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

public final class ServiceFeeInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same instance as rootView, set from the cast of the root in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialTextView serviceFeeInfoBody;

  @NonNull
  public final MaterialTextView serviceFeeInfoHeading;

  private ServiceFeeInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialTextView serviceFeeInfoBody,
      @NonNull MaterialTextView serviceFeeInfoHeading) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.serviceFeeInfoBody = serviceFeeInfoBody;
    this.serviceFeeInfoHeading = serviceFeeInfoHeading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately keeps bind working on the
    // inflated root itself. Inflating with true would return the parent instead of the root.
    View root = inflater.inflate(LayoutResources.fragment_service_fee_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFeeInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    NestedScrollView scrollView = (NestedScrollView) rootView;

    int id;
    missingId: {
      id = ViewIds.serviceFeeInfoBody;
      MaterialTextView serviceFeeInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeInfoBody == null) {
        break missingId;
      }

      // Checked after the body, so a layout missing both text views reports serviceFeeInfoBody.
      id = ViewIds.serviceFeeInfoHeading;
      MaterialTextView serviceFeeInfoHeading = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeInfoHeading == null) {
        break missingId;
      }

      // rootView and scrollView receive the same NestedScrollView.
      return new ServiceFeeInfoBinding((NestedScrollView) rootView, scrollView, serviceFeeInfoBody,
          serviceFeeInfoHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
