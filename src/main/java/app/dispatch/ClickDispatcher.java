/*
 * A shared click listener whose constructor-supplied id decides the action: id 0 forwards the
 * click and the clicked view to the in-app modal view held in element, and any other id toggles
 * the expanded state of the series bound to a shows view holder.
 */
package app.dispatch;

import android.view.View;

import com.braze.ui.inappmessage.views.InAppMessageModalView;
import com.elnefen.feature_common.domain.playlists.ShowsSeriesDetail;
import com.elnefen.feature_common.ui.shows.ShowsSeriesDetailViewHolder;

public final class ClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object element;

    public ClickDispatcher(Object obj, int i) {
        this.id = i;
        this.element = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                InAppMessageModalView.h((InAppMessageModalView) this.element, view);
                return;
            default:
                ShowsSeriesDetailViewHolder showsSeriesDetailViewHolder = (ShowsSeriesDetailViewHolder) this.element;
                ShowsSeriesDetail showsSeriesDetail = showsSeriesDetailViewHolder.currentSeriesDetail;
                // A holder with no series bound ignores the click.
                if (showsSeriesDetail != null) {
                    boolean collapsed = false;
                    showsSeriesDetail.setExpanded(showsSeriesDetail.isExpanded() ^ true);
                    if (!showsSeriesDetail.isExpanded()) {
                        collapsed = true;
                    }
                    // The limit is read after the flip: a collapsed entry becomes expanded and
                    // gets Integer.MAX_VALUE lines, and the next click restores 4.
                    showsSeriesDetailViewHolder.binding.tvSeriesDescription.setMaxLines(collapsed ? 4 : Integer.MAX_VALUE);
                }
                return;
        }
    }
}
