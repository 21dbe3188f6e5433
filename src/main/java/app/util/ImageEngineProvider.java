package app.util;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to the screenshot picker.
 */
public class ImageEngineProvider {
    private static final ImageEngine ENGINE = new ImageEngine() {
    };

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }
}
