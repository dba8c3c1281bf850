package io.galnevia.okhttp.profiler;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 2131886133;

    private string() {
    }
  }
}
