/*
 * Holds one string argument and, when invoke() runs, hands it to one of three static calls chosen
 * by the selector; values other than 0 and 1 reach the JavaScript interface call.
 */
package app.deferred;

import bo.app.q5_2;

import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.ui.JavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringChannelFunction implements Function0 {
  public final int selector;
  public final String argument;

  public StringChannelFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return q5_2.c(this.argument);
        case 1:
          return BrazeFirebaseMessagingService.Companion.i(this.argument);
        default:
          return JavascriptInterfaceBase.c(this.argument);
      }
  }
}
