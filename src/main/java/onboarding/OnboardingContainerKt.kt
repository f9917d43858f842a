package onboarding

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

// Функция rememberOnboardingContainer, помеченная аннотацией @Composable,
// может быть вызвана только внутри контекста Composable-функции
@Composable
internal fun rememberOnboardingContainer(): OnboardingContainer {
    // Получаем текущий контекст с помощью LocalContext.current
    val context = LocalContext.current
    // Запоминаем значение context и создаем новый объект OnboardingContainer
    return remember(context) { OnboardingContainer(context.findActivity()) }
}

// Вспомогательная функция findActivity, помогает найти ActivityContext
private fun Context.findActivity(): AppCompatActivity {
    // Присваиваем локальной переменной currentContext значение текущего контекста
    var currentContext = this
    // Следим за тем, чтобы currentContext был обернут в ContextWrapper
    while (currentContext is ContextWrapper) {
        // Если currentContext является экземпляром AppCompatActivity, возвращаем его
        if (currentContext is AppCompatActivity) {
            // This check must come before unwrapping, because an activity is itself a
            // ContextWrapper. The loop stops at the first base context that is not a wrapper.
            // Running out without an activity, as with an application context, throws
            // IllegalStateException.
            return currentContext
        }
        // Если currentContext не является AppCompatActivity, переназначаем currentContext на его базовый контекст
        currentContext = currentContext.baseContext
    }
    // Если мы не нашли AppCompatActivity контекст, выбрасываем исключение
    error("Expected an activity context but instead found: $currentContext")
}
