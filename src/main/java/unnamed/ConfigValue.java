/*
 * Holds one typed configuration value: an int, double, string, int array or string array. Each
 * setter stores its value and records its type as a code from 1 to 5, and isSameAs compares two
 * values only when those codes match. The default constructor leaves the code at 0.
 */
package unnamed;

import android.text.TextUtils;

public class ConfigValue {
  /**
   * 1 int, 2 double, 3 string, 4 int array, 5 string array; 0 when never set.
   */
  private int valueType;

  private int intValue;
  private double doubleValue;
  private String stringValue;
  private int[] intArray;
  private String[] stringArray;

  public ConfigValue() {
  }

  public ConfigValue(int value) {
    setIntValue(value);
  }

  public ConfigValue(String value) {
    setStringValue(value);
  }

  public ConfigValue(double value) {
    setDoubleValue(value);
  }

  public ConfigValue(int[] value) {
    setIntArray(value);
  }

  public ConfigValue(String[] value) {
    setStringArray(value);
  }

  public void setIntValue(int value) {
    this.intValue = value;
    this.valueType = 1;
  }

  public void setStringValue(String value) {
    this.stringValue = value;
    this.valueType = 3;
  }

  public void setDoubleValue(double value) {
    this.doubleValue = value;
    this.valueType = 2;
  }

  public void setIntArray(int[] value) {
    this.intArray = value;
    this.valueType = 4;
  }

  public void setStringArray(String[] value) {
    this.stringArray = value;
    this.valueType = 5;
  }

  public int getIntValue() {
    return intValue;
  }

  public String getStringValue() {
    return stringValue;
  }

  public String[] getStringArray() {
    return stringArray;
  }

  /**
   * Returns false for different type codes and for two untyped values; the argument must be
   * non-null.
   */
  public boolean isSameAs(ConfigValue value) {
    boolean res = false;
    if (valueType == value.valueType) {
      if (valueType == 1) {
        res = (intValue == value.intValue);
      } else
      if (valueType == 2) {
        // Doubles compare with ==, so equal numbers match exactly.
        res = (doubleValue == value.doubleValue);
      } else
      if (valueType == 3) {
        res = TextUtils.equals(stringValue, value.stringValue);
      } else
      if (valueType == 4) {
        // Arrays match only at equal length with equal elements in order: [1,2] against [1,2,3]
        // fails at the length check.
        int size = intArray.length;
        res = (size == value.intArray.length);
        if (res) {
          for (int i = 0; i < size; ++i) {
            if (intArray[i] != value.intArray[i]) {
              res = false;
              break;
            }
          }
        }
      } else
      if (valueType == 5) {
        int size = stringArray.length;
        res = (size == value.stringArray.length);
        if (res) {
          for (int i = 0; i < size; ++i) {
            // TextUtils.equals treats two null elements as equal.
            if (!TextUtils.equals(stringArray[i], value.stringArray[i])) {
              res = false;
              break;
            }
          }
        }
      }
    }
    return res;
  }
}
