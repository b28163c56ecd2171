/*
 * An Activity subclass with no members of its own, behaving exactly as a plain Activity.
 */
package com.draladex.wasee.utils;

import android.app.Activity;

public class MainActivity extends Activity {
}
