/*
 * Subclasses FileProvider without adding anything, so all content handling is inherited.
 */
package com.privovio.productionline.template.fileprovider;

import androidx.core.content.FileProvider;

public class ForumFileProvider extends FileProvider {
}
