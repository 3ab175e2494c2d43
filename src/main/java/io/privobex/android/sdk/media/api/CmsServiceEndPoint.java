/*
 * Declares the GET requests for live streams, videos, playlists, categories and viewing history,
 * and the classes that hold their response data. Fixed query text written into a path, such as an
 * includes list or page=1, is sent with every call alongside any @Query arguments. The @Url
 * methods instead request a URL the caller supplies. Field names use the response's snake_case
 * keys, so under a name-matching converter such as Moshi, renaming a field changes which key it
 * reads.
 */
package io.privobex.android.sdk.media.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CmsServiceEndPoint {
  /**
   * Same path as the playback call, but with a different includes list: browsing asks for videos
   * and chatroom, while playback asks for ad_tag, sync_status_url_anatomy and
   * ccu_statistic_summary, so different fields come back filled.
   */
  @GET("/api/v1/member/lives/{id}?includes=videos,statistic_summary,chatroom")
  Call<LiveVideoDetail> getLiveVideoDetailInBrowsing(@Path("id") String videoId);

  @GET("/api/v1/member/lives/{id}?includes=ad_tag,sync_status_url_anatomy,statistic_summary,ccu_statistic_summary")
  Call<LiveVideoDetail> getLiveVideoDetailInPlayback(@Path("id") String videoId);

  @GET("/api/v1/member/lives/{id}/rtmp_edge_stream")
  Call<RtmpEdgeStream> getLiveVideoRtmpEdgeStream(@Path("id") String id);

  /**
   * Always page 1 of listed, available lives. Retrofit leaves a null argument out of the query, so
   * only the filters actually given are applied.
   */
  @GET("/api/v1/member/lives?page=1&listed=true&available=true")
  Call<LiveVideoDetail[]> getLiveVideoInfo(@Query("sort") String sort,
                                           @Query("owner_member_id") String ownerId,
                                           @Query("category_ids") String categoryIds,
                                           @Query("status") String broadcastStatus,
                                           @Query("types") String types);

  @GET("/api/v1/member/videos/{id}?includes=ad_tag,statistic_summary,text_tracks")
  Call<VideoDetail> getVideoDetail(@Path("id") String videoId);

  @GET("/api/v1/member/videos?page=1&listed=true&available=true")
  Call<VideoDetail[]> getVideoInfo(@Query("sort") String sort,
                                   @Query("owner_member_id") String ownerId,
                                   @Query("category_ids") String categoryIds);

  @GET("/api/v1/member/playlists/{id}?includes=ad_tag")
  Call<Playlist> getPlaylist(@Path("id") String playlistId);

  /**
   * Returns at most the first 20 items; reaching later items needs getPlaylistItemInfoPaging with
   * a URL.
   */
  @GET("/api/v1/member/playlists/{id}/playlist_items?page=1&per_page=20")
  Call<PlaylistItem[]> getPlaylistItemInfo(@Path("id") String playlistId);

  @GET("/api/v1/member/playlists/{playlist_id}/playlist_items/{id}")
  Call<PlaylistItem> getPlaylistItemDetail(@Path("playlist_id") String playlistId,
                                           @Path("id") String videoId);

  @GET("/api/v1/member/categories")
  Call<Object[]> getCategories();

  @GET("/api/v1/member/viewing_history")
  Call<ViewingHistory> getViewingHistory();

  @GET
  Call<VideoDetail[]> getVideoInfoPaging(@Url String url);

  @GET
  Call<PlaylistItem[]> getPlaylistItemInfoPaging(@Url String url);

  @GET
  Call<LiveVideoDetail[]> getLiveVideoInfoPaging(@Url String url);

  @GET
  Call<Object[]> getCategories(@Url String url);

  class Playlist {
    public String id;
    public String title;
    public String synopsis;
    public String poster_url;
    public String ad_play_mode;
    public AdTag ad_tag;
  }

  class PlaylistItem {
    public String id;
    public String playlist_id;
    public String collector_url;
    public VideoDetail video;
    public boolean viewing_history_enabled;
  }

  class VideoDetail {
    public String id;
    public String title;
    public String synopsis;
    public String poster_url;
    public String stream_url;
    public String duration;
    public String account_id;
    public String collector_url;
    public AdTag ad_tag;
    public Map<String, Object> statistic_summary;
    public boolean viewing_history_enabled;
    public boolean available;
    public TextTrack[] text_tracks;
    public String created_at;
    public String projection;
    public String enc_aes_key;
    public String enc_aes_iv;
    public String enc_salt;
  }

  class Chatroom {
    public String account_id;
    public String name;
  }

  /**
   * Inherits every VideoDetail field, so one live response fills both sets.
   */
  class LiveVideoDetail extends VideoDetail {
    public String type;
    public String start_time;
    public String started_at;
    public String status;
    public boolean dvr_enabled;
    public String cover_url;
    public String rtmp_stream_url;

    public VideoDetail[] videos;
    public Chatroom chatroom;
    public UrlAnatomy sync_status_url_anatomy;
    public Map<String, Object> ccu_statistic_summary;
  }

  class AdTag {
    public String name;
    public String url;
  }

  class UrlAnatomy {
    public String host;
    public String path;
    public String query;
  }

  class RtmpEdgeStream {
    public String[] urls;
  }

  /**
   * A Parcel is read back in order, so writeToParcel and createFromParcel must list fields in the
   * same sequence; a new field goes at the same position in both.
   */
  class TextTrack implements Parcelable {
    public String video_id;
    public String id;
    public String url;
    public String language;
    public String label;
    public String mime_type;
    public String created_at;
    public String updated_at;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.video_id);
      dest.writeString(this.id);
      dest.writeString(this.url);
      dest.writeString(this.language);
      dest.writeString(this.label);
      dest.writeString(this.mime_type);
      dest.writeString(this.created_at);
      dest.writeString(this.updated_at);
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild tracks and arrays of tracks from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator() {
      @Override
      public TextTrack createFromParcel(Parcel parcel) {
        TextTrack track = new TextTrack();
        track.video_id = parcel.readString();
        track.id = parcel.readString();
        track.url = parcel.readString();
        track.language = parcel.readString();
        track.label = parcel.readString();
        track.mime_type = parcel.readString();
        track.created_at = parcel.readString();
        track.updated_at = parcel.readString();
        return track;
      }

      @Override
      public TextTrack[] newArray(int size) {
        return new TextTrack[size];
      }
    };
  }

  class ViewingHistory {
    public String video_id;
    public String member_id;
    public int position;
  }
}
