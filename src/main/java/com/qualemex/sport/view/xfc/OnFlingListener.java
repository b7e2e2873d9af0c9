/*
 * Abstract callback base with empty default methods, so a subclass overrides only the drag,
 * layout-switch or slide events it needs.
 */
package com.qualemex.sport.view.xfc;

public abstract class OnFlingListener {

    public void onMove(float disX, float disY, boolean zkFlag) {
    }

    public void onCheck(float disX, float disY, boolean zkFlag, boolean runFlag) {
    }

    public void onSlideLeft() {
    }

    public void onSlideRight() {
    }

    public void onSlideUp() {
    }

    public void onSlideDown() {
    }
}
