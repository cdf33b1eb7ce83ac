/*
 * Contract with one method that sets an animation speed as a float.
 */
package com.valdario.common.view.loading;

public interface PictureIndeterminate {

    void setAnimationSpeed(float speed);

}
