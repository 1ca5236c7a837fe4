/*
 * Pairs a byte-escaping helper with a continuation that discards its task's result. escapeBytes
 * walks a zzaby sequence by index, using zzd() for the length and zza(i) for each byte, and builds
 * a printable escaped text form. The continuation ignores its task. The two parts share no state.
 */
package app.location.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.pal.zzaby;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class EscapingContinuation implements Continuation {
    public static final EscapingContinuation INSTANCE = new EscapingContinuation();

    // Escapes the bytes like a C string literal; other non-printable bytes become octal escapes.
    public static String escapeBytes(zzaby bytes) {
        // The capacity starts at the input length, which is the smallest possible output because
        // every byte yields at least one character.
        StringBuilder builder = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            byte value = bytes.zza(i);
            // Bytes 34, 39 and 92 are checked first and written with a backslash prefix, before
            // the switch handles control characters.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                builder.append("\\a");
                                break;
                            case 8:
                                builder.append("\\b");
                                break;
                            case 9:
                                builder.append("\\t");
                                break;
                            case 10:
                                builder.append("\\n");
                                break;
                            case 11:
                                builder.append("\\v");
                                break;
                            case 12:
                                builder.append("\\f");
                                break;
                            case 13:
                                builder.append("\\r");
                                break;
                            default:
                                // Bytes are signed, so the values 128 to 255 arrive as negatives.
                                // They take this octal branch along with codes below 32 and code
                                // 127.
                                if (value < 32 || value > 126) {
                                    builder.append('\\');
                                    // Each digit is three bits plus 48, the code of '0', and the
                                    // first digit is masked with 3 because only two bits remain.
                                    // For byte -1 the shifts give 3, 7 and 7, producing \377, and
                                    // byte 0 gives \000.
                                    builder.append((char) (((value >>> 6) & 3) + 48));
                                    builder.append((char) (((value >>> 3) & 7) + 48));
                                    builder.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    builder.append((char) value);
                                    break;
                                }
                        }
                    } else {
                        builder.append("\\\\");
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    /**
     * Ignores the incoming task and always returns null, so the value of a chained task is
     * discarded.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Api.ClientKey clientKey = zzbi.a;
        return null;
    }
}
