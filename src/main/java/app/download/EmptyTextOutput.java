/*
 * Discards all subtitle cues: onCues ignores every CueGroup it receives.
 */
package app.download;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.text.TextOutput;

public final class EmptyTextOutput implements TextOutput {
  @Override
  public void onCues(CueGroup cues) {
    // Do nothing.
  }
}
