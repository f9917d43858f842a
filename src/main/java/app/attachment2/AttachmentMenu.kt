/*
 * Shows a bottom-sheet dialog with camera, media and document rows. Tapping a row calls the
 * matching AttachmentActions method and then dismisses the sheet. The init block must call
 * setContentView before the lookups, because the rows only exist once the layout is inflated.
 */
package app.attachment2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

class AttachmentMenu(
    context: Context,
    titles: List<String>,
    action: AttachmentActions
) : BottomSheetDialog(context) {
    companion object {}

    /**
     * Nullable because findViewById returns null when the layout lacks the id. Each use is
     * null-safe, so a missing row is skipped.
     */
    private val cameraItem: TextView?
    private val mediaItem: TextView?
    private val documentItem: TextView?

    init {
        setContentView(R.layout.zui_view_attachment_menu)
        cameraItem = findViewById(R.id.menu_item_camera)
        mediaItem = findViewById(R.id.menu_item_media)
        documentItem = findViewById(R.id.menu_item_document)
        bindTitles(titles)
        bindClickListeners(action)
        setCancelable(true)
    }

    private fun bindClickListeners(action: AttachmentActions) {
        cameraItem?.setOnClickListener { onCameraClicked(action, this, it) }
        mediaItem?.setOnClickListener { onMediaClicked(action, this, it) }
        documentItem?.setOnClickListener { onDocumentClicked(action, this, it) }
    }

    private fun onCameraClicked(action: AttachmentActions, dialog: AttachmentMenu, view: View) {
        action.onCameraSelected()
        dialog.dismiss()
    }

    private fun onMediaClicked(action: AttachmentActions, dialog: AttachmentMenu, view: View) {
        action.onMediaSelected()
        dialog.dismiss()
    }

    private fun onDocumentClicked(action: AttachmentActions, dialog: AttachmentMenu, view: View) {
        action.onDocumentSelected()
        dialog.dismiss()
    }

    /**
     * Titles are matched by index: 0 to camera, 1 to media, 2 to document. A shorter list leaves
     * the remaining rows with their layout text, and extra entries are ignored.
     */
    private fun bindTitles(menuTitles: List<String>) {
        menuTitles.getOrNull(0)?.let { title ->
            cameraItem?.text = title
        }
        menuTitles.getOrNull(1)?.let { title ->
            mediaItem?.text = title
        }
        menuTitles.getOrNull(2)?.let { title ->
            documentItem?.text = title
        }
    }

    /**
     * Checks isShowing so a second call does not show an already visible sheet again.
     */
    fun showIfNotShowing() {
        if (!isShowing) {
            show()
        }
    }
}
