/*
 * Lists touch actions with integer codes 0 to 3 and maps names and codes back to constants. Both
 * lookups return null for input they do not match, so callers must check the result.
 */
package com.amazon.storm.lightning.services.v2;

public enum TouchAction {
    TOUCH_UP(0),
    TOUCH_DOWN(1),
    TOUCH_MOVE(2),
    TOUCH_DOWN_UP(3);
    
    public final int value;
    
    private TouchAction(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
    
    public static TouchAction findByName(String name) {
        // The literal is on the left of equals, so a null name falls through to return null
        // instead of throwing.
        if ("TOUCH_UP".equals(name)) {
            return TOUCH_UP;
        }
        if ("TOUCH_DOWN".equals(name)) {
            return TOUCH_DOWN;
        }
        if ("TOUCH_MOVE".equals(name)) {
            return TOUCH_MOVE;
        }
        if ("TOUCH_DOWN_UP".equals(name)) {
            return TOUCH_DOWN_UP;
        }
        return null;
    }
    
    public static TouchAction findByValue(int value) {
        // Any code outside 0 to 3, such as 4, returns null.
        switch (value) {
            case 0:
                return TOUCH_UP;
            case 1:
                return TOUCH_DOWN;
            case 2:
                return TOUCH_MOVE;
            case 3:
                return TOUCH_DOWN_UP;
            default:
                return null;
        }
    }
}
