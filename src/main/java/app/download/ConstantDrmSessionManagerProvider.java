/*
 * Supplies one fixed DrmSessionManager for every media item: get ignores its MediaItem argument
 * and always returns the instance given to the constructor.
 */
package app.download;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

public final class ConstantDrmSessionManagerProvider implements DrmSessionManagerProvider {

  public final DrmSessionManager drmSessionManager;

  public ConstantDrmSessionManagerProvider(DrmSessionManager drmSessionManager) {
    this.drmSessionManager = drmSessionManager;
  }

  @Override
  public DrmSessionManager get(MediaItem mediaItem) {
    // The same object is handed to every caller, so all items share one DRM session manager, and a
    // null passed at construction is returned as is.
    return drmSessionManager;
  }
}
