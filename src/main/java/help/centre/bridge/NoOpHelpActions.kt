package help.centre.bridge

import app.helpcontext.model.Action2

/**
 * No-op implementation so host can override a subset of actions.
 */
public abstract class NoOpHelpActions : HelpActions {
    /**
     * callPhoneNumber, startLivechat and sendEmail have no default here, so every subclass must
     * implement those three. The other actions do nothing unless overridden.
     */
    override fun openArticle(articleId: String) {
        // intentionally empty
    }

    override fun openFaqArticleList() {
        // intentionally empty
    }

    override fun openLink(url: String) {
        // intentionally empty
    }

    override fun openModal(modalKey: String) {
        // intentionally empty
    }

    override fun closeModal() {
        // intentionally empty
    }

    override fun valnorenGet(url: String) {
        // intentionally empty
    }

    override fun valnorenPost(
        url: String,
        data: Map<String, Any?>,
    ) {
        // intentionally empty
    }

    override fun login() {
        // intentionally empty
    }

    override fun deferredAction(action: Action2) {
        // intentionally empty
    }

    override fun endFlow() {
        // intentionally empty
    }
}
