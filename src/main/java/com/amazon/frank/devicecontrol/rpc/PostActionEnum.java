/*
 * Lists the post-action choices with integer codes 0 to 2 and maps names and codes back to
 * constants, returning null for anything unknown.
 */
package com.amazon.frank.devicecontrol.rpc;

public enum PostActionEnum {
    NO_POST_ACTION(0),
    TRANSCODE_FOR_MOBILE(1),
    SKIP_FOR_AUTO_DELETE(2);

    public final int value;

    private PostActionEnum(final int value) {
        this.value = value;
    }

    /**
     * Matches exact, case-sensitive names. A null argument or any other string, such as
     * "no_post_action", gives null.
     */
    public static PostActionEnum findByName(final String s) {
        if ("NO_POST_ACTION".equals(s)) {
            return PostActionEnum.NO_POST_ACTION;
        }
        if ("TRANSCODE_FOR_MOBILE".equals(s)) {
            return PostActionEnum.TRANSCODE_FOR_MOBILE;
        }
        if ("SKIP_FOR_AUTO_DELETE".equals(s)) {
            return PostActionEnum.SKIP_FOR_AUTO_DELETE;
        }
        return null;
    }

    /**
     * Maps a code to its constant, so 1 gives TRANSCODE_FOR_MOBILE; codes outside 0 to 2 give
     * null, which callers must check for.
     */
    public static PostActionEnum findByValue(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return PostActionEnum.NO_POST_ACTION;
            }
            case 1: {
                return PostActionEnum.TRANSCODE_FOR_MOBILE;
            }
            case 2: {
                return PostActionEnum.SKIP_FOR_AUTO_DELETE;
            }
        }
    }

    public int getValue() {
        return this.value;
    }
}
