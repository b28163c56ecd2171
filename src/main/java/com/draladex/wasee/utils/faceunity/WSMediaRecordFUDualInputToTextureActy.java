package com.draladex.wasee.utils.faceunity;

import android.app.Activity;

/**
 * The video recorder that the video lists' publish buttons open. Only its name is here so far;
 * the recorder itself (on FUBaseUIActivity and the FaceUnity engine) comes with the effects part
 * of the app.
 */
public class WSMediaRecordFUDualInputToTextureActy extends Activity {
}
