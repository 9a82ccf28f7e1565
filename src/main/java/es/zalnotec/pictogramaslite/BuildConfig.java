package es.zalnotec.pictogramaslite;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
