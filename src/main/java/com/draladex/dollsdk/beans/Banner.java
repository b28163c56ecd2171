/*
 * Empty bean with no fields or methods, so it carries no data.
 */
package com.draladex.dollsdk.beans;

public class Banner {

}
