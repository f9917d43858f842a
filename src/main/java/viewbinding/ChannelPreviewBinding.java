/*
 * Wraps a layout whose root is itself the ChannelPreview view: inflate builds it from the layout
 * resource, optionally attaches it to parent, and bind casts the root, so rootView and
 * channelPreview refer to the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.channels.ChannelPreview;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_channel_preview.xml”.
 */
public final class ChannelPreviewBinding implements ViewBinding {

    @NonNull
    private final ChannelPreview rootView;

    /**
     * Channel preview.
     */
    @NonNull
    public final ChannelPreview channelPreview;

    private ChannelPreviewBinding(@NonNull ChannelPreview rootView, @NonNull ChannelPreview channelPreview) {
        this.rootView = rootView;
        this.channelPreview = channelPreview;
    }

    @Override
    @NonNull
    public ChannelPreview getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params matching parent;
        // addView then attaches it only on request.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_channel_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelPreviewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time and casting null succeeds, so without this check a
        // binding holding null fields could be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        ChannelPreview channelPreview = (ChannelPreview) rootView;

        return new ChannelPreviewBinding((ChannelPreview) rootView, channelPreview);
    }
}
