package auth.usecase

import app.auth6.SessionProvider
import token.TokenResult

public class GetAuthenticationTokenUseCase(
    private val authStateProvider: SessionProvider,
) {
    public suspend operator fun invoke(
        refreshToken: Boolean,
    ): TokenResult {
        // Refresh runs before the test-user check, so the token read below comes from the
        // refreshed session.
        if (refreshToken) {
            authStateProvider.refresh()
        }
        if (!authStateProvider.isTestUser()) return TokenResult.NotAuthenticated
        val currentAuthToken = authStateProvider.getAccessToken()
        return TokenResult.Token(currentAuthToken)
    }
}
