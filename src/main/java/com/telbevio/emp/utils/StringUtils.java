/*
 * extractImageUrls returns each http URL ending in .png, .jpg or .gif found in content, in order
 * of appearance, and an empty list when there is none. Case is ignored throughout.
 */
package com.telbevio.emp.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static String imageUrlRegex = "(?i)http://([^\\s\"'<>]+?)\\.(png|jpg|gif)";
	static Pattern imagePattern = Pattern.compile(imageUrlRegex, Pattern.CASE_INSENSITIVE );
	
    static String urlRegex = "(http|https|ftp|)://([\\w-]+.)+[\\w-]+(/[\\w-./?%&=]*)?."
            + "(jpg|jpeg|bmp|gif|png|JPG|JPEG|BMP|GIF|PNG)";
    static String[] imageExtensions  = { ".jpg", ".png"};
    static Pattern urlPattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
    
	public static ArrayList<String> extractImageUrls(String content) {
		Matcher m = imagePattern.matcher(content);
		ArrayList<String> urls = new ArrayList<String>();
		while (m.find()) {
			urls.add(m.group());
		}
		return urls;
	}
    
}
