/*
 * Wraps a flow config JSON object and exposes it through a Maybe, which is built from null when
 * the object has no keys.
 */
package tv.belsario.config.api.ui.flows

import org.json.JSONObject
import tv.belsario.utils.Maybe

class GuidedAppInstallFlowConfig internal constructor(val config: JSONObject) {

    fun getGuidedAppInstall(): Maybe<JSONObject> {
        if (config.length() == 0) {
            return Maybe.of(null)
        }
        return Maybe.of(config)
    }

}
