/*
 * Carries two untyped arguments and a selector: selectors 0 and 1 treat both as strings for z0.h
 * or the JavaScript interface, while any other value reads them as an r_2 and a JSONObject.
 */
package app.deferred;

import bo.app.z0;

import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class TwoArgParseFunction implements Function0 {

  public final int selector;
  public final Object first;
  public final Object second;

  public TwoArgParseFunction(int selector, Object first, Object second) {
    this.selector = selector;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
          case 0:
              return z0.h((String) this.first, (String) this.second);
          case 1:
              return UserJavascriptInterfaceBase.h((String) this.first, (String) this.second);
          default:
              return bo.app.r1_2.a((bo.app.r1_2) this.first, (JSONObject) this.second);
      }
  }
}
