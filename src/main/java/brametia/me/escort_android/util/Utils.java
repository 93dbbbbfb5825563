/*
 * Provides one static helper that the fragments use to tag the links they follow.
 */
package brametia.me.escort_android.util;

public class Utils {
	//给URL追加agent=1参数（已有agent参数时不变）
	public static String injectIsParams(String url){
		if(url!=null && !url.contains("agent=")){
			//参数加在#锚点之前
			String anchor = url.contains("#") ? url.substring(url.indexOf('#')) : "";
			url = url.substring(0, url.length() - anchor.length());
			if(url.contains("?")){
				url = url + "&agent=1" + anchor;
			}else{
				url = url + "?agent=1" + anchor;
			}
		}
		return url;
	}
}
