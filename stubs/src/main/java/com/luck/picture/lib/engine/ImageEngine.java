// Stand-in for PictureSelector 2.6 (com.luck.picture.lib.engine.ImageEngine): the picture
// loader a gallery would use. There is no gallery here, so it declares nothing.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
