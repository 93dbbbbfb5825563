/*
 * Holds the site root that the fragments append their page paths to.
 */
package brametia.me.escort_android.util;

public class Constant {
	public static String BASE_URL = "https://m.escort-app.example/";
}
