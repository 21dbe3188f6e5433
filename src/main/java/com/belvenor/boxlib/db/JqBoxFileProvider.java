package com.belvenor.boxlib.db;

import androidx.core.content.FileProvider;

/**
 * Shares the box's downloaded APKs with the installer (authority AppConfig2.installAuthority).
 */
public class JqBoxFileProvider extends FileProvider {
}
