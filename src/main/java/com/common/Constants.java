/*
 * Mutable static fields; every caller reads and writes one shared copy.
 */
package com.common;

public class Constants {
  public static int adCount;
  public static boolean shouldShowAd = false;
  public static boolean isFirstTimeOnHome = true;

}
