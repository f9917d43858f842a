/*
 * Wraps the suggested user preview layout, whose root element is a SuggestedMentionPreview, stored
 * as both root and preview field. inflate creates and optionally attaches it; bind only rejects
 * null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.widgets.SuggestedMentionPreview;

import androidx.viewbinding.ViewBinding;

public final class SuggestedUserPreviewBinding implements ViewBinding {
    private final SuggestedMentionPreview rootView;

    public final SuggestedMentionPreview preview;

    private SuggestedUserPreviewBinding(SuggestedMentionPreview rootView,
            SuggestedMentionPreview preview) {
        this.rootView = rootView;
        this.preview = preview;
    }

    @Override
    public SuggestedMentionPreview getRoot() {
        return rootView;
    }

    public static SuggestedUserPreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it supply layout params while still returning the
        // new preview view.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_suggested_user_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestedUserPreviewBinding bind(View rootView) {
        // Checked by hand because casting null would succeed and leave a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        SuggestedMentionPreview preview = (SuggestedMentionPreview) rootView;

        return new SuggestedUserPreviewBinding((SuggestedMentionPreview) rootView, preview);
    }
}
