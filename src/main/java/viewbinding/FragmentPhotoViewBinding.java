/*
 * Binds the photo viewer screen, a RelativeLayout holding a zoomable PhotoView, a progress view,
 * header and bottom containers, close, delete and download icons, and title and date texts.
 * inflate creates the tree detached, adds it to the parent when asked, and passes the root to
 * bind. bind resolves all nine children by id in a fixed order and returns a binding that exposes
 * them as public final fields, or throws naming the first id it cannot find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPhotoViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivClose;

    public final ImageView ivDelete;

    public final ImageView ivDownload;

    public final PhotoView ivPhoto;

    public final ProgressView loading;

    public final TextView tvCreatedAt;

    public final TextView tvTitle;

    public final RelativeLayout vgBottom;

    public final FrameLayout vgHeader;

    private FragmentPhotoViewBinding(RelativeLayout rootView, ImageView ivClose,
            ImageView ivDelete, ImageView ivDownload,
            PhotoView ivPhoto, ProgressView loading,
            TextView tvCreatedAt, TextView tvTitle,
            RelativeLayout vgBottom, FrameLayout vgHeader) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivDelete = ivDelete;
        this.ivDownload = ivDownload;
        this.ivPhoto = ivPhoto;
        this.loading = loading;
        this.tvCreatedAt = tvCreatedAt;
        this.tvTitle = tvTitle;
        this.vgBottom = vgBottom;
        this.vgHeader = vgHeader;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentPhotoViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is handled below so that bind receives
        // the new RelativeLayout, not the parent.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_fragment_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPhotoViewBinding bind(View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // The labelled block acts as a single exit: a break from any lookup jumps past the return
        // to the throw, with id left at the failing value.
        missingId: {
            id = com.sendbird.uikit.R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivDownload;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivPhoto;
            // The lookup is typed by the local, so a view with this id but of a class other than
            // PhotoView would fail with ClassCastException rather than reach the break.
            PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.loading;
            ProgressView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvCreatedAt;
            TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatedAt == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.vgBottom;
            RelativeLayout vgBottom = ViewBindings.findChildViewById(rootView, id);
            if (vgBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.vgHeader;
            FrameLayout vgHeader = ViewBindings.findChildViewById(rootView, id);
            if (vgHeader == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a RelativeLayout; vgBottom is a
            // separate nested RelativeLayout, not the root.
            return new FragmentPhotoViewBinding((RelativeLayout) rootView, ivClose, ivDelete,
                    ivDownload, ivPhoto, loading, tvCreatedAt, tvTitle, vgBottom, vgHeader);
        }
        // Only the break path reaches here; the resource name turns the numeric id into a readable
        // entry for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
