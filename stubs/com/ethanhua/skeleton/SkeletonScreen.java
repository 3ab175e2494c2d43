// Stand-in for the skeleton library's SkeletonScreen (com.ethanhua.skeleton; not served by the
// registry): a loading placeholder that can be shown and hidden.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
