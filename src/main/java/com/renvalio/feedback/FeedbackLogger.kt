package com.renvalio.feedback

import logging.Taggable

/** The log tag of the feedback forms. */
internal fun feedbackLogger(): Taggable = object : Taggable {
    override fun tag(): String = "FeedbackManager"
}
