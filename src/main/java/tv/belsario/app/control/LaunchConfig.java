/*
 * Holds the canned answers and delays for a simulated launch controller, as ScalarWebApiLauncher
 * reads them. Each boolean picks the result a callback reports, and each long is a wait in
 * milliseconds before that result is reported. The no-argument constructor fills every field but
 * controllerType with defaults. The nested Builder starts from those defaults and overwrites
 * single fields through the static setters. Builder works on one instance from its creation, so
 * build hands out that same object, and any later with call on the same Builder changes it too.
 */
package tv.belsario.app.control;

public class LaunchConfig {

    /**
     * Each with method writes straight into the shared config and returns the Builder, so calls
     * chain in any order and a field set twice keeps the last value.
     */
    static public class Builder {
        private final LaunchConfig config;

        public Builder() {
            config = new LaunchConfig();
        }
        public Builder withLaunchCheckDelayMs(long value) {
            setLaunchCheckDelayMs(config, value);
            return this;
        }
        public Builder withAppStatusDelayMs(long value) {
            setAppStatusDelayMs(config, value);
            return this;
        }
        public Builder withRsvpDelayMs(long value) {
            setRsvpDelayMs(config, value);
            return this;
        }
        public Builder withVisibilityDelayMs(long value) {
            setVisibilityDelayMs(config, value);
            return this;
        }
        public Builder withHelloDelayMs(long value) {
            setHelloDelayMs(config, value);
            return this;
        }
        public Builder withLaunchTimeoutMs(long value) {
            setLaunchTimeoutMs(config, value);
            return this;
        }
        public Builder withPinDelayMs(long value) {
            setPinDelayMs(config, value);
            return this;
        }
        public Builder withSyncEnabled(boolean value) {
            setSyncEnabled(config, value);
            return this;
        }
        public Builder withHelloEnabled(boolean value) {
            setHelloEnabled(config, value);
            return this;
        }
        public Builder withBusy(boolean value) {
            setBusy(config, value);
            return this;
        }
        public Builder withReady(boolean value) {
            setReady(config, value);
            return this;
        }
        public Builder withLaunchable(boolean value) {
            setLaunchable(config, value);
            return this;
        }
        public Builder withRecovering(boolean value) {
            setRecovering(config, value);
            return this;
        }
        public Builder withResumeAllowed(boolean value) {
            setResumeAllowed(config, value);
            return this;
        }
        /**
         * No copy is made: repeated build calls on one Builder return the same LaunchConfig.
         */
        public LaunchConfig build() {
            return config;
        }
        public Builder withVisible(boolean value) {
            setVisible(config, value);
            return this;
        }
        public Builder withSyncCheckEnabled(boolean value) {
            setSyncCheckEnabled(config, value);
            return this;
        }
        public Builder withRunning(boolean value) {
            setRunning(config, value);
            return this;
        }
        public Builder withLaunchEnabled(boolean value) {
            setLaunchEnabled(config, value);
            return this;
        }
        public Builder withResponding(boolean value) {
            setResponding(config, value);
            return this;
        }
        /** The id of the ControllerType the test device stands for (e.g. "test"). */
        public Builder withControllerType(String value) {
            // Set directly instead of through a static setter; the field stays null when
            // withControllerType is never called.
            config.controllerType = value;
            return this;
        }
    }

    /**
     * In ScalarWebApiLauncher, the delay before checkPairing reports syncEnabled.
     */
    private long launchCheckDelayMs;
    private boolean syncEnabled;
    /**
     * Delay before confirmPairing reports whether the PIN matched.
     */
    private long appStatusDelayMs;
    private boolean helloEnabled;
    /**
     * Delay shared by queryIdle and checkAppInstalled.
     */
    private long rsvpDelayMs;
    /**
     * When true, checkAppInstalled reports a failure instead of the ready value.
     */
    private boolean busy;
    private boolean ready;
    private boolean launchable;
    /**
     * Delay before launchAppStore reports visible.
     */
    private long visibilityDelayMs;
    private boolean visible;
    /**
     * With recovering set, ScalarWebApiLauncher.isReady returns resumeAllowed instead of asking
     * its base class.
     */
    private boolean recovering;
    private boolean resumeAllowed;
    /**
     * Returned directly by ScalarWebApiLauncher.isActive.
     */
    private boolean syncCheckEnabled;
    /**
     * Delay before confirmAppInstall reports running.
     */
    private long helloDelayMs;
    private boolean running;
    /**
     * Delay before pollAppInstalled reports launchEnabled; at 7000 it is the longest default
     * delay.
     */
    private long launchTimeoutMs;
    private boolean launchEnabled;
    /**
     * launchAndConnect waits this long before its first callback and again before the second, so
     * with the default 5000 the plain onLaunched arrives after about 10000 ms.
     */
    private long pinDelayMs;
    /**
     * Decides whether launchAndConnect reports launched or failed.
     */
    private boolean responding;
    private String controllerType;

