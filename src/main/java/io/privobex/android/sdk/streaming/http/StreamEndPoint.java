/*
 * Describes, for Retrofit, three REST calls on member live events and the JSON shapes they carry.
 * A caller opens a live with a CreateLiveRequest built from a LiveEventConfig, reads its state
 * back as a LiveResponse, and changes title, synopsis, listing or status with an
 * UpdateLiveRequest. Each method only returns a Call, and nothing is sent until that Call is
 * executed or enqueued. ErrorResponse reads the body of a failed call and can pull a live id out
 * of its error text.
 */
package io.privobex.android.sdk.streaming.http;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import io.privobex.android.sdk.streaming.LiveEventConfig;
import io.privobex.android.sdk.streaming.Profile;
import io.privobex.android.sdk.streaming.Resolution;
import io.privobex.android.sdk.streaming.internal.LiveEventStatus;
import io.privobex.android.sdk.streaming.internal.Projection;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamEndPoint {

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL, including the
     * base URL's own path.
     */
    @POST("api/v1/member/lives")
    Call<LiveResponse> createLive(@Body CreateLiveRequest createLiveRequest);

    /**
     * Because of the leading slash, Retrofit resolves this path against the host root instead of
     * the base URL's path. The fixed includes=owner query goes out with every request, and the
     * token travels as a query parameter, not as a header.
     */
    @GET("/api/v1/member/lives/{id}?includes=owner")
    Call<LiveResponse> getLiveWithOwner(@Path("id") String id, @Query("X-App-Token") String token);

    /**
     * Sends only what the UpdateLiveRequest holds. With the status-only constructor, title,
     * synopsis and listed are null.
     */
    @PUT("api/v1/member/lives/{id}")
    Call<LiveResponse> updateLive(@Path("id") String id, @Body UpdateLiveRequest updateLiveRequest);

    /**
     * No field carries a name annotation, so the field names, snake_case included, are the JSON
     * keys as they stand. status and highest_resolution are read into the SDK's own types.
     */
    class LiveResponse {
        public String id;
        public String account_id;
        public String title;
        public String synopsis;
        public CoverImage cover_image;
        public CoverImage thumbnail_urls;
        public String cover_url;
        public String poster_url;
        public String stream_key;
        public String stream_url;
        public String stream_server_url;
        public String embed_url;
        public String start_time;
        public String ended_at;
        public String created_at;
        public String updated_at;
        public LiveEventStatus status;
        public String startedAt;
        public boolean available;
        public boolean listed;
        public Category category;
        public Owner owner;
        public Resolution highest_resolution;
        public Projection projection;
    }

    class CoverImage {
        public String url;
    }

    /**
     * listed is a boxed Boolean here, unlike the primitive in CreateLiveRequest, so a request can
     * leave it null along with title and synopsis.
     */
    class UpdateLiveRequest {
        private final String title;
        private final String synopsis;
        private final Boolean listed;
        private final LiveEventStatus status;

        public UpdateLiveRequest(LiveEventStatus status) {
            this(null, null, null, status);
        }

        public UpdateLiveRequest(String title, String synopsis, Boolean listed, LiveEventStatus status) {
            this.title = title;
            this.synopsis = synopsis;
            this.listed = listed;
            this.status = status;
        }
    }

    class CreateLiveRequest {
        private final String title;
        private final String synopsis;
        private final boolean listed;
        private final Category category;
        private final String profile;
        private final boolean vod_listed;
        private final boolean vod_available;
        private final boolean vod_merge;
        private final boolean dvr_enabled;


        public CreateLiveRequest(LiveEventConfig config) {
            title = config.getTitle();
            synopsis = config.getSynopsis();
            listed = config.getListed();
            final Integer categoryId = config.getCategory();
            // The category goes out as an object that carries only its id. It is null when the
            // config has no category.
            category = categoryId != null ? new Category(categoryId) : null;
            // The chosen Profile is sent as its toString text.
            profile = getProfile(config).toString();
            vod_listed = config.getVodListed();
            vod_available = config.getVodAvailable();
            vod_merge = config.getVodMerge();
            dvr_enabled = config.getDvrEnabled();
        }

        private Profile getProfile (LiveEventConfig config) {
            /* An explicit profile wins; otherwise it is derived from the
             * highest resolution. _720P is the default. */
            Resolution highestResolution = config.getHighestResolution();
            Profile profile = config.getProfile();

            if (profile != null) {
                return profile;
            } else if (highestResolution != null) {
                switch (highestResolution) {
                    case _360p:
                        profile = Profile._360P;
                        break;
                    case _720p:
                        profile = Profile._720P;
                        break;
                    case _1080p:
                        // A 1080p ceiling has no profile of its own and maps to _720P_AND_SOURCE.
                        // Any resolution value other than the three listed falls to _720P in the
                        // default branch.
                        profile = Profile._720P_AND_SOURCE;
                        break;
                    default:
                        profile = Profile._720P;
                }
            } else {
                profile = Profile._720P;
            }

            return profile;
        }
    }

    class Category {
        public Integer id;
        public String name;
        public String description;
        public Integer lives_count;
        public Integer video_count;
        public Integer playlists_count;
        public Integer total_count;
        /**
         * default is a Java keyword and cannot be a field name, so the JSON key is mapped onto
         * isDefault.
         */
        @Json(name = "default")
        public boolean isDefault;
        public String created_at;
        public String updated_at;
        public Integer parent_id;

        public Category(Integer id) {
            this.id = id;
        }
    }

    class Owner {
        public String id;
    }

    class ErrorResponse {
        private static final String LIVE_ID_PREFIX = "live_id:";
        public String error;

        /**
         * Returns the first id after the live_id: marker, or null when the error is null, empty or
         * has no marker. For example, "exists live_id:[a1, b2]" leaves "[a1, b2]". Removing the
         * brackets and trimming gives "a1, b2", and splitting on commas returns "a1".
         */
        public String parseLiveId() {
            if (TextUtils.isEmpty(error)) {
                return null;
            }
            if (error.contains(LIVE_ID_PREFIX)) {
                int startIndex = error.indexOf(LIVE_ID_PREFIX);
                String liveIdStr = error.substring(startIndex + LIVE_ID_PREFIX.length());
                liveIdStr = liveIdStr.replace("[", "")
                        .replace("]", "").trim();
                String[] liveIds = liveIdStr.split(",");
                return liveIds[0]; // first live id only
            }
            return null;
        }
    }
}
