package com.telteria.app.util;

public class UrlUtil {
    /**
     * Returns the part of the url between "//" and the first "."
     * */
    public static String extractHost(String url) {
      return url.substring(url.indexOf("//") + 2, url.indexOf("."));
    }
}
