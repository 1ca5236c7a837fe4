/*
 * Feeds VideoStatusMessages to a VideoStatusContainer and checks which of its two children is
 * visible for each status. It also checks the ad countdown text and the ad progress bar values
 * derived from the ad position and duration.
 */
package tv.belsario.ui.presentations.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.belsario.R;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * The player card's status over the poster: the ad countdown while the TV plays an ad, the
 * loading text while it buffers, nothing while the video plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoStatusContainerTest {

    /**
     * Only the video status is set; the ad fields are set by the test where it needs them.
     */
    private static VideoStatusMessage status(String videoStatus) {
        VideoStatusMessage message = new VideoStatusMessage();
        message.setVideoStatus(videoStatus);
        return message;
    }

    @Test
    public void showsTheStatusViewThatClaimsTheTvsStatus() {
        VideoStatusContainer container = new VideoStatusContainer(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_Belsario_Custom));
        // Child 0 is the loading content and child 1 is the ad view, the order both tests rely on.
        View content = container.getChildAt(0);
        View ad = container.getChildAt(1);

        VideoStatusMessage adBreak = status("PAUSED_BY_AD");
        adBreak.setAdPosition(12);
        adBreak.setAdDuration(30);
        container.updateVideoStatus(adBreak);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        TextView adText = ad.findViewById(R.id.vzb_player_adProgressTextView);
        // The countdown is duration minus position: 30 - 12 = 18 s, shown as "0:18" under "Ad".
        assertEquals("Ad\n0:18", adText.getText().toString());

        // Buffering swaps the ad view out for the loading content.
        container.updateVideoStatus(status("BUFFERING"));
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        // Playing hides both children.
        container.updateVideoStatus(status("PLAYING"));
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void adBreakShowsThePositionOutOfTheAdsLengthOnTheSpinner() {
        VideoStatusContainer container = new VideoStatusContainer(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_Belsario_Custom));

        VideoStatusMessage adBreak = status("PAUSED_BY_AD");
        adBreak.setAdPosition(12);
        adBreak.setAdDuration(30);
        container.updateVideoStatus(adBreak);
        ProgressBar spinner = container.getChildAt(1).findViewById(R.id.vzb_player_adProgressbar);
        // The bar is determinate, with max taken from the ad duration (30) and progress from the
        // ad position (12), not from the remaining 18.
        assertFalse(spinner.isIndeterminate());
        assertEquals(30, spinner.getMax());
        assertEquals(12, spinner.getProgress());
    }
}
