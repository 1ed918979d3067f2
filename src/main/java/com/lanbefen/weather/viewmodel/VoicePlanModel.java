/*
 * Makes a base folder path end with a slash so that a clip name can be appended.
 */
package com.lanbefen.weather.viewmodel;

public final class VoicePlanModel {
    // The folder of the voice clips, ready to have a clip's name appended.
    public static String resolvePath(String basePath) {
        // "clips" gives "clips/", "clips/" stays as it is, and an empty path stays empty; basePath
        // must not be null.
        return basePath.isEmpty() || basePath.endsWith("/") ? basePath : basePath + "/";
    }
}
