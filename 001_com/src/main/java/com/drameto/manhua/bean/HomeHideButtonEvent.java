/*
 * Plain event object holding one hide flag, which stays false until setHide changes it.
 */
package com.drameto.manhua.bean;

public class HomeHideButtonEvent {

    boolean isHide = false;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
