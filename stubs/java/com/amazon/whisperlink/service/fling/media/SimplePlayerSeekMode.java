// Stand-in for the Amazon Fling SDK's SimplePlayer Thrift service (served by no registry): how a seek position counts.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerSeekMode { ABSOLUTE, RELATIVE }
