// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): the player's state.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerState { NO_MEDIA, PREPARING_MEDIA, READY_TO_PLAY, PLAYING, PAUSED, SEEKING, DONE, ERROR }
