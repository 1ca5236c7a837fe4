/*
 * Holds a String and a fixed selector so that one of five calls on that string runs only when this
 * Function0 is invoked. The call's result is returned unchanged.
 */
package app.deferred;

import bo.app.f1_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;

import kotlin.jvm.functions.Function0;

public final class StringWebViewRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringWebViewRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return f1_2.c(this.argument);
      case 1:
        return Braze.h0(this.argument);
      case 2:
        return BrazeUser.p(this.argument);
      case 3:
        return com.braze.support.i_2.a(this.argument);
      default:
        // Reached by selectors outside 0 to 3, this branch calls a static member of the web view
        // client class.
        return BrazeWebViewActivity$createWebViewClient$1.a(this.argument);
    }
  }
}
