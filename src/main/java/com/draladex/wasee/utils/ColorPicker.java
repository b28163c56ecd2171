/*
 * Picks a random hex colour from a fixed palette of ten, skipping those the caller has already
 * used.
 */
package com.draladex.wasee.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从未使用的颜色中随机选取一种
 */

public class ColorPicker {

    public static String pickRandomColor(List<String> usedColors) {
        List<String> colors = new ArrayList<>();
        colors.add("#eebb6b");
        colors.add("#bf88fd");
        colors.add("#ff8ec1");
        colors.add("#cdb07e");
        colors.add("#6bb5ee");
        colors.add("#fe8b63");
        colors.add("#2ac4d7");
        colors.add("#5fc662");
        colors.add("#a48d8a");
        colors.add("#eba297");
        // Matching is by exact string. When all ten are used, the recursion gets an empty list,
        // picks from the whole palette and stops there.
        for (int i = 0; i < usedColors.size(); i++) {
            colors.remove(usedColors.get(i));
        }
        // Once every colour is used, any of them may come again.
        if (colors.isEmpty()) {
            return pickRandomColor(new ArrayList<String>());
        }
        return colors.get((int) (Math.random() * colors.size()));
    }
}
