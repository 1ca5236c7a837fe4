/*
 * Holds the settings an app hands to the library: two adapters, custom metrics attributes, a
 * layouts config and two boolean switches. A Builder creates one instance when it is constructed
 * and writes each setting straight into it, and build() hands back that same instance. The public
 * setters at the end change the same fields after building, so a built options object stays
 * mutable.
 */
package tv.belsario.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 *
 * Note: BelsarioOptions is not thread safe
 *
 */

public final class BelsarioOptions {

    /**
     * The four reference fields start as null and stay null unless the Builder or a setter assigns
     * them, so every getter for them can return null.
     */
    @Nullable
    private IAuthenticationAdapter authenticationAdapter;
    @Nullable
    private IAuthorizationAdapter authorizationAdapter;
    @Nullable
    private JSONObject customMetricsAttributes;
    @Nullable
    private LayoutsConfig layoutsConfig;

    // production mode is set to true by default
    private boolean production = true;

    /**
     * Starts as true like production, so leaving it unset means the UI workflow waits for the
     * config fetch.
     */
    private boolean uiWorkflowConfigFetchWaiter = true;

    /**
     * With the constructor private, outside code can obtain an instance only through Builder.
     */
    private BelsarioOptions() {
    }

    @Nullable
    public IAuthenticationAdapter getAuthenticationAdapter() {
        return authenticationAdapter;
    }

    @Nullable
    public IAuthorizationAdapter getAuthorizationAdapter() {
        return authorizationAdapter;
    }

    @Nullable
    public JSONObject getCustomMetricsAttributes() {
        return customMetricsAttributes;
    }

    public boolean isProduction() {
        return production;
    }

    @Nullable
    public LayoutsConfig getLayoutsConfig() {
        return layoutsConfig;
    }

    public boolean isUIWorkflowConfigFetchWaiterEnabled() {
        return uiWorkflowConfigFetchWaiter;
    }

    /**
     * Builder for BelsarioOptions.
     */
    public static class Builder {

        /**
         * Each Builder owns exactly one options object, created in its constructor and filled in
         * place by every Builder method.
         */
        @NonNull
        private final BelsarioOptions options;

        public Builder() {
            this.options = new BelsarioOptions();
        }

        @NonNull
        public BelsarioOptions build() {
            // Returns the builder's own instance, not a copy: calling build() twice gives the same
            // object, and Builder calls made after build() still change it.
            return (options);
        }

        @NonNull
        public Builder enableProduction(boolean production) {
            options.production = production;
            return (this);
        }

        /**
         * Enables UI workflow to wait for a configuration to be fetched. Defaults to true.
         *
         * @param enable true to wait for the config fetch, false to not wait for it.
         * @return Builder
         */
        @NonNull
        public Builder enableUIWorkflowConfigFetchWaiter(boolean enable) {
            options.uiWorkflowConfigFetchWaiter = enable;
            return (this);
        }

        @NonNull
        public Builder setAuthenticationAdapter(@NonNull IAuthenticationAdapter adapter) {
            // Each Builder setter stores the reference it is given, replacing any earlier value,
            // and returns this so calls can be chained.
            options.authenticationAdapter = adapter;
            return (this);
        }

        @NonNull
        public Builder setAuthorizationAdapter(@NonNull IAuthorizationAdapter adapter) {
            options.authorizationAdapter = adapter;
            return (this);
        }

        @NonNull
        public Builder setCustomMetricsAttributes(@NonNull JSONObject attributes) {
            options.customMetricsAttributes = attributes;
            return (this);
        }

        @NonNull
        public Builder setLayoutsConfig(@NonNull LayoutsConfig layoutsConfig) {
            options.layoutsConfig = layoutsConfig;
            return (this);
        }
    }

    /**
     * These setters mirror the Builder methods and write the same fields, so values can be changed
     * on an options object that is already built.
     */
    public void enableProduction(boolean production) {
        this.production = production;
    }

    public void enableUIWorkflowConfigFetchWaiter(boolean uiWorkflowConfigFetchWaiter) {
        this.uiWorkflowConfigFetchWaiter = uiWorkflowConfigFetchWaiter;
    }

    public void setAuthenticationAdapter(@NonNull IAuthenticationAdapter authenticationAdapter) {
        this.authenticationAdapter = authenticationAdapter;
    }

    public void setAuthorizationAdapter(@NonNull IAuthorizationAdapter authorizationAdapter) {
        this.authorizationAdapter = authorizationAdapter;
    }

    public void setCustomMetricsAttributes(@NonNull JSONObject customMetricsAttributes) {
        this.customMetricsAttributes = customMetricsAttributes;
    }

    public void setLayoutsConfig(@NonNull LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }
}
