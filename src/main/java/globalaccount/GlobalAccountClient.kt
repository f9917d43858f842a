/*
 * Wraps the global account endpoints (create, delete, forgot password, reset-flow lookup and
 * password change) for one country's tenant. Every call switches to the default dispatcher and
 * passes the lowercased tenant name of the injected country code as the first argument. Failures
 * from the remote call come back as error values instead of being thrown. Account creation hands
 * the raw outcome to the create-account handler, while each password method wraps a caught failure
 * in its own Error response carrying the email, or otherwise passes the response to its mapper.
 */
package globalaccount

import account.ChangePasswordResponse
import account.OnCreateAccountHandler
import account.PasswordResetFlowResponse
import account.PasswordResetResponse
import app.auth7.AuthRequest.AccountDetails
import app.auth7.AuthResult
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import mapper.ChangePasswordResultMapper
import mapper.ForgotPasswordResultMapper
import mapper.ResetPasswordFlowResultMapper
import auth.model.CreateAccountRequestMapper
import auth.model.Password
import auth.model.ResetPasswordRequest
import api.tracking.getConversationId
import api.tracking.throwIfNotSuccessful
import result.Result as Result2
import result.error
import result.success

/**
 * Keeps no mutable state of its own, so concurrent calls only share the injected dependencies.
 */
internal class GlobalAccountClient(
    private val unauthenticatedAccountService: GlobalUnauthenticatedAccountService,
    private val authenticatedAccountService: GlobalAuthenticatedAccountService,
    private val countryCode: CountryCode,
    private val onCreateAccountHandler: OnCreateAccountHandler,
    private val createAccountRequestMapper: CreateAccountRequestMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val forgotPasswordResultMapper: ForgotPasswordResultMapper,
    private val resetPasswordFlowResultMapper: ResetPasswordFlowResultMapper,
    private val changePasswordResultMapper: ChangePasswordResultMapper,
) {
    suspend fun createAccount(accountDetails: AccountDetails): AuthResult = withContext(coroutineDispatchers.defaultDispatcher) {
        try {
            val response = unauthenticatedAccountService.createAccount(
                countryCode.tenantName().lowercase(),
                createAccountRequestMapper.toCreateAccountRequest(accountDetails),
            )

            // The handler builds the AuthResult from the success flag, status code and
            // conversation id alone; the response body is not read here.
            onCreateAccountHandler.handle(
                isSuccessful = response.isSuccessful(),
                statusCode = response.code(),
                accountDetails = accountDetails,
                conversationId = response.getConversationId(),
            )
        } catch (e: Exception) {
            // Only Exception is caught here, whereas the other methods catch Throwable, so
            // non-Exception throwables still escape from account creation.
            AuthResult.Error(accountDetails, e)
        }
    }

    suspend fun deleteAccount(): Result2<Throwable, Unit> = withContext(coroutineDispatchers.defaultDispatcher) {
        try {
            // Deletion is the only call that goes through the authenticated service.
            authenticatedAccountService.deleteAccount(
                countryCode.tenantName().lowercase(),
            ).throwIfNotSuccessful()

            success(Unit)
        } catch (e: Throwable) {
            error(e)
        }
    }

    suspend fun forgotPassword(emailAddress: String): PasswordResetResponse = withContext(
        coroutineDispatchers.defaultDispatcher,
    ) {
        // The try covers only the network call; because mapping happens afterwards, an exception
        // thrown by the mapper propagates instead of becoming PasswordResetResponse.Error.
        val result = try {
            val response = unauthenticatedAccountService.resetPassword(
                countryCode.tenantName().lowercase(),
                ResetPasswordRequest(emailAddress = emailAddress),
            )
            success(response)
        } catch (e: Throwable) {
            error(e)
        }

        // The response is not checked for success here; the mapper receives it as is and decides
        // the outcome.
        when (result) {
            is Result2.Error -> PasswordResetResponse.Error(emailAddress = emailAddress, error = result.value)
            is Result2.Success -> forgotPasswordResultMapper.map(result.value, emailAddress)
        }
    }

    suspend fun getResetPasswordFlowOwner(emailAddress: String): PasswordResetFlowResponse = withContext(
        coroutineDispatchers.defaultDispatcher,
    ) {
        val result = try {
            // The email address is sent as the token argument of the reset-flow lookup.
            val response = unauthenticatedAccountService.getPasswordResetFlow(
                countryCode.tenantName().lowercase(),
                token = emailAddress,
            )
            success(response)
        } catch (e: Throwable) {
            error(e)
        }

        when (result) {
            is Result2.Error -> PasswordResetFlowResponse.Error(emailAddress = emailAddress, error = result.value)
            is Result2.Success -> resetPasswordFlowResultMapper.map(result.value, emailAddress)
        }
    }

    suspend fun resetPassword(emailAddress: String, password: String): ChangePasswordResponse = withContext(
        coroutineDispatchers.defaultDispatcher,
    ) {
        val result = try {
            // The plain password string is wrapped in Password before sending, and the email goes
            // positionally as the second argument.
            val response = unauthenticatedAccountService.changePassword(
                countryCode.tenantName().lowercase(),
                emailAddress,
                password = Password(password),
            )
            success(response)
        } catch (e: Throwable) {
            error(e)
        }

        // The mapping step sits outside the try, as in the other password methods, so mapper
        // exceptions propagate.
        when (result) {
            is Result2.Error -> ChangePasswordResponse.Error(emailAddress = emailAddress, error = result.value)
            is Result2.Success -> changePasswordResultMapper.map(result.value, emailAddress)
        }
    }
}
