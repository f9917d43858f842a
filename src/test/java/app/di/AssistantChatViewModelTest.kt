package app.di

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.assistant.AssistantChatEventLogger
import app.assistant.ChatEvent
import app.assistant.di.dataStore
import app.assistant.state.AssistantEvent
import app.config3.JetAssistantConfig
import app.config3.TransportType
import app.environments.EnvironmentConfigs
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import com.sun.net.httpserver.HttpServer
import dagger.hilt.internal.GeneratedComponentManager
import java.net.InetSocketAddress
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The assistant chat's view model sends the user's message to the assistant backend (the stand-in
 * server) and shows the reply: the greeting first, then the restaurants that match the message.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantChatViewModelTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0)
            System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }

    @Test
    fun sendsTheMessageAndShowsTheReply() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        val events = mutableListOf<ChatEvent>()
        for (mode in listOf(TransportType.Http, TransportType.HttpStreaming)) {
            val config = JetAssistantConfig(
                isDebug = false,
                apiUrl = { EnvironmentConfigs.serviceUrl("assistant").trimEnd('/') },
                authToken = { "token" },
                operatingMode = { mode },
            )
            val viewModel = AssistantViewModelFactory(app, AssistantChatEventLogger { events += it }, app.dataStore, config,
                component.appBindings.kirk).create(JetAssistantViewModel::class.java)

            viewModel.initialize()
            val greeting = awaitReply(viewModel, 1)
            assertTrue(greeting.toString(), (greeting as UserAssistantResponse.Message).text.startsWith("Hello! I can help you choose from 4 restaurants"))

            viewModel.assist("I fancy a pizza tonight")
            val reply = awaitReply(viewModel, 2) as UserAssistantResponse.RetailerSearchResponse
            assertEquals(listOf("Nonna Rosa"), reply.retailers.map { it.name })
            assertEquals("nonna-rosa", reply.retailers.single().uniqueName)
            // The chat shows: greeting, the user's message, the reply (the hidden hello is not shown).
            assertEquals(listOf("Assistant", "User", "Assistant"), viewModel.messages.map { it::class.simpleName })
            assertEquals("I fancy a pizza tonight", (viewModel.messages[1] as DisplayMessage.User).message)
        }
        assertEquals(events.toString(), 4, events.count { it is ChatEvent.ChatRequest })
    }

    @Test
    fun aStreamedReplyThatIsNotTheAssistantsEndsInTheErrorState() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        // The assistant's address answers 200 with a web page (a Wi-Fi sign-in page, say), not the stream's JSON lines.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") { exchange ->
            val body = "<html><body>Sign in to the Wi-Fi</body></html>\n".toByteArray()
            exchange.responseHeaders.set("Content-Type", "text/html")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        page.start()
        try {
            val config = JetAssistantConfig(
                isDebug = false,
                apiUrl = { "http://127.0.0.1:${page.address.port}" },
                authToken = { "token" },
                operatingMode = { TransportType.HttpStreaming },
            )
            val viewModel = AssistantViewModelFactory(app, AssistantChatEventLogger { }, app.dataStore, config,
                component.appBindings.kirk).create(JetAssistantViewModel::class.java)

            viewModel.assist("I fancy a pizza tonight")
            var waited = 0
            while (viewModel.replyLoadingState.value !is AssistantEvent.Error &&
                viewModel.messages.none { it is DisplayMessage.Developer } && waited++ < 200) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // The chat shows its error, not a spinner that never ends.
            val state = viewModel.replyLoadingState.value
            assertTrue("state $state; messages ${viewModel.messages}", state is AssistantEvent.Error)
        } finally {
            page.stop(0)
        }
    }

    /** Runs the main looper until the chat holds [count] assistant replies; returns the last. */
    private fun awaitReply(viewModel: JetAssistantViewModel, count: Int): UserAssistantResponse {
        var waited = 0
        while (viewModel.messages.count { it is DisplayMessage.Assistant } < count && waited++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val developer = viewModel.messages.filterIsInstance<DisplayMessage.Developer>()
        assertTrue(developer.joinToString { it.message }, developer.isEmpty())
        assertTrue("no reply; state ${viewModel.replyLoadingState.value}", viewModel.messages.count { it is DisplayMessage.Assistant } >= count)
        return viewModel.messages.filterIsInstance<DisplayMessage.Assistant>()[count - 1].assistantResponse
    }
}
