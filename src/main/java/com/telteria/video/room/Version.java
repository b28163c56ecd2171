/*
 * Holds the library's version string in a public static field.
 */
package com.telteria.video.room;

public class Version {

  public static String CODE = "2.2.3";
}
