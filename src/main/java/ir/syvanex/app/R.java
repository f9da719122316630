package ir.syvanex.app;

public final class R {
  private R() {}

  public static final class drawable {
    public static int offercode_logo = 2130968596;

    private drawable() {}
  }

  public static final class font {
    public static int noto_arabic_regular = 2131034112;
    public static int vazirmatn_regular = 2131034113;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131296256;
    public static int ic_launcher_round = 2131296257;

    private mipmap() {}
  }

  public static final class style {
    public static int AppTheme = 2131427328;

    private style() {}
  }
}
