/*
 * Holds the media notification's look. The Builder gathers settings through chained setters, and
 * build copies each field into a new NotificationOptions whose getters hand them back. Fields are
 * final, but the actions array, the indices array and the bitmap are the same objects given to the
 * builder, so changing them later changes every built options object.
 */
package io.privobex.android.sdk.media.notification;

import android.app.NotificationChannel;
import android.graphics.Bitmap;

/**
 * How the media notification looks. A zero resource id means the default icon, null actions mean
 * the default layout (previous, play/pause, next, clear), and a null channel posts without one.
 */
public class NotificationOptions {
    /**
     * The class name is passed through as given, with no check that it names a real class.
     */
    private final String targetClassName;
    private final int playDrawableResId;
    private final int pauseDrawableResId;
    private final int skipNextDrawableResId;
    private final int skipPrevDrawableResId;
    private final int clearDrawableResId;
    private final int smallIcon;
    /**
     * An unset color stays 0, the int default.
     */
    private final int color;
    private final Bitmap largeIcon;
    /**
     * May be null, which selects the default layout.
     */
    private final String[] actions;
    /**
     * Never null: the builder starts it empty and replaces a null argument with an empty array.
     */
    private final int[] compatActionIndices;
    private final NotificationChannel channel;

    /**
     * References are copied, not the arrays themselves.
     */
    private NotificationOptions(Builder builder) {
        targetClassName = builder.targetClassName;
        playDrawableResId = builder.playDrawableResId;
        pauseDrawableResId = builder.pauseDrawableResId;
        skipNextDrawableResId = builder.skipNextDrawableResId;
        skipPrevDrawableResId = builder.skipPrevDrawableResId;
        clearDrawableResId = builder.clearDrawableResId;
        smallIcon = builder.smallIcon;
        color = builder.color;
        largeIcon = builder.largeIcon;
        actions = builder.actions;
        compatActionIndices = builder.compatActionIndices;
        channel = builder.channel;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public int getPlayDrawableResId() {
        return playDrawableResId;
    }

    public int getPauseDrawableResId() {
        return pauseDrawableResId;
    }

    public int getSkipNextDrawableResId() {
        return skipNextDrawableResId;
    }

    public int getSkipPrevDrawableResId() {
        return skipPrevDrawableResId;
    }

    public int getClearDrawableResId() {
        return clearDrawableResId;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    /**
     * Returns the stored array itself, so a caller's change shows in these options.
     */
    public String[] getActions() {
        return actions;
    }

    /**
     * Each value is a position in the actions array, not a resource id.
     */
    public int[] getCompatActionIndices() {
        return compatActionIndices;
    }

    public NotificationChannel getChannel() {
        return channel;
    }

    public static class Builder {
        private String targetClassName;
        private int playDrawableResId;
        private int pauseDrawableResId;
        private int skipNextDrawableResId;
        private int skipPrevDrawableResId;
        private int clearDrawableResId;
        private int smallIcon;
        private int color;
        private Bitmap largeIcon;
        private String[] actions;
        /**
         * Starting empty means a builder whose setActions is never called still yields non-null
         * indices.
         */
        private int[] compatActionIndices = new int[0];
        private NotificationChannel channel;

        /**
         * build may be called more than once, and each result shares the builder's arrays and
         * bitmap with the others.
         */
        public NotificationOptions build() {
            return new NotificationOptions(this);
        }

        public Builder setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        /**
         * Each drawable setter stores a resource id, and leaving it at 0 means the default icon.
         */
        public Builder setPlayDrawableResId(int resId) {
            this.playDrawableResId = resId;
            return this;
        }

        public Builder setPauseDrawableResId(int resId) {
            this.pauseDrawableResId = resId;
            return this;
        }

        public Builder setSkipNextDrawableResId(int resId) {
            this.skipNextDrawableResId = resId;
            return this;
        }

        public Builder setSkipPrevDrawableResId(int resId) {
            this.skipPrevDrawableResId = resId;
            return this;
        }

        public Builder setClearDrawableResId(int resId) {
            this.clearDrawableResId = resId;
            return this;
        }

        public Builder setSmallIcon(int resId) {
            this.smallIcon = resId;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * Actions are the "io.privobex.android.sdk.media.*" names (playback, next, prev, clear);
         * compatActionIndices pick those shown in the compact view.
         */
        public Builder setActions(String[] actions, int[] compatActionIndices) {
            this.actions = actions;
            // The indices point into actions. For example, with actions {prev, playback, next},
            // indices {1} put only playback in the compact view. A null becomes an empty array so
            // readers can loop without a null check.
            this.compatActionIndices = compatActionIndices != null ? compatActionIndices : new int[0];
            return this;
        }

        /**
         * Passing null clears a channel set earlier.
         */
        public Builder setChannel(NotificationChannel channel) {
            this.channel = channel;
            return this;
        }
    }
}
