package brametia.me.escort_android;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
