/*
 * Builds the CastActionHandler entry point by reflection from the class that ClassResolver picks
 * for the configured workflow, and keeps it as the current entry point. createEntryPointManager
 * must run, or a stub must be set, before getEntryPointManager, the no-argument getEntryPointState
 * and getWorkflowStatus can return anything other than null or UNKNOWN. The resolver is created on
 * the first resolveClass call and reused after that with the same config.
 */
package tv.belsario.ui.workflow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.postauth.card.PostAuthCard;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.utils.Logger;

/**
 * UI workflow manager
 */
public class WorkflowManager {
    private static final String TAG = "UIWorkflowManager";

    private LayoutsConfig layoutsConfig;
    private CastActionHandler entryPointManager;

    private ClassResolver classResolver;

    private WorkflowManager() { }

    public WorkflowManager(LayoutsConfig config) {
        this.layoutsConfig = config;
    }

    /**
     * The resolved class needs a public no-argument constructor. If any of the four caught
     * reflection errors occurs, entryPointManager stays null and a new PostAuthCard is used
     * instead, which is also the class CLASSIC maps to. Either way the returned object is stored
     * as the current entry point.
     */
    public CastActionHandler createEntryPointManager()
    {
        Class<?> markerClass = resolveClass(CastActionHandler.class);

        CastActionHandler entryPointManager = null;
        try {
            Constructor<?> constructor = markerClass.getConstructor();
            // A null argument array is accepted by Constructor.newInstance as a call with no
            // arguments.
            entryPointManager = (CastActionHandler)constructor.newInstance((Object[]) null);
        } catch (NoSuchMethodException  | IllegalAccessException | InstantiationException | InvocationTargetException e ) {
            e.printStackTrace();
        }

        Logger.v(TAG, "Setting LastEntryPointManager");
        if (entryPointManager!= null) {
            this.entryPointManager = entryPointManager;
            return entryPointManager;
        } else {
            // Fall back to the classic entry point manager
            Logger.e(TAG, "Error constructing EntryPointManager");
            this.entryPointManager = new PostAuthCard();
            return this.entryPointManager;
        }
    }

    @NonNull
    public FlowSession getEntryPointState (@NonNull NodeFlow presenter) {
        return ((CastActionHandler)presenter.getRoot()).getTracker();
    }

    /**
     * Method used to set a test EntryPointManager stub
     *
     * DO NOT CALL FROM ANYWHERE BUT TEST CODE!!
     */
    @VisibleForTesting
    public void setEntryPointManager(@Nullable CastActionHandler entryPointManager) {
        this.entryPointManager = entryPointManager;

    }


    public @Nullable CastActionHandler getEntryPointManager() {
        return entryPointManager;
    }

    public @Nullable FlowSession getEntryPointState() {
        CastActionHandler epm = getEntryPointManager();
        return epm != null ? epm.getTracker() : null;
    }

    public @NonNull CastActionHandler.ActionType getWorkflowStatus() {
        // Stays UNKNOWN when no entry point is set or when it has no tracker.
        CastActionHandler.ActionType ret = CastActionHandler.ActionType.UNKNOWN;

        FlowSession trackerState = getEntryPointState();
        if (trackerState != null) ret = trackerState.getState();

        return ret;

    }

    public Class resolveClass(Class classParam)
    {
        // Lazy creation captures layoutsConfig at first use, and every later call shares this
        // instance.
        if (classResolver == null) classResolver = new ClassResolver(layoutsConfig);
        return classResolver.resolve(classParam);
    }
}
