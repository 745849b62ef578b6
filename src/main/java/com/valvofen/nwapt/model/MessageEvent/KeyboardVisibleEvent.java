/*
 * Event object carrying one public boolean, set by the constructor and writable afterwards.
 */
package com.valvofen.nwapt.model.MessageEvent;

/**
* 键盘显示状态事件
*/
public class KeyboardVisibleEvent {

    public boolean  isVisible;
    public KeyboardVisibleEvent(boolean  isVisible) {
        this.isVisible = isVisible;
    }
}
