package com.cynelin.shipper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cynelin.shipper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.7.4";
  public static final String EXTRA_A = "";
  public static final String EXTRA_B = "";
  public static final String EXTRA_C = "";
  public static final String EXTRA_D = "";
  public static final String EXTRA_E = "";
  public static final String EXTRA_F = "";
  public static final String EXTRA_G = "";
  public static final String EXTRA_H = "";
  public static final String EXTRA_I = "";
  public static final String EXTRA_J = "";
  public static final String CHANNEL_CODE = "888888";
  public static final String EXTRA_K = "";
  public static final String EXTRA_L = "";
  public static final boolean ENABLED = Boolean.parseBoolean("true");
}
