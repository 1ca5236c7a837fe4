/*
 * Discards all metadata: onMetadata accepts each Metadata object and does nothing with it.
 */
package app.download;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.metadata.MetadataOutput;

public final class EmptyMetadataOutput implements MetadataOutput {
  @Override
  public void onMetadata(Metadata metadata) {
    // Do nothing.
  }
}
