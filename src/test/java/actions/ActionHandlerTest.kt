package actions

import base.BaseRunner
import com.lokal.network.models.CodeMsg
import com.lokal.network.models.NetworkResponse
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A use case's NetworkResponse reaches the screen unwrapped: the data on success, the server's
 * code and message as a CodeMsg on an error answer (402 when no unlocks are left).
 */
class ActionHandlerTest {
    private class Unlock(private val reply: NetworkResponse<Int>) : BaseRunner<Int, NetworkResponse<Int>>() {
        override suspend fun execute(input: Int): NetworkResponse<Int> = reply
    }

    @Test
    fun successGivesDataAndErrorGivesCodeMsg() = runTest {
        val handler = ActionHandler()
        handler.scope = this
        val seen = mutableListOf<Any>()

        handler.execute(Unlock(NetworkResponse.Success(2)), 4, { seen += "start" }, { left: Int -> seen += left }, { seen += it })
        handler.execute(
            Unlock(NetworkResponse.Failure.ApiError(402, "no unlocks left")), 4,
            onSuccess = { left: Int -> seen += left }, onError = { seen += it }
        )
        testScheduler.advanceUntilIdle()

        assertEquals(listOf("start", 2, CodeMsg(402, "no unlocks left")), seen)
    }
}
