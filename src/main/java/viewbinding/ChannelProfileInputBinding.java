/*
 * Binds the channel profile input layout to typed fields, so callers reach its name field, its
 * container and three icons without repeated lookups. A caller either inflates the layout through
 * one of the inflate overloads, which all end in bind, or passes an already inflated root straight
 * to bind. bind checks every required child first and only then hands all views to the private
 * constructor, so a returned instance never holds a missing view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class ChannelProfileInputBinding implements ViewBinding {
  @NonNull 
  private final ConstraintLayout rootView;

  @NonNull 
  public final EditText channelNameInput;

  @NonNull 
  public final LinearLayout inputContainer;

  @NonNull 
  public final ImageView cameraIcon;

  @NonNull 
  public final ImageView clearIcon;

  @NonNull 
  public final ImageView mediaSelectorIcon;

  /**
   * Same object as the private rootView, exposed under a public name; bind fills both from the one
   * cast root.
   */
  @NonNull 
  public final ConstraintLayout contentRoot;

  private ChannelProfileInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText channelNameInput, @NonNull LinearLayout inputContainer,
      @NonNull ImageView cameraIcon, @NonNull ImageView clearIcon,
      @NonNull ImageView mediaSelectorIcon, @NonNull ConstraintLayout contentRoot) {
    this.rootView = rootView;
    this.channelNameInput = channelNameInput;
    this.inputContainer = inputContainer;
    this.cameraIcon = cameraIcon;
    this.clearIcon = clearIcon;
    this.mediaSelectorIcon = mediaSelectorIcon;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached; this is the three-argument overload called with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater still builds layout params from the parent's
    // type but returns the layout's own root, which is what bind needs; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.sb_view_channel_profile_input, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelProfileInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // The labeled block lets a failed lookup jump straight past the return to the throw, with id
    // still holding the ID being checked. For example, if ivCameraIcon is absent, etChannelName
    // and inputContainer succeed, id is left at R.id.ivCameraIcon and the message names that
    // resource.
    missingId: {
      id = R.id.etChannelName;
      // findChildViewById searches only below the root's direct children, so an ID on the root
      // itself is never matched, and a root that is not a ViewGroup makes every lookup return
      // null.
      EditText channelNameInput = ViewBindings.findChildViewById(rootView, id);
      if (channelNameInput == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivCameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.ivMediaSelector;
      ImageView mediaSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectorIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so contentRoot and rootView end up as the same
      // view; a root that is not a ConstraintLayout fails here with ClassCastException, after all
      // five children were found.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      return new ChannelProfileInputBinding((ConstraintLayout) rootView, channelNameInput,
          inputContainer, cameraIcon, clearIcon, mediaSelectorIcon, contentRoot);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
