/*
 * Declares the two stream source kinds, camera capture and screencast.
 */
package io.privobex.android.sdk.streaming.proguard;

public enum SourceType {
    SOURCE_CAMERA,
    SOURCE_SCREENCAST
}
