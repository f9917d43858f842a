/*
 * Binds the voice message layout to its five required children: pause and play images, a loading
 * ProgressView, the timeline text and a VoiceProgressView. The ConstraintLayout root is exposed
 * twice, as root and as container. inflate creates and optionally attaches the tree before calling
 * bind. bind stops at the first absent id and reports it by resource name.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;

public final class VoiceMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * ibtnPause and ibtnPlay are separate required views, so bind fails if either id is missing from
   * the layout.
   */
  @NonNull
  public final ImageView ibtnPause;

  @NonNull
  public final ImageView ibtnPlay;

  @NonNull
  public final ProgressView loading;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView timelineView;

  @NonNull
  public final VoiceProgressView voiceProgressView;

  private VoiceMessageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ibtnPause,
      @NonNull ImageView ibtnPlay, @NonNull ProgressView loading,
      @NonNull ConstraintLayout container, @NonNull TextView timelineView,
      @NonNull VoiceProgressView voiceProgressView) {
    this.root = root;
    this.ibtnPause = ibtnPause;
    this.ibtnPlay = ibtnPlay;
    this.loading = loading;
    this.container = container;
    this.timelineView = timelineView;
    this.voiceProgressView = voiceProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sb_view_voice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if ibtnPause and ibtnPlay are found but loading is not, id is R.id.loading at
    // the break, and timelineView and voiceProgressView are never looked up.
    missingId: {
      id = R.id.ibtnPause;
      ImageView ibtnPause = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPause == null) {
        break missingId;
      }

      id = R.id.ibtnPlay;
      ImageView ibtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPlay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // No lookup here: container is rootView cast to ConstraintLayout, which throws
      // ClassCastException for any other root type, and id keeps R.id.loading until the next
      // assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.timelineView;
      TextView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.voiceProgressView;
      VoiceProgressView voiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgressView == null) {
        break missingId;
      }

      // root and container receive the same rootView, so getRoot() == container for every binding
      // returned here.
      return new VoiceMessageBinding((ConstraintLayout) rootView, ibtnPause, ibtnPlay, loading,
          container, timelineView, voiceProgressView);
    }
    // The resource name has package:type/entry form, so in the example above the message ends in
    // ":id/loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
