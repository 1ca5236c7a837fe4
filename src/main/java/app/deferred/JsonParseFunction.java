/*
 * Holds one JSONObject and runs one of three calls on it when invoke() is called: k_2.b for 0,
 * l3_2.e for 1, mc.m for anything else.
 */
package app.deferred;

import bo.app.l3_2;
import bo.app.mc;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class JsonParseFunction implements Function0 {

  public final int selector;
  public final JSONObject json;

  public JsonParseFunction(JSONObject json, int selector) {
    this.selector = selector;
    this.json = json;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.k_2.b(this.json);
        case 1:
          return l3_2.e(this.json);
        default:
          return mc.m(this.json);
      }
  }
}
