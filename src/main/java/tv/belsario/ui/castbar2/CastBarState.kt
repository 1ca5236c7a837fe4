package tv.belsario.ui.castbar2

/**
 * This enum represents the possible states for the Cast Bar
 * NO_DEVICE_AVAILABLE state is where there are no devices available
 * NOT_CONNECTED state is where devices are available but not connected to any of them
 * CONNECTED state is where the App is connected to a device but not playing any content
 * CONNECTING state is where the App is trying to connect to a device but not connected yet
 * PLAYING state is where the App is connected to a device and playing some content on it
 */
enum class CastBarState(val label: String) {
    /**
     * The label matches each constant's name, so it can be logged or compared as text without
     * depending on the enum's declaration order.
     */
    NO_DEVICE_AVAILABLE("NO_DEVICE_AVAILABLE"),
    NOT_CONNECTED("NOT_CONNECTED"),
    CONNECTED("CONNECTED"),
    CONNECTING("CONNECTING"),
    PLAYING("PLAYING")
}
