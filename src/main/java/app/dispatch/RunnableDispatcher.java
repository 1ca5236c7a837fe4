/*
 * A Runnable whose id picks one of three actions on the stored element: a static call on a view, a
 * call to a on a DownloadService.b_2, or running a pending task held in a ComponentActivity.f_2.
 */
package app.dispatch;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.media3.exoplayer.offline.DownloadService;

import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

public final class RunnableDispatcher implements java.lang.Runnable {
    public final int id;
    public final Object element;

    public RunnableDispatcher(Object obj, int i) {
        this.id = i;
        this.element = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                InAppMessageImmersiveBaseView.c((View) this.element);
                break;
            case 1:
                ((DownloadService.b_2) this.element).a();
                break;
            default:
                ComponentActivity.f_2 executor = (ComponentActivity.f_2) this.element;
                // h is cleared only after the task returns, so a second run does nothing, but a
                // task that throws stays pending.
                Runnable runnable = executor.h;
                if (runnable != null) {
                    runnable.run();
                    executor.h = null;
                    break;
                }
        }
    }
}
