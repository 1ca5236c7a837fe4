/*
 * One click listener class serves two kinds of list item, chosen by the kind code. Kind 0 passes
 * the bound StationInfo to the market view holder's onMarketSelected callback. Any other kind
 * reads the show id from a search result view holder and passes it to a one-argument callback.
 */
package com.elnefen.feature_onboarding.ui.recycler;

import android.view.View;

import com.elnefen.feature_common.domain.ipman.model.StationInfo;
import com.elnefen.feature_common.ui.playlists.searchPlaylist.SearchResultItem;
import com.elnefen.feature_common.ui.playlists.searchPlaylist.SearchResultShowViewHolder;

import kotlin.jvm.functions.Function1;

public final class MarketItemClickListener implements View.OnClickListener {
    // 0: market selection; otherwise: search result show click
    public final int kind;
    public final Object data;
    public final Object holder;

    /**
     * The second argument goes to holder and the third to data. For kind 0 these are the
     * MarketSelectionVH and the StationInfo. For other kinds they are the callback and the
     * SearchResultShowViewHolder.
     */
    public MarketItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        String str;
        int i = this.kind;
        Object obj = this.holder;
        Object obj2 = this.data;
        switch (i) {
            case 0:
                ((MarketSelectionVH) obj).onMarketSelected.invoke((StationInfo) obj2);
                return;
            default:
                SearchResultItem.SearchResultShowItem searchResultShowItem = ((SearchResultShowViewHolder) obj2).boundItem;
                // If the holder has no bound item, or the item has a null show id, the value falls
                // back to an empty string, so the callback still receives a non-null String.
                if (searchResultShowItem == null || (str = searchResultShowItem.getShowId()) == null) {
                    str = "";
                }
                ((Function1) obj).invoke(str);
                return;
        }
    }
}
