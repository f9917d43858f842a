/*
 * Hosts a one-screen editor for message template JSON, with a live preview built entirely in code.
 * Each edit waits out a 300 ms debounce on the main thread; then validateJson updates the status
 * line and renderJson parses the text with TemplateEngine and asks TemplateViewFactory for a view
 * tree. The factory is handed two callbacks that add long-click debug dialogs and click handlers.
 * The theme spinner re-renders directly, while the examples dialog and the menu actions change the
 * editor text and let the watcher do the rest. The views are lateinit fields assigned in
 * buildLayout, so it must run before any setup or render.
 */
package com.sendbird.message.template.playground

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.json.JsonFormatter
import app.json.SampleTemplates

import com.sendbird.android.exception.SendbirdException

import message.template.model.ActionType2
import message.template.consts.Theme2

import message.template.model.Action2
import message.template.model.ViewParams

import template.TemplateEngine
import template.TemplateViewFactory

class TemplatePlaygroundActivity : AppCompatActivity() {
    private lateinit var jsonEditText: EditText
    private lateinit var previewContainer: FrameLayout
    private lateinit var previewScrollView: ScrollView
    private lateinit var themeSpinner: Spinner
    private lateinit var examplesButton: Button
    private lateinit var validationTextView: TextView
    private lateinit var errorTextView: TextView

    /**
     * Starts as Light, matching spinner position 0. It is read at render time and again when a
     * debug dialog opens.
     */
    private var theme: Theme2 = Theme2.Light
    /**
     * Bound to the main looper, so debounced work runs on the UI thread and may touch views
     * directly.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the last posted debounce task so the next edit can cancel it. It is not cleared after
     * the task runs; removing an already-run callback does nothing.
     */
    private var pendingRunnable: Runnable? = null


    /**
     * The order matters. The lateinit views must exist before the setup calls use them. The
     * watcher must be attached before fillSampleJson, so setting the sample text schedules the
     * first validation and render.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buildLayout()
        setupJsonWatcher()
        setupThemeSpinner()
        setupExamplesButton()
        fillSampleJson()
    }

    /**
     * Builds the whole hierarchy in code: an outer ScrollView around one vertical column holding
     * the theme row, the editor, the two status lines and the preview. All numeric margins,
     * paddings and the editor height go straight into LayoutParams and setPadding, so they are raw
     * pixels, not dp.
     */
    private fun buildLayout() {
        // Main scrollable container
        val scrollView =
            ScrollView(this).apply {
                // This ScrollView becomes the content view, so these params only apply once a
                // parent reads them.
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    )
            }

