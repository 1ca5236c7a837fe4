/*
 * Maps a browse response to a list of SeriesSearchItem, keeping only each series' id and poster
 * image URL and dropping null entries.
 */
package com.elnefen.feature_search.domain.usecases;

import utils.CollectionSizeUtils;

import com.elnefen.magnumapi.network.model.search.BrowseDataResponse;
import com.elnefen.magnumapi.network.model.search.SearchSeriesItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BrowseSeriesMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        List<SearchSeriesItem> series = ((BrowseDataResponse) obj).getSeries();
        // Stays null when the response has no series list, so callers get null rather than an
        // empty list. An empty series list yields an empty ArrayList.
        ArrayList arrayList = null;
        if (series != null) {
            List nonNullSeries = CollectionsKt.filterNotNull((Iterable) series);
            if (nonNullSeries != null) {
                Iterable iterable = (Iterable) nonNullSeries;
                arrayList = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(iterable, 10));
                for (SearchSeriesItem searchSeriesItem : (Iterable<SearchSeriesItem>) iterable) {
                    // Output keeps input order. For example, the series list [a, null, b] maps to
                    // two SeriesSearchItems, built from a and b.
                    arrayList.add(new SeriesSearchItem(searchSeriesItem != null ? searchSeriesItem.getSeriesId() : null,
                            searchSeriesItem != null ? searchSeriesItem.getImageUrlPoster() : null));
                }
            }
        }
        return arrayList;
    }
}
