/*
 * Binds a layout whose root is a MessagePreview. inflate builds it and bind casts the root,
 * keeping it as both rootView and preview. No children are looked up, so there is no missing-id
 * path.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MessagePreview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

// ViewBinding for the search result preview layout.
// Contains a single MessagePreview as its root view.
public final class SearchResultPreviewBinding implements ViewBinding {
    @NonNull
    private final MessagePreview rootView;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final MessagePreview preview;

    private SearchResultPreviewBinding(@NonNull MessagePreview rootView,
                                       @NonNull MessagePreview preview) {
        this.rootView = rootView;
        this.preview = preview;
    }

    @Override
    @NonNull
    public MessagePreview getRoot() {
        return rootView;
    }

    public static SearchResultPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated detached; with attachToParent true the parent must be non-null, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.sb_view_search_result_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultPreviewBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException.
        MessagePreview preview = (MessagePreview) rootView;
        return new SearchResultPreviewBinding((MessagePreview) rootView, preview);
    }
}
