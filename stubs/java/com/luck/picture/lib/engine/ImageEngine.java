// Stand-in for ImageEngine of PictureSelector 2.x (com.luck.picture.lib, not served): the image
// loader the app hands the picker. The stand-in picker shows no thumbnails, so it calls nothing
// on it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
