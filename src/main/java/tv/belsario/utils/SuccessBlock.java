package tv.belsario.utils;

/**
 * A result status with the object it is about.
 */
public class SuccessBlock {

    private final boolean successStatus;
    /**
     * info has no fixed type and is read back as Object.
     */
    private final Object info;

    public SuccessBlock(boolean successStatus, Object info) {
        this.successStatus = successStatus;
        this.info = info;
    }

    public boolean isSuccessStatus() {
        return successStatus;
    }

    public Object getInfo() {
        return info;
    }
}
