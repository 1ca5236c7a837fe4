/*
 * Decodes two-, three- and four-byte UTF-8 sequences into UTF-16 chars at out[p] and throws the
 * exception from zzgqy.f() on malformed input. It also acts as a Gson ObjectConstructor that
 * creates LinkedHashMap instances.
 */
package app.text.utf8;

import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.internal.ads.zzgqy;
import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

public final class Utf8Decoder implements ObjectConstructor, zzbb {

    public static String[] utf8Strings;

    public static void decodeFourByteUtf8(byte lead, byte b, byte c, byte d, char[] out, int p)
            throws zzgqy {
        // lead << 28 moves lead's low nibble to the top bits. After adding b + 112, the top two
        // bits are zero only from F0 90 up to F4 8F, so F4 90 gives 0x40000000 and is rejected.
        if (!isContinuationByte(b) && (b + 112 + (lead << 28)) >> 30 == 0
                && !isContinuationByte(c) && !isContinuationByte(d)) {
            int codePoint = ((lead & 7) << 18) | ((b & 0x3F) << 12)
                    | ((c & 0x3F) << 6) | (d & 0x3F);
            // For U+1F600, 0x7D + 0xD7C0 gives 0xD83D and 0x200 + 0xDC00 gives 0xDE00, so out
            // needs two free slots from p onward.
            out[p] = (char) ((codePoint >>> 10) + 0xD7C0);
            out[p + 1] = (char) ((codePoint & 0x3FF) + 0xDC00);
        } else {
            throw zzgqy.f();
        }
    }

    public static void decodeThreeByteUtf8(byte lead, byte b, byte c, char[] out, int p) throws zzgqy {
        // Rejects E0 followed by a byte below A0, which is overlong, and ED followed by A0 or
        // more, since ED A0 80 would give the surrogate 0xD800.
        if (isContinuationByte(b)
                || lead == -32 && b < -96
                || lead == -19 && b >= -96
                || isContinuationByte(c)) {
            throw zzgqy.f();
        }
        // For example, E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
        out[p] = (char) (((lead & 0xF) << 12) | ((b & 0x3F) << 6) | (c & 0x3F));
    }

    public static void decodeTwoByteUtf8(byte b, byte c, char[] out, int p) throws zzgqy {
        // Lead bytes below C2 (-62) would be overlong; C3 A9 decodes to 0xC0 | 0x29 = 0xE9.
        if (b < -62 || isContinuationByte(c)) {
            throw zzgqy.f();
        }
        out[p] = (char) (((b & 0x1F) << 6) | (c & 63));
    }

    /**
     * Returns true for any byte outside -128..-65, the signed range of 10xxxxxx bytes, so callers
     * throw whenever it returns true.
     */
    public static boolean isContinuationByte(byte b) {
        return b > -65;
    }

    @Override
    public Object construct() {
        return new LinkedHashMap();
    }
}
