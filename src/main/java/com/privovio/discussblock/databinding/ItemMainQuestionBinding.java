/*
 * Gives typed access to the views of the item_main_question layout, which has author, level, time,
 * content, tag list and collect-count parts plus two included preview sub-layouts. inflate builds
 * the view tree and passes it to bind. bind checks each required id in a fixed order, wraps each
 * included layout in its own binding, and only then calls the private constructor. The instance
 * keeps nothing but these final references, and getRoot returns the top ConstraintLayout for use
 * as the list item view.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemMainQuestionBinding implements ViewBinding {
  /**
   * This is the root of the bound tree and the value getRoot returns. bind casts its argument to
   * ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final Barrier barrier29;

  @NonNull
  public final ImageView coinImageView;

  /**
   * Unlike its neighbours, this is typed as a plain View, so no TextView or ImageView methods are
   * available through this field.
   */
  @NonNull
  public final View collectClickView;

  @NonNull
  public final TextView collectCountTextView;

  @NonNull
  public final ImageView collectImageView;

  @NonNull
  public final TextView followAuthorTextView;

  /**
   * Holds a nested binding for an included layout rather than the included root view. It is built
   * from the view that carries the include's id.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final TextView questionStateTextView;

  @NonNull
  public final RecyclerView stockTagRecyclerView;

  /**
   * Holds the second nested binding, built the same way as imagePreviewInclude.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * The constructor is private, so instances come only from bind, after all seventeen required
   * lookups have returned non-null. Arguments are stored without change.
   */
  private ItemMainQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier29,
      @NonNull ImageView coinImageView, @NonNull View collectClickView,
      @NonNull TextView collectCountTextView, @NonNull ImageView collectImageView,
      @NonNull TextView followAuthorTextView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull ImageView imageView50, @NonNull TextView levelTextView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull TextView questionStateTextView, @NonNull RecyclerView stockTagRecyclerView,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier29 = barrier29;
    this.coinImageView = coinImageView;
    this.collectClickView = collectClickView;
    this.collectCountTextView = collectCountTextView;
    this.collectImageView = collectImageView;
    this.followAuthorTextView = followAuthorTextView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.imageView50 = imageView50;
    this.levelTextView = levelTextView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.questionStateTextView = questionStateTextView;
    this.stockTagRecyclerView = stockTagRecyclerView;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout root itself, which bind needs. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_main_question, parent, false);
    // When true, the root is added by hand, so parent must then be non-null or the addView call
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming exactly the view
    // that was missing. For example, if question_state_textView is absent, the fifteen lookups
    // before it succeed, the break fires, and the message reports that id's resource name.
    missingId: {
      id = R.id.article_content_textView;
      TextView articleContentTextView = rootView.findViewById(id);
      if (articleContentTextView == null) {
        break missingId;
      }

      id = R.id.author_avatar_imageView;
      ImageView authorAvatarImageView = rootView.findViewById(id);
      if (authorAvatarImageView == null) {
        break missingId;
      }

      id = R.id.author_name_textView;
      TextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.barrier29;
      Barrier barrier29 = rootView.findViewById(id);
      if (barrier29 == null) {
        break missingId;
      }

      id = R.id.coin_imageView;
      ImageView coinImageView = rootView.findViewById(id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.collect_click_view;
      View collectClickView = rootView.findViewById(id);
      if (collectClickView == null) {
        break missingId;
      }

      id = R.id.collect_count_textView;
      TextView collectCountTextView = rootView.findViewById(id);
      if (collectCountTextView == null) {
        break missingId;
      }

      id = R.id.collect_imageView;
      ImageView collectImageView = rootView.findViewById(id);
      if (collectImageView == null) {
        break missingId;
      }

      id = R.id.follow_author_textView;
      TextView followAuthorTextView = rootView.findViewById(id);
      if (followAuthorTextView == null) {
        break missingId;
      }

      id = R.id.image_preview_include;
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // The nested binding is built as soon as its include is found, before the remaining lookups
      // run.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = R.id.imageView50;
      ImageView imageView50 = rootView.findViewById(id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.more_imageView;
      ImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.post_time_textView;
      TextView postTimeTextView = rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      id = R.id.question_state_textView;
      TextView questionStateTextView = rootView.findViewById(id);
      if (questionStateTextView == null) {
        break missingId;
      }

      id = R.id.stock_tag_recyclerView;
      RecyclerView stockTagRecyclerView = rootView.findViewById(id);
      if (stockTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The cast to ConstraintLayout comes last. A root of another class throws ClassCastException
      // here, not the missing-view exception.
      return new ItemMainQuestionBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier29, coinImageView, collectClickView,
          collectCountTextView, collectImageView, followAuthorTextView, binding_imagePreviewInclude,
          imageView50, levelTextView, moreImageView, postTimeTextView, questionStateTextView,
          stockTagRecyclerView, binding_videoPreviewInclude);
    }
    // The numeric id is converted to its resource name so that the NullPointerException message
    // says which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
