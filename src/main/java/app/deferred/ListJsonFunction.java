/*
 * Stores one untyped target whose expected type depends on the selector, a b_2 for 0, a List for 1
 * and a JSONObject otherwise, and passes it to the matching call in invoke().
 */
package app.deferred;

import bo.app.de;
import bo.app.q5_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ListJsonFunction implements Function0 {

  public final int selector;
  public final Object target;

  public ListJsonFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.b_2.b((bo.app.b_2) this.target);
        case 1:
          return de.b((List) this.target);
        default:
          return q5_2.a((JSONObject) this.target);
      }
  }
}
