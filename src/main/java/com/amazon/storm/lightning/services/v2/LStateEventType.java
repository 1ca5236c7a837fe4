/*
 * Lists kinds of state event, each with a fixed integer code, and maps names and codes back to
 * constants. Both lookups return Unknown rather than null for input they do not match.
 */
package com.amazon.storm.lightning.services.v2;

import android.text.TextUtils;

public enum LStateEventType {
    Unknown(0),
    ServerIsReady(1),
    Tutorial(2),
    KeyboardShow(3),
    KeyboardHide(4),
    MouseModeOn(5),
    MouseModeOff(6),
    InactivityTimeOut(7),
    Heartbeat(8),
    PinShow(9),
    PinDismiss(10),
    Volume(11);
    
    public final int value;
    
    private LStateEventType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
    
    public static LStateEventType findByName(String name) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null name returns Unknown
        // instead of reaching the string switch, which would throw on null.
        if (TextUtils.isEmpty(name)) {
            return Unknown;
        }
        // Matching is exact and case-sensitive, so "heartbeat" returns Unknown.
        switch (name) {
            case "Heartbeat":
                return Heartbeat;
            case "MouseModeOn":
                return MouseModeOn;
            case "PinDismiss":
                return PinDismiss;
            case "Volume":
                return Volume;
            case "InactivityTimeOut":
                return InactivityTimeOut;
            case "MouseModeOff":
                return MouseModeOff;
            case "ServerIsReady":
                return ServerIsReady;
            case "Tutorial":
                return Tutorial;
            case "KeyboardHide":
                return KeyboardHide;
            case "KeyboardShow":
                return KeyboardShow;
            case "PinShow":
                return PinShow;
            default:
                return Unknown;
        }
    }
    
    public static LStateEventType findByValue(int value) {
        // Code 0 and any unlisted code, such as 12 or -1, both return Unknown.
        switch (value) {
            case 1:
                return ServerIsReady;
            case 2:
                return Tutorial;
            case 3:
                return KeyboardShow;
            case 4:
                return KeyboardHide;
            case 5:
                return MouseModeOn;
            case 6:
                return MouseModeOff;
            case 7:
                return InactivityTimeOut;
            case 8:
                return Heartbeat;
            case 9:
                return PinShow;
            case 10:
                return PinDismiss;
            case 11:
                return Volume;
            default:
                return Unknown;
        }
    }
}
