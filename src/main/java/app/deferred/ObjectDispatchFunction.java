/*
 * Captures one object and a kind, and on invoke casts the object to the type the chosen branch
 * needs before calling it. There are six branches: kinds 0 to 4 each have one, and the default is
 * reached by 5 or any other value and passes the object as a String to UriAction.
 */
package app.deferred;

import android.content.Intent;

import bo.app.cb;
import bo.app.eb;

import com.braze.BrazeFlushPushDeliveryReceiver;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.support.c_2;
import com.braze.ui.actions.UriAction;
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ObjectDispatchFunction implements Function0 {
   public final int kind;
   public final Object arg;

   public ObjectDispatchFunction(Object arg, int kind) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      Object arg = this.arg;
      switch (this.kind) {
         case 0:
            return cb.a((eb)arg);
         case 1:
            OnboardingSelectMarketActivity.Companion companion = OnboardingSelectMarketActivity.Companion;
            // Kind 1 returns a Koin ParametersHolder that holds the activity as its single
            // parameter.
            return ParametersHolderKt.parametersOf((OnboardingSelectMarketActivity)arg);
         case 2:
            return BrazeFlushPushDeliveryReceiver.a((Intent)arg);
         case 3:
            return BrazeGeofenceManager.s((BrazeGeofenceManager)arg);
         case 4:
            return c_2.a(arg);
         default:
            return UriAction.j((String)arg);
      }
   }
}
