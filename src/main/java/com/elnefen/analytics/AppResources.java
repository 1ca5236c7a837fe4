/*
 * Holds int ids for five string resources, which share the 0x7f14 string range with the other two
 * resource tables.
 */
package com.elnefen.analytics;

public final class AppResources {

  public static final class string {
    public static int comscore_C2Value = 0x7f140091;

    public static int conviva_customer_key_debug = 0x7f140092;

    public static int conviva_customer_key_prod = 0x7f140093;

    public static int conviva_gateway_url_debug = 0x7f140094;

    public static int conviva_gateway_url_prod = 0x7f140095;
  }
}
