// Stand-in for PictureSelector 2.6 (com.luck.picture.lib.config.PictureConfig): selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;
}
