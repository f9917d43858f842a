/*
 * Inflates or wraps the fragment_why_choose_drone layout, a ScrollView root that holds one
 * ComposeView. inflate builds the view tree, optionally attaches it and delegates to bind. bind
 * casts the root to ScrollView and looks up the ComposeView, throwing a NullPointerException with
 * its resource name when it is absent.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

public final class WhyChooseDroneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ComposeView whyChooseDroneView;

  private WhyChooseDroneBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull ComposeView whyChooseDroneView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.whyChooseDroneView = whyChooseDroneView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the private root; the public scrollView field holds the same instance.
    return rootView;
  }

  @NonNull
  public static WhyChooseDroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.fragment_why_choose_drone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhyChooseDroneBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    ScrollView scrollView = (ScrollView) rootView;

    int id;
    // A root that is not a ScrollView has already failed the cast above with ClassCastException,
    // before this block runs.
    missingId: {
      id = ViewIds.whyChooseDroneView;
      ComposeView whyChooseDroneView = ViewBindings.findChildViewById(rootView, id);
      if (whyChooseDroneView == null) {
        break missingId;
      }

      // findChildViewById searches below the root and skips the root itself, which is why the root
      // is taken by a cast rather than looked up by id.
      return new WhyChooseDroneBinding((ScrollView) rootView, scrollView, whyChooseDroneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
