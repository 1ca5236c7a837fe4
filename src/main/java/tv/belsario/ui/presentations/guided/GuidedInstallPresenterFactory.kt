/*
 * Layout factory for the guided install flow that ignores the requested class name and returns a
 * new GuidedInstallCardFragment on every call.
 */
package tv.belsario.ui.presentations.guided

import tv.belsario.api.LayoutsConfig
import tv.belsario.ui.presentations.fragments.CardPresentation
import tv.belsario.ui.presentations.layouts.LayoutFactory

internal class GuidedInstallPresenterFactory(config: LayoutsConfig) : LayoutFactory(config) {
    override fun createLayout(className: String): CardPresentation<*> {
        return GuidedInstallCardFragment()
    }
}
