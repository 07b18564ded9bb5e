/*
 * Callback contract that delivers a single slide event to its handler.
 */
package com.pelvirix.giflockscreen2;

public interface SlideButtonListener {
    void handleSlide();
}
