/*
 * Describes the one tracking request: a GET of v1/t/1.gif, resolved against the base URL the
 * caller's Retrofit was built with, with every event value carried in the query string.
 */
package io.privobex.android.sdk.media.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RevealerEndPoint {
    /**
     * Boxed arguments passed as null are left out of the query, so each event sends only what it
     * sets; ts is a primitive and is always sent. The annotation strings are the names sent on the
     * wire, so they must stay fixed even if the Java parameter names change.
     */
    @GET("v1/t/1.gif")
    Call<ResponseBody> dataCollect(@Query("account") String accountId,
                                   @Query("video") String videoId,
                                   @Query("plist") String playlistId,
                                   @Query("uid") String userId,
                                   @Query("event") String event,
                                   @Query("start") Integer start,
                                   @Query("end") Integer end,
                                   @Query("auto") Integer auto,
                                   @Query("ts") long ts,
                                   @Query("session") String session,
                                   @Query("mode") String mode,
                                   @Query("videoname") String videoname,
                                   @Query("category") String category,
                                   @Query("tag") String tag,
                                   @Query("broadcast_start") Long broadcastStart,
                                   @Query("c") String channelId,
                                   @Query("bar") Integer bar,
                                   @Query("edge") String edge,
                                   @Query("latitude") Double latitude,
                                   @Query("longitude") Double longitude,
                                   @Query("b_start") Long bufferStart,
                                   @Query("b_end") Long bufferEnd);
}
