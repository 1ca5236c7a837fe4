// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): why a call failed.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerError { ILLEGAL_STATE, ILLEGAL_ARGUMENT, UNKNOWN }
