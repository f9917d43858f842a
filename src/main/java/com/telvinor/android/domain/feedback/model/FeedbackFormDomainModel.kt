package com.telvinor.android.domain.feedback.model

/** The feedback form that the feature toggles give (no caller reads its members). */
class FeedbackFormDomainModel
