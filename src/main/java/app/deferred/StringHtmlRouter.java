/*
 * Defers one of two calls that take the same two stored strings in the same order, chosen by a
 * selector fixed at construction.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.models.inappmessage.InAppMessageHtmlBase;

import kotlin.jvm.functions.Function0;

public final class StringHtmlRouter implements Function0 {
  public final int selector;
  public final String argument;
  public final String secondArgument;

  /**
   * Unlike the pair routers, this constructor takes the selector last.
   */
  public StringHtmlRouter(String str, String str2, int i) {
    this.selector = i;
    this.argument = str;
    this.secondArgument = str2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.a(this.argument, this.secondArgument);
      default:
        return InAppMessageHtmlBase.n(this.argument, this.secondArgument);
    }
  }
}
