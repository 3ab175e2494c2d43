/*
 * Binds the views of community_layout_live_stream_post, a layout with a ConstraintLayout root and
 * a nested ConstraintLayout among its children, to fourteen typed fields. inflate inflates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up every child
 * by ID in field order, breaks out at the first absent one, and reports that ID in a
 * NullPointerException. Only when all fourteen are found does it call the private constructor, so
 * a returned binding never holds a null field. The root itself is reachable only through getRoot.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutLiveStreamPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing; it is a position that other views in the layout constrain against,
   * so moving it moves those views.
   */
  @NonNull
  public final Guideline liveSteamOnlineCountInfoStartGuideline;

  /**
   * A nested ConstraintLayout found by its own ID, a different object from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout liveStreamCountDownContraintLayout;

  @NonNull
  public final ImageView liveStreamCountDownIconImageView;

  @NonNull
  public final TextView liveStreamCountDownTimeTextView;

  @NonNull
  public final TextView liveStreamCountDownTitleTextView;

  @NonNull
  public final TextView liveStreamOnlineCountInfoTextView;

  @NonNull
  public final TextView liveStreamOnlineCountTextView;

  @NonNull
  public final ImageView liveStreamPreviewImageView;

  /**
   * Held as a plain View because bind looks it up without a narrower type, so a view of any class
   * may carry this ID.
   */
  @NonNull
  public final View liveStreamPreviewMaskView;

  @NonNull
  public final TextView liveStreamStatusTextView;

  @NonNull
  public final TextView liveStreamTimeInfoTextView;

  @NonNull
  public final TextView liveStreamTimeTextView;

  @NonNull
  public final TextView liveStreamTitleTextView;

  @NonNull
  public final ImageView liveStreamVipOnlyImageView;

  /**
   * Stores the references unchecked; bind calls it only after all fourteen lookups have returned
   * views.
   */
  private CommunityLayoutLiveStreamPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline liveSteamOnlineCountInfoStartGuideline,
      @NonNull ConstraintLayout liveStreamCountDownContraintLayout,
      @NonNull ImageView liveStreamCountDownIconImageView,
      @NonNull TextView liveStreamCountDownTimeTextView,
      @NonNull TextView liveStreamCountDownTitleTextView,
      @NonNull TextView liveStreamOnlineCountInfoTextView,
      @NonNull TextView liveStreamOnlineCountTextView, @NonNull ImageView liveStreamPreviewImageView,
      @NonNull View liveStreamPreviewMaskView, @NonNull TextView liveStreamStatusTextView,
      @NonNull TextView liveStreamTimeInfoTextView, @NonNull TextView liveStreamTimeTextView,
      @NonNull TextView liveStreamTitleTextView, @NonNull ImageView liveStreamVipOnlyImageView) {
    this.rootView = rootView;
    this.liveSteamOnlineCountInfoStartGuideline = liveSteamOnlineCountInfoStartGuideline;
    this.liveStreamCountDownContraintLayout = liveStreamCountDownContraintLayout;
    this.liveStreamCountDownIconImageView = liveStreamCountDownIconImageView;
    this.liveStreamCountDownTimeTextView = liveStreamCountDownTimeTextView;
    this.liveStreamCountDownTitleTextView = liveStreamCountDownTitleTextView;
    this.liveStreamOnlineCountInfoTextView = liveStreamOnlineCountInfoTextView;
    this.liveStreamOnlineCountTextView = liveStreamOnlineCountTextView;
    this.liveStreamPreviewImageView = liveStreamPreviewImageView;
    this.liveStreamPreviewMaskView = liveStreamPreviewMaskView;
    this.liveStreamStatusTextView = liveStreamStatusTextView;
    this.liveStreamTimeInfoTextView = liveStreamTimeInfoTextView;
    this.liveStreamTimeTextView = liveStreamTimeTextView;
    this.liveStreamTitleTextView = liveStreamTitleTextView;
    this.liveStreamVipOnlyImageView = liveStreamVipOnlyImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLiveStreamPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLiveStreamPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root, not parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.community_layout_live_stream_post, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLiveStreamPostBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Every lookup writes id before its null check. For example, if both
    // live_stream_status_textView and live_stream_title_textView are absent, the status view is
    // checked first, so its ID is the one reported.
    missingId: {
      id = R.id.live_steam_online_count_info_start_guideline;
      Guideline liveSteamOnlineCountInfoStartGuideline = rootView.findViewById(id);
      if (liveSteamOnlineCountInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.live_stream_count_down_contraintLayout;
      // The generic findViewById result is cast on assignment, so a view with this ID that is not
      // a ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout liveStreamCountDownContraintLayout = rootView.findViewById(id);
      if (liveStreamCountDownContraintLayout == null) {
        break missingId;
      }

      id = R.id.live_stream_count_down_icon_imageView;
      ImageView liveStreamCountDownIconImageView = rootView.findViewById(id);
      if (liveStreamCountDownIconImageView == null) {
        break missingId;
      }

      id = R.id.live_stream_count_down_time_textView;
      TextView liveStreamCountDownTimeTextView = rootView.findViewById(id);
      if (liveStreamCountDownTimeTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_count_down_title_textView;
      TextView liveStreamCountDownTitleTextView = rootView.findViewById(id);
      if (liveStreamCountDownTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_online_count_info_textView;
      TextView liveStreamOnlineCountInfoTextView = rootView.findViewById(id);
      if (liveStreamOnlineCountInfoTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_online_count_textView;
      TextView liveStreamOnlineCountTextView = rootView.findViewById(id);
      if (liveStreamOnlineCountTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_preview_imageView;
      ImageView liveStreamPreviewImageView = rootView.findViewById(id);
      if (liveStreamPreviewImageView == null) {
        break missingId;
      }

      id = R.id.live_stream_preview_mask_view;
      View liveStreamPreviewMaskView = rootView.findViewById(id);
      if (liveStreamPreviewMaskView == null) {
        break missingId;
      }

      id = R.id.live_stream_status_textView;
      TextView liveStreamStatusTextView = rootView.findViewById(id);
      if (liveStreamStatusTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_time_info_textView;
      TextView liveStreamTimeInfoTextView = rootView.findViewById(id);
      if (liveStreamTimeInfoTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_time_textView;
      TextView liveStreamTimeTextView = rootView.findViewById(id);
      if (liveStreamTimeTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_title_textView;
      TextView liveStreamTitleTextView = rootView.findViewById(id);
      if (liveStreamTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_stream_vip_only_imageView;
      ImageView liveStreamVipOnlyImageView = rootView.findViewById(id);
      if (liveStreamVipOnlyImageView == null) {
        break missingId;
      }

      // Every local here is non-null, and the root is cast to ConstraintLayout only now, after all
      // fourteen lookups.
      return new CommunityLayoutLiveStreamPostBinding((ConstraintLayout) rootView,
          liveSteamOnlineCountInfoStartGuideline, liveStreamCountDownContraintLayout,
          liveStreamCountDownIconImageView, liveStreamCountDownTimeTextView,
          liveStreamCountDownTitleTextView, liveStreamOnlineCountInfoTextView,
          liveStreamOnlineCountTextView, liveStreamPreviewImageView, liveStreamPreviewMaskView,
          liveStreamStatusTextView, liveStreamTimeInfoTextView, liveStreamTimeTextView,
          liveStreamTitleTextView, liveStreamVipOnlyImageView);
    }
    // Reached only through a break, so id is the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
