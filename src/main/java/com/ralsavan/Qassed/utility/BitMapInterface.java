/*
 * Two callbacks that BitmapToString invokes: the background work first, then a finishing step.
 */
package com.ralsavan.Qassed.utility;

public interface BitMapInterface {

    void onBackground();
    void onFinish();
}
