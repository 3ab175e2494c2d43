package io.privobex.android.sdk.media;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

/**
 * One playable item: its session metadata plus the extras the player and reporter read.
 */
public class MediaItem {
    private final MediaMetadataCompat metadata;
    private final Bundle extras;

    public MediaItem(MediaMetadataCompat metadata, Bundle extras) {
        this.metadata = metadata;
        this.extras = extras != null ? extras : new Bundle();
    }

    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    public Bundle getExtras() {
        return extras;
    }
}
