package customisation.callback

import app.helpcontext.model.Customisation

/**
 * Receives either the loaded customisation or a signal that loading failed.
 */
public interface CustomisationListener {
    /**
     * Customisation was loaded.
     */
    public fun onCustomisationLoaded(customisation: Customisation)

    /**
     * Notifies that a customisation couldn't be loaded.
     */
    public fun onCustomisationError()
}
