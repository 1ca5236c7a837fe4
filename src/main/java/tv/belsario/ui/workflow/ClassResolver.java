/*
 * Maps a requested presenter class to the concrete class to instantiate for the workflow type in
 * the LayoutsConfig. resolve reads the workflow type again on every call, so a config change takes
 * effect on the next lookup. Unmapped classes come back unchanged, and so do the four mapped
 * classes when the workflow type is neither CLASSIC nor CHROMECAST.
 */
package tv.belsario.ui.workflow;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.devicesel.card.DeviceSelectionCard;
import tv.belsario.ui.playercard.PlaybackStatusCard;
import tv.belsario.ui.playercard.PlayerLaunchCard;
import tv.belsario.ui.postauth.card.PostAuthCard;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.ui.cards.player.SyncMessageCard;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.ui.extendplayer.CastFlowController;
import tv.belsario.ui.extendplayer.ExtendedPlayerCardController;
import tv.belsario.ui.extendplayer.PlayVideoOnTvManager;

/**
 * This class resolves class loading for UI presenters based
 * on the selected UI workflow
 */
public class ClassResolver {

    private LayoutsConfig config;

    public ClassResolver(LayoutsConfig config) {
        this.config = config;
    }

    /**
     * Matches by class identity with ==, so a subclass of one of the four keys is not remapped.
     * For example, DeviceSelectPresenter under CHROMECAST yields the extendplayer
     * DeviceSelectionCard, not the devicesel class that shares its simple name.
     */
    public Class resolve(Class classParam)
    {
        // Starts as the input so that every unmatched case returns the requested class itself.
        Class markerClass = classParam;
        LayoutsConfig.WorkflowType workflowType = config.getWorkflowType();

        if (CastActionHandler.class == classParam) {

            // The constant is on the left of equals, so a null workflow type matches neither
            // branch and the default is kept instead of throwing.
            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType))
                markerClass = PostAuthCard.class;

            else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType))
                markerClass = CastFlowController.class;
        }

        if (DeviceSelectPresenter.class == classParam) {

            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType))
                markerClass = DeviceSelectionCard.class;

            else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType))
                markerClass = tv.belsario.ui.extendplayer.DeviceSelectionCard.class;
        }

        if (SyncMessageCard.class == classParam) {

            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType) )
                markerClass = PlayerLaunchCard.class;

            else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType))
                markerClass = PlayVideoOnTvManager.class;
        }

        if (PlayerCard.class == classParam) {

            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType) )
                markerClass = PlaybackStatusCard.class;

            else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType)) {
                markerClass = ExtendedPlayerCardController.class;
            }
        }

        return markerClass;
    }
}
