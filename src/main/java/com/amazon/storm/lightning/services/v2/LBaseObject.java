package com.amazon.storm.lightning.services.v2;

/**
 * Base of the events that the remote control queues for sending.
 */
public class LBaseObject {
}
