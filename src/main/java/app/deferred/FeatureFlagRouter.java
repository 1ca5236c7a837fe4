/*
 * Defers one of three two-argument calls as a Kotlin Function0. A selector picks which call runs,
 * and two stored values supply its arguments.
 */
package app.deferred;

import bo.app.f1_2;

import com.braze.models.FeatureFlag;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

public final class FeatureFlagRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public FeatureFlagRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  /**
   * Fixes the selector at 2 and stores the values crosswise, the string in secondArgument and the
   * flag in argument, which is the layout the default branch reads back.
   */
  public FeatureFlagRouter(String str, FeatureFlag featureFlag) {
    this.selector = 2;
    this.secondArgument = str;
    this.argument = featureFlag;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return f1_2.a((f1_2) this.argument, (String) this.secondArgument);
      case 1:
        // The first value is passed uncast, while the second must be a JSONArray.
        return bo.app.v2.a(this.argument, (JSONArray) this.secondArgument);
      default:
        return FeatureFlag.a((String) this.secondArgument, (FeatureFlag) this.argument);
    }
  }
}
