/*
 * Callback with two outcomes: onLoaded receives a list of Lab, while onEmpty carries no data.
 */
package com.draladex.wasee.callback;

import com.draladex.wasee.bean.Lab;

import java.util.ArrayList;

public interface LabListListener {
    void onLoaded(ArrayList<Lab> labs);
    void onEmpty();
}
