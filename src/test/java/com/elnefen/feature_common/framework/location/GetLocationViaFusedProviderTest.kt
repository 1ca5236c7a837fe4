/*
 * Builds GetLocationViaFusedProvider on the Robolectric application with UnitTestDispatchers. It
 * checks that, with coarse location denied, execute returns a Left carrying NoLocationPermissions.
 */
package com.elnefen.feature_common.framework.location

import android.Manifest
import android.app.Application
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.UnitTestDispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetLocationViaFusedProviderTest {

    @Test
    fun withoutLocationPermissionNothingElseIsAsked() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val getLocation = GetLocationViaFusedProvider(app, UnitTestDispatchers)

        // Denied before execute runs, so the permission check is what decides the result.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue((getLocation.execute() as Either.Left).a is NoLocationPermissions)
    }
}
