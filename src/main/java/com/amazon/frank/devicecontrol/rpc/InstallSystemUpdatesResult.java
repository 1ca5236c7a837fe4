package com.amazon.frank.devicecontrol.rpc;

public enum InstallSystemUpdatesResult {
  STARTED(0),

  OTA_UNAVAILABLE_EXCEPTION(1),

  NO_MATCH_FOR_MANIFEST_ID(2);

  public final int value;

  private InstallSystemUpdatesResult(int value) {
    this.value = value;
  }

  /**
   * Find an enum constant by name.
   */
  public static InstallSystemUpdatesResult findByName(String name) {
    // Matching is exact and case-sensitive, and a null name falls through every check. Any unknown
    // name returns null rather than throwing, so callers must handle null.
    if ("STARTED".equals(name))
      return STARTED;

    if ("OTA_UNAVAILABLE_EXCEPTION".equals(name))
      return OTA_UNAVAILABLE_EXCEPTION;

    if ("NO_MATCH_FOR_MANIFEST_ID".equals(name))
      return NO_MATCH_FOR_MANIFEST_ID;

    return null;
  }

  /**
   * Find an enum constant by its value.
   */
  public static InstallSystemUpdatesResult findByValue(int value) { 
    // Maps wire integers back to constants. Any code other than 0, 1 or 2 returns null, so new
    // constants need a case here as well.
    switch (value)
    {
      case 0:
        return STARTED;
      case 1:
        return OTA_UNAVAILABLE_EXCEPTION;
      case 2:
        return NO_MATCH_FOR_MANIFEST_ID;
      default:
        return null;
    }
  }

  /**
   * Get the integer value of this enum value.
   */
  public int getValue() {
    return value;
  }
}
