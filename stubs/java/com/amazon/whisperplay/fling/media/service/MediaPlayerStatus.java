// Stand-in for the Amazon Fling SDK's player status (served by no registry): a state, a condition,
// and mute and volume when the player reports them.
package com.amazon.whisperplay.fling.media.service;

public class MediaPlayerStatus {
    public enum MediaState { NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error }

    public enum MediaCondition { Good, WarningContent, WarningBandwidth, ErrorContent, ErrorChannel, ErrorUnknown }

    private final MediaState state;
    private final MediaCondition condition;
    private Boolean mute;
    private Double volume;

    public MediaPlayerStatus(MediaState state, MediaCondition condition) {
        this.state = state;
        this.condition = condition;
    }

    public MediaState getState() {
        return state;
    }

    public MediaCondition getCondition() {
        return condition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMuteSet() {
        return mute != null;
    }

    public boolean isMute() {
        return mute != null && mute;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public boolean isVolumeSet() {
        return volume != null;
    }

    public double getVolume() {
        return volume == null ? 0.0 : volume;
    }
}
