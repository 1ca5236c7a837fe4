/*
 * Defers one of six calls on a stored String as a Kotlin Function0. A selector set at construction
 * picks the call, and invoke returns its result. The calls reach the user, gender,
 * messaging-service, validation and JavaScript-interface classes, and each takes the same string.
 */
package app.deferred;

import bo.app.q5_2;

import com.braze.BrazeUser;
import com.braze.enums.Gender;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.support.ValidationUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringUserValidationRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringUserValidationRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return q5_2.a(this.argument);
      case 1:
        return BrazeUser.a0(this.argument);
      case 2:
        // static companion method invoked through a null receiver
        return ((Gender.Companion) null).a(this.argument);
      case 3:
        return BrazeFirebaseMessagingService.Companion.b(this.argument);
      case 4:
        return ValidationUtils.i(this.argument);
      default:
        // Selectors outside 0 to 4 fall through to this call.
        return UserJavascriptInterfaceBase.o(this.argument);
    }
  }
}
