/*
 * Subclasses FileProvider without changes, giving this package its own provider class to register.
 */
package com.privovio.productline.president_peng.view.community;

import androidx.core.content.FileProvider;

public class CommunityFileProvider extends FileProvider {
}
