/*
 * Abstract subclass of zzo with no members, parent of the matchers here.
 */
package app.util.collect;

import com.google.android.gms.internal.common.zzo;

public abstract class CharMatcherBase extends zzo {
}
