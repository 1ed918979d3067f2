/*
 * Immutable pair of an entrance and a position id. Both are set once in the constructor and read
 * through getters, with no null or empty checks.
 */
package com.cyridor.yun.common.base.common.ad;

/** An ad position: the entrance it belongs to and its position id. */
public class XYAdPath {

    private final String entrance;
    private final String position;

    public XYAdPath(String entrance, String position) {
        this.entrance = entrance;
        this.position = position;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getPosition() {
        return position;
    }
}
