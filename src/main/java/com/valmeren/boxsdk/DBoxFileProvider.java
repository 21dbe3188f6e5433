/*
 * Subclasses FileProvider without changes, so all of its behavior comes from the AndroidX
 * FileProvider.
 */
package com.valmeren.boxsdk;

import androidx.core.content.FileProvider;

public class DBoxFileProvider extends FileProvider {
}
