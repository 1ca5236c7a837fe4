/*
 * Wraps one of six calls on a single stored String as a Kotlin Function0, the call being picked by
 * a selector fixed at construction. With the field typed String, invoke needs no cast.
 */
package app.deferred;

import bo.app.f1_2;
import bo.app.ne;

import com.braze.Braze;
import com.braze.support.PermissionUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringSdkCallRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringSdkCallRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return f1_2.b(this.argument);
      case 1:
        return ne.a(this.argument);
      case 2:
        return bo.app.r1_2.a(this.argument);
      case 3:
        return Braze.m1(this.argument);
      case 4:
        return PermissionUtils.h(this.argument);
      default:
        // Any selector outside 0 to 4, including negatives, reaches this branch.
        return UserJavascriptInterfaceBase.z(this.argument);
    }
  }
}
