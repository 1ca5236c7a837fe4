/*
 * Mutable holder for one applet's settings, filled field by field through its setters: branding
 * strings and splash image, ad tag and ad system, ad counts per break position, and the applet's
 * extensions.
 */
package tv.belsario.config.api.applet;

/**
 * An applet's config from the applet config service: its look, its ads and its extensions.
 */
public class AppletConfig {

    private String appletName;
    /**
     * String fields stay null until their setter runs; nothing here checks format, so colour and
     * URL text is kept as given.
     */
    private String splashScreenURL;
    private String primaryColor;
    private String secondaryColor;
    private String tertiaryColor;
    private String adTagURL;
    private String adTagURLType;
    private String adSystemType;
    /**
     * The three ad counts default to 0 and accept any int, negatives included, since the setters
     * store the value unchecked.
     */
    private int preRollAdCount;
    private int midRollAdCount;
    private int postRollAdCount;
    /**
     * The setter keeps the caller's array itself, so later changes to that array show up here.
     */
    private AppletExtension[] appletExtensions;

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public void setSplashScreenURL(String splashScreenURL) {
        this.splashScreenURL = splashScreenURL;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTertiaryColor(String tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public void setAdTagURL(String adTagURL) {
        this.adTagURL = adTagURL;
    }

    public void setAdTagURLType(String adTagURLType) {
        this.adTagURLType = adTagURLType;
    }

    public void setAdSystemType(String adSystemType) {
        this.adSystemType = adSystemType;
    }

    public void setPreRollAdCount(int preRollAdCount) {
        this.preRollAdCount = preRollAdCount;
    }

    public void setMidRollAdCount(int midRollAdCount) {
        this.midRollAdCount = midRollAdCount;
    }

    public void setPostRollAdCount(int postRollAdCount) {
        this.postRollAdCount = postRollAdCount;
    }

    public void setAppletExtensions(AppletExtension[] appletExtensions) {
        this.appletExtensions = appletExtensions;
    }
}
