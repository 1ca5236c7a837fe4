/*
 * Returns a value derived from one captured object, chosen by kind when invoke runs. Kinds 0 to 2
 * and 4 hand the object to static helpers after a cast. Any other kind passes it as a String to
 * BrazeFileUtils.
 */
package app.deferred;

import bo.app.d6_2;
import bo.app.d7;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.IBrazeLocation;
import com.braze.support.BrazeFileUtils;
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity;

import kotlin.jvm.functions.Function0;

public final class ObjectGetterFunction implements Function0 {
   public final int kind;
   public final Object arg;

   public ObjectGetterFunction(Object arg, int kind) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return d6_2.d((Class)this.arg);
         case 1:
            return bo.app.l1_2.b((d7)this.arg);
         case 2:
            return bo.app.o_2.b((bo.app.m_2)this.arg);
         case 3:
            // Kind 3 reads the activity's paused field at invoke time, so the result is its value
            // at that moment, not when this object was built.
            return ((OnboardingZipActivity)this.arg).paused;
         case 4:
            return BrazeGeofenceManager.I((IBrazeLocation)this.arg);
         default:
            return BrazeFileUtils.d((String)this.arg);
      }
   }
}
