/*
 * Captures a card key provider, a g7, a card storage provider, a k7 and a JSONArray at
 * construction. On each invoke(argument) it passes all five values plus the argument to
 * bo.app.v2.a and returns the result.
 */
package app.deferred;

import bo.app.g7;
import bo.app.k7;

import com.braze.enums.CardKey;
import com.braze.storage.ICardStorageProvider;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

/**
 * Function1 that forwards its argument, together with the captured values, to {@code bo.app.v2.a}.
 */
public final class StorageInvoker implements Function1 {
    public final CardKey.Provider keyProvider;
    public final g7 context;
    public final ICardStorageProvider storageProvider;
    public final k7 filter;
    public final JSONArray cards;

    /**
     * The array comes first here but last among the captured values in the forwarded call.
     */
    public StorageInvoker(JSONArray cards, CardKey.Provider keyProvider, g7 context, ICardStorageProvider storageProvider, k7 filter) {
        this.keyProvider = keyProvider;
        this.context = context;
        this.storageProvider = storageProvider;
        this.filter = filter;
        this.cards = cards;
    }

    @Override
    public final Object invoke(Object eventArg) {
        k7 filter = this.filter;
        JSONArray cards = this.cards;
        // The order is key provider, context, storage provider, filter, cards, then the invoke
        // argument; reordering it would route the wrong values to v2.a.
        return bo.app.v2.a(keyProvider, context, storageProvider, filter, cards, eventArg);
    }
}
