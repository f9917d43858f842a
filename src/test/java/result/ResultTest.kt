package result

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ResultTest {

    @Test
    fun mapAndMapErrorTouchOnlyTheirOwnSide() {
        val ok: Result<String, Int> = 2.success()
        val failed: Result<String, Int> = "boom".error()

        assertEquals(Result.Success(4), ok.map { it * 2 })
        assertEquals(Result.Error("boom"), failed.map { it * 2 })
        assertEquals(Result.Success(2), ok.mapError { it.length })
        assertEquals(Result.Error(4), failed.mapError { it.length })
        assertEquals(Result.Error("no"), ok.flatMap { "no".error() })
        assertEquals(7, failed.getOrElse(7))
        assertEquals(2, ok.getOrElse(7))
    }

    @Test
    fun doUntilSuccessStopsAtTheFirstSuccessAndElseRunsTheLastAgain() = runBlocking {
        val calls = mutableListOf<String>()
        val first = doUntilSuccess<String, String>(
            { calls += "a"; "a failed".error() },
            { calls += "b"; "b".success() },
            { calls += "c"; "c".success() },
        )
        assertEquals(Result.Success("b"), first)
        assertEquals(listOf("a", "b"), calls)

        calls.clear()
        val none = doUntilSuccess<String, String>({ calls += "a"; "a".error() }, { calls += "b"; "b".error() })
        assertEquals(Result.Error("b"), none)
        assertEquals(listOf("a", "b", "b"), calls)
    }
}
