package brametia.me.escort_android.util;

public class Utils {
	//给URL追加agent=1参数（已有agent参数时不变）
	public static String injectIsParams(String url){
		if(url!=null && !url.contains("agent=")){
			if(url.contains("?")){
				url = url + "&agent=1";
			}else{
				url = url + "?agent=1";
			}
		}
		return url;
	}
}
