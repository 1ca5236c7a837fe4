package tv.belsario.api.uiConfig.cardConfig;

/**
 * The cards whose texts the app may set through {@link tv.belsario.api.uiConfig.UIConfiguration}.
 */
public enum UICardType {
    /**
     * There is one value per CardConfiguration subclass in the smartHelp package.
     */
    CAST_INTRODUCTION, SMART_INSTALL, GUIDED_SMART_INSTALL, MULTI_DEVICE_SMART_INSTALL
}
