// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): the health of playback.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerCondition { GOOD, WARN_CONTENT, WARN_BANDWIDTH, ERROR_CONTENT, ERROR_CHANNEL, ERROR_UNKNOWN }
