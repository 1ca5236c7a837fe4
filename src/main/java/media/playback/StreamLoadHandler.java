package media.playback;

import android.net.Uri;

import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;

import java.util.List;

/**
 * Stores the URI of a loaded stream on its owner and then opens the owner's waiting condition.
 */
public final class StreamLoadHandler implements ImaServerSideAdInsertionMediaSource.StreamPlayer.StreamLoadListener {
    public final ImaServerSideAdInsertionMediaSource.f_2 owner;

    public StreamLoadHandler(ImaServerSideAdInsertionMediaSource.f_2 loader) {
        this.owner = loader;
    }

    @Override
    public final void onLoadStream(String str, List list) {
        ImaServerSideAdInsertionMediaSource.f_2 loader = this.owner;
        // getClass acts as a null check on the loader before its fields are written.
        loader.getClass();
        // The URI must be stored before the condition opens, since waiting threads read it once
        // released.
        loader.m = Uri.parse(str);
        loader.l.open();
    }
}
