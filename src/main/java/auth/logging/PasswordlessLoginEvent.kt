package auth.logging

/**
 * value is the text written to the passwordless login log attributes: the steps of the e-mail
 * request (PasswordlessViewModel) and of the one-time code (MfaViewModel).
 */
public enum class PasswordlessLoginEvent(public val value: String) {
    OtpRequired("Otp required"),
    TooManyAttemptsInPasswordlessRequestStep("Too many attempts in passwordless request step"),
    InvalidCredentialsError("Invalid credentials error"),
    UserNotFoundError("User not found error"),
    RiskVerificationFailedError("Risk verification failed error"),
    GenericErrorInPasswordlessStep("Generic error in passwordless step"),
    InvalidOtpError("Invalid otp error"),
    ExpiredOtpError("Expired otp error"),
    TooManyAttemptsInOtpStep("Too many attempts in otp step"),
    CompleteAccountStepRequired("Complete account step required"),
    NetworkErrorInOtpStep("Network error in otp step"),
    GenericErrorInOtpStep("Generic error in otp step"),
    Success("Success"),
}
