/*
 * Wraps the item_ignore layout, whose root is itself a TextView, so the binding holds only that
 * root and bind does no child lookups.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources4.LayoutResources;

public final class IgnoreItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private IgnoreItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IgnoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.item_ignore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IgnoreItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only failure path apart from the
    // cast below. That cast throws ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IgnoreItemBinding((TextView) rootView);
  }
}
