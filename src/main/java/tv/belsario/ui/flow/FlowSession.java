/*
 * Holds the mutable data of one flow session: the current cast action type, play and help options,
 * a home state, an optional request and an append-only list of cards. Each field starts from a
 * default (UNKNOWN, a fresh SmartPlayOptions, DEFAULT, an empty list), except help options and the
 * request, which stay null until set. Setters replace the reference they are given, and no method
 * synchronizes access.
 */
package tv.belsario.ui.flow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.homeos.flows.HomeFlowState;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;

public class FlowSession {

    @NonNull
    private CastActionHandler.ActionType state = CastActionHandler.ActionType.UNKNOWN;

    @NonNull
    private SmartPlayOptions playOptions = new SmartPlayOptions();
    private SmartHelpOptions helpOptions = null;

    @NonNull
    private final AutoSelectionPolicy store = new AutoSelectionPolicy();

    @NonNull
    private HomeFlowState homeState = HomeFlowState.DEFAULT;

    @Nullable
    private BelsarioRequest request;

    @NonNull
    private ArrayList<Card> cards = new ArrayList<>();

    @NonNull
    public CastActionHandler.ActionType getState() {
        return state;
    }

    @NonNull
    public SmartPlayOptions getPlayOptions() {
        return playOptions;
    }

    public void setHelpOptions(@NonNull SmartHelpOptions options) {
        helpOptions = options;
    }

    /**
     * Uses Card equality, so a card counts as present if an equal card was added; duplicates are
     * kept by addCard.
     */
    public boolean hasCard(Card card) {
        return cards.contains(card);
    }

    public void setPlayOptions(@NonNull SmartPlayOptions options) {
        playOptions = options;
    }

    /**
     * Accepts null, which clears the request again.
     */
    public void setRequest(BelsarioRequest r) {
        request = r;
    }

    public void setHomeState(@NonNull HomeFlowState state) {
        homeState = state;
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    public void setState(@NonNull CastActionHandler.ActionType state) {
        this.state = state;
    }

    public BelsarioRequest getRequest() {
        return request;
    }

    public SmartHelpOptions getHelpOptions() {
        return helpOptions;
    }

    @NonNull
    public AutoSelectionPolicy getStore() {
        return store;
    }

    @NonNull
    public HomeFlowState getHomeState() {
        return homeState;
    }
}
