package customisation.callback

import app.helpcontext.model.Action2

/**
 * Receives each triggered action, or an error code with its reason.
 */
public interface ActionListener {
    /**
     * Notifies when an action has been triggered.
     */
    public fun onAction(action: Action2)

    /**
     * Notifies that an error occurred.
     */
    public fun onError(code: Int, reason: String)
}
