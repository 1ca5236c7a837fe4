/*
 * Declares no members of its own and only implements zzb.
 */
package app.push;

import com.google.android.gms.internal.cloudmessaging.zzb;

public final class CloudMessagingHandler implements zzb {
}
