/*
 * Binds the form message layout, whose root is itself a FormMessageView, so the binding holds that
 * one view under two names. inflate builds the layout and hands its root to bind, which does no
 * child lookups and only casts the root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.FormMessageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FormMessageBinding implements ViewBinding {
  @NonNull
  private final FormMessageView rootView;

  @NonNull
  public final FormMessageView formMessageView;

  private FormMessageBinding(@NonNull FormMessageView rootView,
      @NonNull FormMessageView formMessageView) {
    this.rootView = rootView;
    this.formMessageView = formMessageView;
  }

  @Override
  @NonNull
  public FormMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_form_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormMessageBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not checked at run time, so a null root is rejected
    // here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the message view itself, so formMessageView and rootView are the same object; a
    // root of another type fails here with ClassCastException.
    FormMessageView formMessageView = (FormMessageView) rootView;

    return new FormMessageBinding((FormMessageView) rootView, formMessageView);
  }
}
