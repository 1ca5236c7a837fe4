/*
 * Holds three optional texts for a card: title, subtitle and call-to-action text. Each is set and
 * read on its own, and the card-specific subclasses add nothing to it.
 */
package tv.belsario.api.uiConfig.cardConfig;

/**
 * Texts of a card; a null text keeps the card's own.
 */
public abstract class CardConfiguration {

    /**
     * No initializer, so each getter returns null until its setter is called.
     */
    private String title;
    private String subtitle;
    private String ctaText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }
}