    /**
     * Defaults set each flag except busy and recovering to true, with delays between 500 and 7000
     * ms, so the simulated device looks available and answers within seconds.
     */
    public LaunchConfig() {
        launchCheckDelayMs = 500;
        syncEnabled = true;
        appStatusDelayMs = 1000;
        helloEnabled = true;
        rsvpDelayMs = 500;
        busy = false;
        ready = true;
        launchable = true;
        visibilityDelayMs = 1000;
        visible = true;
        recovering = false;
        resumeAllowed = true;
        syncCheckEnabled = true;
        helloDelayMs = 500;
        running = true;
        launchTimeoutMs = 7000;
        launchEnabled = true;
        pinDelayMs = 5000;
        responding = true;
    }

    public long getLaunchCheckDelayMs() {
        return launchCheckDelayMs;
    }

    /**
     * Static setters take the target config explicitly and return the value written, which lets
     * the Builder set a field on the instance it holds.
     */
    public static long setLaunchCheckDelayMs(LaunchConfig config, long value) {
        config.launchCheckDelayMs = value;
        return value;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public static boolean setSyncEnabled(LaunchConfig config, boolean value) {
        config.syncEnabled = value;
        return value;
    }

    public long getAppStatusDelayMs() {
        return appStatusDelayMs;
    }

    public static long setAppStatusDelayMs(LaunchConfig config, long value) {
        config.appStatusDelayMs = value;
        return value;
    }

    public boolean isHelloEnabled() {
        return helloEnabled;
    }

    public static boolean setHelloEnabled(LaunchConfig config, boolean value) {
        config.helloEnabled = value;
        return value;
    }

    public long getRsvpDelayMs() {
        return rsvpDelayMs;
    }

    public static long setRsvpDelayMs(LaunchConfig config, long value) {
        config.rsvpDelayMs = value;
        return value;
    }

    public boolean isBusy() {
        return busy;
    }

    public static boolean setBusy(LaunchConfig config, boolean value) {
        config.busy = value;
        return value;
    }

    public boolean isReady() {
        return ready;
    }

    public static boolean setReady(LaunchConfig config, boolean value) {
        config.ready = value;
        return value;
    }

    public boolean isLaunchable() {
        return launchable;
    }

    public static boolean setLaunchable(LaunchConfig config, boolean value) {
        config.launchable = value;
        return value;
    }

    public long getVisibilityDelayMs() {
        return visibilityDelayMs;
    }

    public static long setVisibilityDelayMs(LaunchConfig config, long value) {
        config.visibilityDelayMs = value;
        return value;
    }

    public boolean isVisible() {
        return visible;
    }

    public static boolean setVisible(LaunchConfig config, boolean value) {
        config.visible = value;
        return value;
    }

    public boolean isRecovering() {
        return recovering;
    }

    public static boolean setRecovering(LaunchConfig config, boolean value) {
        config.recovering = value;
        return value;
    }

    public boolean isResumeAllowed() {
        return resumeAllowed;
    }

    public static boolean setResumeAllowed(LaunchConfig config, boolean value) {
        config.resumeAllowed = value;
        return value;
    }

    public boolean isSyncCheckEnabled() {
        return syncCheckEnabled;
    }

    public static boolean setSyncCheckEnabled(LaunchConfig config, boolean value) {
        config.syncCheckEnabled = value;
        return value;
    }

    public long getHelloDelayMs() {
        return helloDelayMs;
    }

    public static long setHelloDelayMs(LaunchConfig config, long value) {
        config.helloDelayMs = value;
        return value;
    }

    public boolean isRunning() {
        return running;
    }

    public static boolean setRunning(LaunchConfig config, boolean value) {
        config.running = value;
        return value;
    }

    public long getLaunchTimeoutMs() {
        return launchTimeoutMs;
    }

    public static long setLaunchTimeoutMs(LaunchConfig config, long value) {
        config.launchTimeoutMs = value;
        return value;
    }

    public boolean isLaunchEnabled() {
        return launchEnabled;
    }

    public static boolean setLaunchEnabled(LaunchConfig config, boolean value) {
        config.launchEnabled = value;
        return value;
    }

    public long getPinDelayMs() {
        return pinDelayMs;
    }

    public static long setPinDelayMs(LaunchConfig config, long value) {
        config.pinDelayMs = value;
        return value;
    }

    public boolean isResponding() {
        return responding;
    }

    public static boolean setResponding(LaunchConfig config, boolean value) {
        config.responding = value;
        return value;
    }

    /**
     * Instance overload of the static setSyncEnabled; both write the same field, but this one
     * returns nothing.
     */
    public void setSyncEnabled(boolean syncEnabled) { this.syncEnabled = syncEnabled;}
}
