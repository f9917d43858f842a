package auth.model

import app.auth7.AuthRequest

/**
 * This class maps an SDK client [AuthRequest.AccountDetails] object to the
 * API model for a create new account request.
 */
class CreateAccountRequestMapper {
    /**
     * Maps an SDK client [AuthRequest.AccountDetails] object object to
     * the API model for a request to create a new account.
     *
     * @param details the SDK client [AuthRequest.AccountDetails] object used
     *   containing the account details for the request.
     */
    fun toCreateAccountRequest(details: AuthRequest.AccountDetails): CreateAccountRequest {
        // Arguments are positional and all Strings, so the order must stay email, first name, last
        // name, password, matching the constructor.
        return CreateAccountRequest(
            details.emailAddress,
            details.firstName,
            details.lastName,
            details.password
        )
    }
}
