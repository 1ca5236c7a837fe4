/*
 * Checks that Either's transforms and callbacks act only on their own side, with thrown exceptions
 * caught into Left. Also checks that executeWithMinimumDuration pads a short block up to its
 * minimum but adds nothing to a long one.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EitherAndCoroutinesTest {

    @Test
    fun mapTransformsOnlyRightAndMapCatchingTurnsThrowsIntoLeft() {
        val right: Either<Throwable, String> = Either.Right("42")
        val failure = IllegalStateException("boom")
        val left: Either<Throwable, String> = Either.Left(failure)

        assertEquals(Either.Right(42), right.map { it.toInt() })
        assertEquals(left, left.map { it.toInt() })

        // toInt on x throws NumberFormatException, which mapCatching returns inside a Left.
        val parsed = Either.Right("x").mapCatching { it.toInt() }
        assertTrue(parsed.error is NumberFormatException)
        assertNull(right.getError())
        assertEquals(failure, left.getError())
    }

    @Test
    fun onSuccessAndOnFailureRunOnlyForTheirSide() {
        // The casts give both values the same Either type so each chain can take both handlers,
        // and only the matching one appends.
        val seen = mutableListOf<String>()
        (Either.Right("ok") as Either<String, String>).onSuccess { seen += "s:$it" }.onFailure { seen += "f:$it" }
        (Either.Left("bad") as Either<String, String>).onSuccess { seen += "s:$it" }.onFailure { seen += "f:$it" }
        assertEquals(listOf("s:ok", "f:bad"), seen)
    }

    @Test
    fun executeWithMinimumDurationPadsShortBlocksOnly() = runBlocking {
        var start = System.currentTimeMillis()
        executeWithMinimumDuration(200) { }
        assertTrue(System.currentTimeMillis() - start >= 200)

        start = System.currentTimeMillis()
        // A 300 ms block already exceeds the 100 ms minimum, so the whole run must stay under 400
        // ms.
        executeWithMinimumDuration(100) { Thread.sleep(300) }
        val took = System.currentTimeMillis() - start
        assertTrue("took $took", took in 300 until 400)
    }
}
