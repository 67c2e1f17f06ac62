package com.daldevan.easefind;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f050074;

    public static int colorPrimary = 0x7f050075;

    public static int colorPrimaryDark = 0x7f050076;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f07008a;

    public static int ic_launcher_foreground = 0x7f07008b;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0f001e;

    public static int channel_connected_devices_description = 0x7f0f0024;

    public static int channel_connected_devices_title = 0x7f0f0025;

    public static int channel_files_description = 0x7f0f0026;

    public static int channel_files_title = 0x7f0f0027;

    public static int channel_proximity_warnings_description = 0x7f0f0028;

    public static int channel_proximity_warnings_title = 0x7f0f0029;

    public static int dfu_uploading_percentage = 0x7f0f0056;

    public static int dfu_uploading_percentage_label = 0x7f0f0057;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f100009;
  }
}
