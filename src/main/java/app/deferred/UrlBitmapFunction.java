/*
 * Defers one of two calls, q5_2.a on two strings for selector 0 or BrazeImageUtils.t on a URL and
 * decoding options otherwise; the url field is typed Serializable because it must hold either a
 * String or a URL.
 */
package app.deferred;

import android.graphics.BitmapFactory;

import bo.app.q5_2;

import com.braze.support.BrazeImageUtils;

import java.io.Serializable;
import java.net.URL;

import kotlin.jvm.functions.Function0;

public final class UrlBitmapFunction implements Function0 {
  public final int selector;
  public final Serializable url;
  public final Object options;

  public UrlBitmapFunction(int selector, Serializable url, Object options) {
    this.selector = selector;
    this.url = url;
    this.options = options;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return q5_2.a((String) this.url, (String) this.options);
        default:
          return BrazeImageUtils.t((URL) this.url, (BitmapFactory.Options) this.options);
      }
  }
}
