package cn.com.qualatec.angrybirdspop.cm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
