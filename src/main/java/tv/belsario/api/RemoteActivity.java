package tv.belsario.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.AppResources;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.UiStackManager;
import tv.belsario.ui.presentations.views.ActionBarMenuHelper;
import tv.belsario.utils.Logger;

/**
 * Hosts the casting cards: the card stack pushes its fragments into vzb_fragment_container. When
 * a card was asked for before this activity ran, the start intent says so and the queued cards are
 * pushed once it is up. Back pops the top card, the action bar's dismiss item closes them all;
 * closing the activity dismisses the cards that were showing.
 */
public class RemoteActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "tv.belsario.api.RemoteActivity.EXTRA_SOURCE";
    public static final String EXTRA_PENDING_TRANSACTION = "tv.belsario.api.RemoteActivity.EXTRA_PENDING_TRANSACTION";
    public static final String ACTION_CARD_DISMISSED = "tv.belsario.action.CARD_DISMISSED";

    private static final String TAG = "RemoteActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The host's theme for the cards when it set one, else the SDK's own.
        int theme = BelsarioContext.getInstance().getTheme();
        // This must come before super.onCreate and setContentView, or the window and views are
        // built without this theme.
        setTheme(theme != 0 ? theme : AppResources.style.Theme_Belsario_Custom);
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.vzb_activity_remote);

        UiStackManager stack = UiManager.getPresentationManager().getStack();
        // The stack needs this activity before it can push the queued cards below.
        stack.setActivity(this);
        Intent intent = getIntent();
        Logger.d(TAG, "Started by " + intent.getStringExtra(EXTRA_SOURCE));
        // The extra is set only when cards were queued before this activity started. Otherwise the
        // stack is left as it is.
        if (intent.getBooleanExtra(EXTRA_PENDING_TRANSACTION, false)) {
            stack.executePendingTransactions();
        }
    }

    /**
     * The action bar's dismiss item closes every card.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarMenuHelper.addDismissMenuItem(this, menu);
        // Returning true makes the menu, with its dismiss item, show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.id.menu_item_dismiss) {
            UiManager.getPresentationManager().dismissAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity by itself; the card stack decides
        // what back does.
        UiManager.getPresentationManager().getStack().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real close counts here. A rotation or other recreation also destroys the activity
        // but is skipped.
        if (isFinishing()) {
            // The cards went with the activity: the stack forgets them and goes back to the host
            // activity, and the flows whose card was showing are told.
            UiStackManager stack = UiManager.getPresentationManager().getStack();
            // The host is read before clearReferences so it can be set again after the clear.
            Activity host = stack.getNonRemoteActivity();
            stack.clearReferences();
            if (host != null) {
                stack.setActivity(host);
            }
            // The broadcast is sent even when no host activity remains.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_CARD_DISMISSED));
        }
    }
}