        // Main vertical layout
        val mainLayout =
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
            }

        // Theme selector row
        val themeRow =
            LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(16, 16, 16, 8)
                    }
            }

        val themeLabel =
            TextView(this).apply {
                text = "Theme: "
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
            }

        // Width 0 with weight 1 makes the spinner take whatever width the label and the button
        // leave in the row.
        themeSpinner =
            Spinner(this).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f,
                    ).apply {
                        setMargins(8, 0, 16, 0)
                    }
            }

        examplesButton =
            Button(this).apply {
                text = "Examples"
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
            }

        themeRow.addView(themeLabel)
        themeRow.addView(themeSpinner)
        themeRow.addView(examplesButton)

        // JSON editor section
        val jsonLabel =
            TextView(this).apply {
                text = "JSON Template Editor"
                textSize = 18f
                setPadding(16, 16, 16, 8)
                setTypeface(null, android.graphics.Typeface.BOLD)
            }

        // The fixed 400 px height keeps the editor from growing with long JSON. Multi-line mode
        // with horizontal scrolling off lets long lines wrap inside it.
        jsonEditText =
            EditText(this).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        400, // Fixed height
                    ).apply {
                        setMargins(16, 0, 16, 8)
                    }
                hint = "Enter your JSON template here..."
                setSingleLine(false)
                setHorizontallyScrolling(false)
                setBackgroundColor(Color.parseColor("#F8F8F8"))
                setPadding(12, 12, 12, 12)
                typeface = Typeface.MONOSPACE
            }

        // Starts with the same background and text colours that validateJson uses for valid input,
        // but with no text until the first debounced validation.
        validationTextView =
            TextView(this).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(16, 0, 16, 8)
                    }
                textSize = 12f
                setPadding(12, 8, 12, 8)
                setBackgroundColor(Color.parseColor("#E8F5E8"))
                setTextColor(Color.parseColor("#2E7D32"))
            }

        // Hidden until showError makes it visible; hideError hides it again.
        errorTextView =
            TextView(this).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(16, 0, 16, 8)
                    }
                setTextColor(Color.RED)
                setVisibility(View.GONE)
                setPadding(12, 8, 12, 8)
                setBackgroundColor(Color.parseColor("#FFEBEE"))
            }

        // Preview section
        val previewLabel =
            TextView(this).apply {
                text = "Preview"
                textSize = 18f
                setPadding(16, 16, 16, 8)
                setTypeface(null, android.graphics.Typeface.BOLD)
            }

        // An inner ScrollView placed inside the outer one, holding the preview container that
        // renderJson fills.
        previewScrollView =
            ScrollView(this).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    ).apply {
                        setMargins(0, 0, 0, 0)
                    }
                setBackgroundColor(Color.parseColor("#F5F5F5"))
            }

        // Rendered template views are added to and removed from this container, never to the
        // ScrollView itself, so the ScrollView always has exactly one child.
        previewContainer =
            FrameLayout(this).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    )
                setPadding(16, 16, 16, 16)
            }

        previewScrollView.addView(previewContainer)

        // Assemble the layout
        mainLayout.addView(themeRow)
        mainLayout.addView(jsonLabel)
        mainLayout.addView(jsonEditText)
        mainLayout.addView(validationTextView)
        mainLayout.addView(errorTextView)
        mainLayout.addView(previewLabel)
        mainLayout.addView(previewScrollView)

        scrollView.addView(mainLayout)
        setContentView(scrollView)
    }

    /**
     * The array order must match the position-to-theme mapping in onItemSelected: index 0 is Light
     * and index 1 is Dark.
     */
    private fun setupThemeSpinner() {
        val themes = arrayOf("Light", "Dark")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, themes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        themeSpinner.setAdapter(adapter)

        themeSpinner.setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Any position other than 0 or 1 falls back to Light.
                    theme =
                        when (position) {
                            0 -> Theme2.Light
                            1 -> Theme2.Dark
                            else -> Theme2.Light
                        }
                    // Re-renders at once, with no debounce and no validateJson call; the text is
                    // unchanged, so the status line stays correct.
                    renderJson(jsonEditText.text.toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            },
        )
    }

    private fun setupJsonWatcher() {
        jsonEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Debounce: each edit cancels the task still pending and posts a new one. Three
                // keystrokes 100 ms apart therefore run validation and render once, 300 ms after
                // the last key.
                override fun afterTextChanged(s: Editable?) {
                    pendingRunnable?.let(mainHandler::removeCallbacks)
                    pendingRunnable =
                        Runnable {
                            // The lambda holds the Editable, not a snapshot, so it reads the
                            // buffer as it is when the task runs. A null Editable becomes an empty
                            // string, which both callees treat as blank input.
                            val jsonText = s?.toString() ?: ""
                            // Validation runs before rendering, and renderJson validates again
                            // itself, so JsonFormatter.validate is called twice per debounced
                            // edit.
                            validateJson(jsonText)
                            renderJson(jsonText)
                        }
                    mainHandler.postDelayed(pendingRunnable!!, 300) // 300ms debounce
                }
            },
        )
    }

    private fun setupExamplesButton() {
        examplesButton.setOnClickListener {
            showExamplesDialog()
        }
    }

    /**
     * Moves through three exits: blank text clears the preview, invalid JSON shows the validator's
     * message, and valid JSON replaces the preview with a freshly built view. Each failure goes
     * through showError, which also empties the preview, so a stale render never sits beside an
     * error.
     */
    private fun renderJson(jsonText: String) {
        if (jsonText.trim().isEmpty()) {
            clearPreview()
            return
        }

        try {
            // Validate JSON first
            val validationResult = JsonFormatter.validate(jsonText)
            if (!validationResult.isValid) {
                showError("Invalid JSON: ${validationResult.message}")
                return
            }

            // This point is reached only when JsonFormatter accepts the text. TemplateEngine can
            // still reject it, and that surfaces through the catch blocks below.
            val params = TemplateEngine.parse(jsonText)

            // The two lambdas receive a View and its ViewParams from the factory; every view they
            // are given gets a debug long-click and possibly a click handler.
            val view =
                TemplateViewFactory.createLayout(
                    this,
                    theme,
                    params,
                    { v, p -> attachDebugInfo(v, p) },
                    { v, p -> attachActionListener(v, p) },
                )

            // The old tree is removed only after the new one is built, so a failure in parse or
            // createLayout leaves the error path to do the clearing.
            previewContainer.removeAllViews()
            previewContainer.addView(view)
            hideError()
        } catch (e: SendbirdException) {
            showError("Sendbird Error: ${e.message}")
        } catch (e: Exception) {
            showError("Template Error: ${e.message}")
        }
    }

    /**
     * Used for blank input. It hides the error line but leaves its old text in place, which the
     * next showError overwrites.
     */
    private fun clearPreview() {
        previewContainer.removeAllViews()
        hideError()
    }

    /**
     * Emptying the preview here is what keeps the last good render from showing next to an error
     * message.
     */
    private fun showError(message: String) {
        errorTextView.text = message
        errorTextView.visibility = View.VISIBLE
        previewContainer.removeAllViews()
    }

    private fun hideError() {
        errorTextView.visibility = View.GONE
    }

    /**
     * Sets the status line to one of three states, each with its own text, background and text
     * colour: a prompt for blank input, a check mark with the validator's message, or a cross with
     * it. The blank case is decided here and never reaches JsonFormatter.
     */
    private fun validateJson(jsonText: String) {
        if (jsonText.trim().isEmpty()) {
            validationTextView.text = "Enter JSON template to validate"
            validationTextView.setBackgroundColor(Color.parseColor("#F5F5F5"))
            validationTextView.setTextColor(Color.parseColor("#757575"))
        } else {
            val result = JsonFormatter.validate(jsonText)
            if (result.isValid) {
                validationTextView.text = "✓ ${result.message}"
                validationTextView.setBackgroundColor(Color.parseColor("#E8F5E8"))
                validationTextView.setTextColor(Color.parseColor("#2E7D32"))
            } else {
                validationTextView.text = "✗ ${result.message}"
                validationTextView.setBackgroundColor(Color.parseColor("#FFEBEE"))
                validationTextView.setTextColor(Color.parseColor("#C62828"))
            }
        }
    }

    /**
     * The dialog lists the map's keys in the map's own iteration order. The tapped index is looked
     * up in that same array, so labels and templates stay aligned.
     */
    private fun showExamplesDialog() {
        val templateNames = SampleTemplates.templates.keys.toTypedArray()

        AlertDialog.Builder(this)
            .setTitle("Select Template Example")
            .setItems(templateNames) { _, which ->
                val selectedTemplate = templateNames[which]
                // A missing key is skipped quietly. setText goes through the text watcher, so the
                // chosen example is validated and rendered after the usual 300 ms.
                SampleTemplates.templates[selectedTemplate]?.let { template ->
                    jsonEditText.setText(template.trimIndent())
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Loads a single-line sample whose one top-level item is a cascadeView holding three complete
     * templates, each with a web action on its card and internal actions on its two text buttons,
     * so both handled action types can be tried at once. Inside the raw string a dollar sign
     * followed by digits is not a Kotlin template, so the price texts stay literal.
     */
    private fun fillSampleJson() {
        jsonEditText.setText(
            """{"version":1,"body":{"items":[{"type":"cascadeView","items":[{"version":1,"body":{"items":[{"viewStyle":{"backgroundColor":"#EEEEEE","radius":12,"padding":{"left":12,"right":12,"top":12,"bottom":12}},"width":{"type":"fixed","value":288},"action":{"type":"web","data":"https://www.naver.com"},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":12}},"type":"box","layout":"row","items":[{"viewStyle":{"backgroundColor":"#ffffff"},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":80},"type":"image","imageUrl":"https://images.unsplash.com/photo-1505740420928-5e560c06d30e?w=280&h=180&fit=crop","imageStyle":{"contentMode":"aspectFill"}},{"viewStyle":{"margin":{"left":12,"right":0,"top":0,"bottom":0}},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"$24.99","maxTextLines":1,"textStyle":{"size":18,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"Vitalia Multi-Symptom Menopause Relief, 90 ct.","maxTextLines":2,"textStyle":{"size":14,"weight":"normal","color":"#E0000000"}},{"height":{"type":"fixed","value":"17"},"type":"text","text":"Coupon available","maxTextLines":1,"textStyle":{"size":14,"weight":"normal","color":"#FF4A48CD"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":8,"bottom":0}},"type":"box","align":{"horizontal":"left","vertical":"center"},"layout":"row","items":[{"viewStyle":{"margin":{"left":0,"right":8,"top":0,"bottom":0}},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":16},"type":"image","imageUrl":"https://storage.example/rating.png"},{"width":{"type":"fixed","value":40},"height":{"type":"fixed","value":16},"type":"text","text":"(589)","textStyle":{"color":"#E0000000","size":14,"weight":"normal"}}]}]}]},{"type":"box","layout":"column","items":[{"viewStyle":{"backgroundColor":"#FFFFFFFF","margin":{"left":0,"right":0,"top":0,"bottom":8}},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to cart\"}}"},"type":"textButton","text":"Add to Cart","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"backgroundColor":"#FFFFFFFF"},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to wishlist\"}}"},"type":"textButton","text":"Add to List","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}}]}]}]}},{"version":1,"body":{"items":[{"viewStyle":{"backgroundColor":"#EEEEEE","radius":12,"padding":{"left":12,"right":12,"top":12,"bottom":12}},"width":{"type":"fixed","value":288},"action":{"type":"web","data":"https://www.daum.net"},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":12}},"type":"box","layout":"row","items":[{"viewStyle":{"backgroundColor":"#ffffff"},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":80},"type":"image","imageUrl":"https://images.unsplash.com/photo-1523275335684-37898b6baf30?w=280&h=180&fit=crop","imageStyle":{"contentMode":"aspectFill"}},{"viewStyle":{"margin":{"left":12,"right":0,"top":0,"bottom":0}},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"$9.99","maxTextLines":1,"textStyle":{"size":18,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"Maple Grove Seltzer, 15","maxTextLines":2,"textStyle":{"size":14,"weight":"normal","color":"#E0000000"}},{"height":{"type":"fixed","value":"17"},"type":"text","text":"Coupon available","maxTextLines":1,"textStyle":{"size":14,"weight":"normal","color":"#FF4A48CD"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":8,"bottom":0}},"type":"box","align":{"horizontal":"left","vertical":"center"},"layout":"row","items":[{"viewStyle":{"margin":{"left":0,"right":8,"top":0,"bottom":0}},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":16},"type":"image","imageUrl":"https://storage.example/rating.png"},{"width":{"type":"fixed","value":40},"height":{"type":"fixed","value":16},"type":"text","text":"(276)","textStyle":{"color":"#E0000000","size":14,"weight":"normal"}}]}]}]},{"type":"box","layout":"column","items":[{"viewStyle":{"backgroundColor":"#FFFFFFFF","margin":{"left":0,"right":0,"top":0,"bottom":8}},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to cart\"}}"},"type":"textButton","text":"Add to Cart","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"backgroundColor":"#FFFFFFFF"},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to wishlist\"}}"},"type":"textButton","text":"Add to List","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}}]}]}]}},{"version":1,"body":{"items":[{"viewStyle":{"backgroundColor":"#EEEEEE","radius":12,"padding":{"left":12,"right":12,"top":12,"bottom":12}},"width":{"type":"fixed","value":288},"action":{"type":"web","data":"https://www.google.com"},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":12}},"type":"box","layout":"row","items":[{"viewStyle":{"backgroundColor":"#ffffff"},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":80},"type":"image","imageUrl":"https://images.unsplash.com/photo-1590658268037-6bf12165a8df?w=280&h=180&fit=crop","imageStyle":{"contentMode":"aspectFill"}},{"viewStyle":{"margin":{"left":12,"right":0,"top":0,"bottom":0}},"type":"box","layout":"column","items":[{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"$18.99","maxTextLines":1,"textStyle":{"size":18,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":0,"bottom":2}},"type":"text","text":"Maple Grove Coconut Water, 12pk./500ml","maxTextLines":2,"textStyle":{"size":14,"weight":"normal","color":"#E0000000"}},{"height":{"type":"fixed","value":"0"},"type":"text","text":"","maxTextLines":1,"textStyle":{"size":14,"weight":"normal","color":"#FF4A48CD"}},{"viewStyle":{"margin":{"left":0,"right":0,"top":8,"bottom":0}},"type":"box","align":{"horizontal":"left","vertical":"center"},"layout":"row","items":[{"viewStyle":{"margin":{"left":0,"right":8,"top":0,"bottom":0}},"width":{"type":"fixed","value":80},"height":{"type":"fixed","value":16},"type":"image","imageUrl":"https://storage.example/rating.png"},{"width":{"type":"fixed","value":40},"height":{"type":"fixed","value":16},"type":"text","text":"(600)","textStyle":{"color":"#E0000000","size":14,"weight":"normal"}}]}]}]},{"type":"box","layout":"column","items":[{"viewStyle":{"backgroundColor":"#FFFFFFFF","margin":{"left":0,"right":0,"top":0,"bottom":8}},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to cart\"}}"},"type":"textButton","text":"Add to Cart","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}},{"viewStyle":{"backgroundColor":"#FFFFFFFF"},"action":{"type":"internal","data":"{\"method\":\"message.send\",\"payload\":{\"message\":\"Add something to wishlist\"}}"},"type":"textButton","text":"Add to List","textStyle":{"size":14,"weight":"bold","color":"#E0000000"}}]}]}]}}],"cascadeStyle":{"spacing":4}}]}}""",
        )
    }


    /**
     * Copies whatever is in the editor, including empty or invalid text, under the clip label
     * "JSON Template", then confirms with a toast.
     */
    private fun copyJsonToClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(
                "JSON Template",
                jsonEditText.text.toString(),
            )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "JSON copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * Blank text returns with no toast. Otherwise the pretty-printed result replaces the editor
     * text, which in turn triggers the debounced validation and render. Any exception from
     * prettyPrint or setText becomes a short failure toast, and the editor text stays as it was.
     */
    private fun formatJson() {
        try {
            val jsonText = jsonEditText.text.toString()
            if (jsonText.trim().isEmpty()) return

            val formattedJson = JsonFormatter.prettyPrint(jsonText, 2)
            jsonEditText.setText(formattedJson)
            Toast.makeText(this, "JSON formatted successfully", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, "Failed to format JSON: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike validateJson, this sends blank text straight to JsonFormatter.validate and shows
     * whatever message it returns. The icon switches between the platform info and alert drawables
     * based on isValid.
     */
    private fun showValidationDialog() {
        val jsonText = jsonEditText.text.toString()
        val result = JsonFormatter.validate(jsonText)

        AlertDialog.Builder(this)
            .setTitle("JSON Validation")
            .setMessage(result.message)
            .setIcon(if (result.isValid) android.R.drawable.ic_dialog_info else android.R.drawable.ic_dialog_alert)
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Empty text reaches the watcher like any edit, so 300 ms later the status line shows its
     * prompt and the preview is cleared.
     */
    private fun clearJson() {
        jsonEditText.setText("")
    }

    // Menu for additional actions
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The item ids 1 to 4 are the only link to onOptionsItemSelected; changing one here means
        // changing its branch there.
        menu?.add(0, 1, 0, "Clear")
        menu?.add(0, 2, 0, "Format JSON")
        menu?.add(0, 3, 0, "Validate JSON")
        menu?.add(0, 4, 0, "Copy JSON")
        return true
    }

    /**
     * Returning true marks the item as handled; unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            1 -> {
                clearJson(); true
            }
            2 -> {
                formatJson(); true
            }
            3 -> {
                showValidationDialog(); true
            }
            4 -> {
                copyJsonToClipboard(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Overwrites any long-click listener the view already has. The dialog shows the runtime class
     * name of the params, not the Android view class, and reads theme when pressed, so it reports
     * the theme in use at that moment.
     */
    private fun attachDebugInfo(
        view: View,
        params: ViewParams,
    ) {
        view.setOnLongClickListener {
            val viewType = params::class.java.simpleName
            // Each dimension prints as value then type, so a fixed 80 width shows as "80 (fixed)"
            // when its type prints that way.
            val width = "${params.width.value} (${params.width.type})"
            val height = "${params.height.value} (${params.height.type})"

            // trimIndent strips the shared leading indentation and the blank first and last lines,
            // leaving four flush-left lines.
            val debugInfo =
                """
                        View Type: $viewType
                        Width: $width
                        Height: $height
                        Theme: ${theme.name}
                    """.trimIndent()

            AlertDialog.Builder(this)
                .setTitle("View Debug Info")
                .setMessage(debugInfo)
                .setPositiveButton("OK", null)
                .show()

            true // consume long click
        }
    }

    /**
     * A click listener is set only when the params carry an action. Views without one keep
     * whatever click behaviour the factory gave them.
     */
    private fun attachActionListener(
        view: View,
        params: ViewParams,
    ) {
        params.action?.let { action ->
            view.setOnClickListener {
                handleAction(action)
            }
        }
    }

    /**
     * Each case only shows a toast with the action's data string. Web and Internal are the only
     * types handled; every other type is ignored without any feedback.
     */
    private fun handleAction(action: Action2) {
        when (action.type) {
            ActionType2.Web -> {
                Toast.makeText(this, "Opening URL: ${action.data}", Toast.LENGTH_SHORT).show()
            }
            ActionType2.Internal -> {
                Toast.makeText(this, "Internal Action: ${action.data}", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
