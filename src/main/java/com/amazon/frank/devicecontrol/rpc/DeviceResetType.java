package com.amazon.frank.devicecontrol.rpc;

/**
 * The reset kind, each carrying an integer code that is used in place of the ordinal.
 */
public enum DeviceResetType {
  FACTORY_RESET(1),
  SOFTWARE_RESET(2);

  public final int value;

  private DeviceResetType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find the enum type by its integer value.
   * @return null if the value is not found.
   */
  public static DeviceResetType findByValue(int value) { 
    // Unknown codes return null rather than throwing, so callers must check the result before
    // using it.
    switch (value) {
    case 1:
      return FACTORY_RESET;
    case 2:
      return SOFTWARE_RESET;
    default:
      return null;
    }
  }

  /**
   * Find the enum type by its name.
   * @return null if the name is not found.
   */
  public static DeviceResetType findByName(String name) { 
    // The match is exact and case-sensitive. A null or unknown name returns null.
    if ("FACTORY_RESET".equals(name)) {
      return FACTORY_RESET;
    }
    if ("SOFTWARE_RESET".equals(name)) {
      return SOFTWARE_RESET;
    }
    return null;
  }
}
