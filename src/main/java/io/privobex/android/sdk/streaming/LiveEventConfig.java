/*
 * Holds the settings for creating a live event: title, synopsis, listing, category, profile, and
 * the VOD and DVR switches. Builder collects them, and build passes each builder field in order to
 * the private constructor. The fields stay public and writable after build, so a config can still
 * be changed afterwards.
 */
package io.privobex.android.sdk.streaming;

/**
 * LiveEventConfig is for the configuration of creating live event when calling
 * {@link StreamManager#createLiveEvent(LiveEventConfig)}.
 */
public class LiveEventConfig {

    /**
     * Null unless the builder's title setter ran; build does not check it.
     */
    public String title;
    public String synopsis;
    public boolean listed;
    /**
     * Boxed, so an unset category stays null rather than 0.
     */
    public Integer category;
    /**
     * Set only through the deprecated builder setter; null by default.
     */
    public Resolution highestResolution;
    public Profile profile;
    public boolean vodListed;
    public boolean vodAvailable;
    public boolean vodMerge;
    public boolean dvrEnabled;

    /**
     * Argument order must match build, since swapping two of the booleans would silently exchange
     * those flags.
     */
    private LiveEventConfig(String title, String synopsis, boolean listed, Integer category, Resolution highestResolution, Profile profile, boolean vodListed, boolean vodAvailable, boolean vodMerge, boolean dvrEnabled) {
        this.title = title;
        this.synopsis = synopsis;
        this.listed = listed;
        this.category = category;
        this.highestResolution = highestResolution;
        this.profile = profile;
        this.vodListed = vodListed;
        this.vodAvailable = vodAvailable;
        this.vodMerge = vodMerge;
        this.dvrEnabled = dvrEnabled;
    }

    public Integer getCategory() {
        return category;
    }

    public boolean getDvrEnabled() {
        return dvrEnabled;
    }

    public Resolution getHighestResolution() {
        return highestResolution;
    }

    public boolean getListed() {
        return listed;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public boolean getVodAvailable() {
        return vodAvailable;
    }

    public boolean getVodListed() {
        return vodListed;
    }

    public boolean getVodMerge() {
        return vodMerge;
    }

    public static class Builder {
        public String title;
        public String synopsis;
        /**
         * Defaults: listed is true, vodListed, vodAvailable, vodMerge and dvrEnabled are false,
         * and the object fields are null.
         */
        public boolean listed = true;
        public Integer category;
        public Resolution highestResolution = null;
        public Profile profile = null;
        public boolean vodListed = false;
        public boolean vodAvailable = false;
        public boolean vodMerge;
        public boolean dvrEnabled;

        /**
         * Each call makes a new config from the current builder values, so one builder can produce
         * several configs.
         */
        public LiveEventConfig build() {
            return new LiveEventConfig(title, synopsis, listed, category, highestResolution, profile, vodListed, vodAvailable, vodMerge, dvrEnabled);
        }

        public Builder category(Integer category) {
            this.category = category;
            return this;
        }

        public Builder dvrEnabled(boolean dvrEnabled) {
            this.dvrEnabled = dvrEnabled;
            return this;
        }

        @Deprecated
        public Builder highestResolution(Resolution highestResolution) {
            this.highestResolution = highestResolution;
            return this;
        }

        public Builder listed(boolean listed) {
            this.listed = listed;
            return this;
        }

        public Builder profile(Profile profile) {
            this.profile = profile;
            return this;
        }

        public Builder synopsis(String synopsis) {
            this.synopsis = synopsis;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder vodAvailable(boolean vodAvailable) {
            this.vodAvailable = vodAvailable;
            return this;
        }

        public Builder vodListed(boolean vodListed) {
            this.vodListed = vodListed;
            return this;
        }

        public Builder vodMerge(boolean vodMerge) {
            this.vodMerge = vodMerge;
            return this;
        }
    }
}
