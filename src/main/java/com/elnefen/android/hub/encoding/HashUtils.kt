/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex.
 */
package com.elnefen.android.hub.encoding

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {
    @Throws(NoSuchAlgorithmException::class)
    internal fun hashString(type: String, input: String): String {
        val bytes = MessageDigest
                .getInstance(type)
                .digest(input.toByteArray())
        return bytes.toHex()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha256(input: String) = hashString("SHA-256", input)

}

// Lowercase hex, two characters per byte
private fun ByteArray.toHex(): String {
    val hexChars = "0123456789abcdef"

    return map { it.toInt() }.let { values ->
        buildString(values.size * 2) {
            values.forEach {
                // Bytes arrive as signed Ints, so 0xAB is -85. Masking with 0xf after shr 4 drops
                // the sign bits: -6 and 0xf gives 10, so 'a', and -85 and 0xf gives 11, so 'b'.
                append(hexChars[it shr 4 and 0xf])
                append(hexChars[it and 0xf])
            }
        }
    }
}
