// Stand-in for the Amazon Fling SDK's receiver-side player interface (served by no registry): the
// player that a Fling receiver service drives.
package com.amazon.whisperplay.fling.media.service;

public interface CustomMediaPlayer {
    enum PlayerSeekMode { Absolute, Relative }

    interface StatusListener {
        void onStatusChange(MediaPlayerStatus status, long timestamp);
    }

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);

    MediaPlayerStatus getStatus();

    MediaPlayerInfo getMediaInfo();

    long getPosition();

    long getDuration();

    double getVolume();

    void setVolume(double volume);

    boolean isMute();

    void setMute(boolean mute);

    boolean isMimeTypeSupported(String mimeType);

    void setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBackground);

    void play();

    void pause();

    void stop();

    void seek(PlayerSeekMode mode, long position);

    void setPositionUpdateInterval(long interval);

    void setPlayerStyle(String style);

    void sendCommand(String command);
}
