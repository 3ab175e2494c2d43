/*
 * Wraps the views of the activity_post layout in one object so callers reach each child through a
 * typed final field instead of repeated id lookups. The two inflate methods build the view tree
 * from the layout resource and hand its root to bind, which looks up every child by id in a fixed
 * order, stops at the first id it cannot find, and throws with that id's resource name. When every
 * lookup succeeds, bind passes the root and all found views to the private constructor, which only
 * stores them. The root itself is cast to LinearLayout and is exposed both through getRoot and
 * through rootPostLinearLayout, and no field can be reassigned after construction.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * Implementing ViewBinding obliges the class to offer getRoot, so code that only knows the
 * interface can still reach the top of the tree, for example to pass it to setContentView.
 */
public final class ActivityPostBinding implements ViewBinding {
  /**
   * Holds the same object as rootPostLinearLayout, because bind passes the one cast root view for
   * both constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addImageConstraintLayout;

  @NonNull
  public final ImageView addImageImageView;

  @NonNull
  public final TextView addImageTextView;

  @NonNull
  public final ConstraintLayout addVideoConstraintLayout;

  @NonNull
  public final ImageView addVideoImageView;

  @NonNull
  public final ConstraintLayout addVideoInputConstraintLayout;

  @NonNull
  public final TextView addVideoTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout bottomOptionsConstraintLayout;

  @NonNull
  public final ImageView clearVideoInputImageView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView copiedTextTextView;

  @NonNull
  public final ConstraintLayout imagePreviewConstraintLayout;

  @NonNull
  public final ImageView imageView81;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View lockAddImageView;

  @NonNull
  public final View lockAddVideoView;

  @NonNull
  public final ConstraintLayout pasteCopiedTextConstraintLayout;

  @NonNull
  public final TextView pasteCopiedTextTextView;

  @NonNull
  public final TextView postTextView;

  /**
   * A ConstraintLayout Group owns no drawing of its own; changing its visibility applies to every
   * view it references, so one call can show or hide a whole preview slot.
   */
  @NonNull
  public final Group preview1Group;

  @NonNull
  public final ImageView preview1ImageView;

  @NonNull
  public final Group preview2Group;

  @NonNull
  public final ImageView preview2ImageView;

  @NonNull
  public final Group preview3Group;

  @NonNull
  public final ImageView preview3ImageView;

  @NonNull
  public final ImageView removePreview1ImageView;

  @NonNull
  public final ImageView removePreview2ImageView;

  @NonNull
  public final ImageView removePreview3ImageView;

  @NonNull
  public final ImageView removeVideoImageView;

  /**
   * Not found by id: bind fills it by casting the root itself, so it never has its own
   * missing-view check and always equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootPostLinearLayout;

  /**
   * Nothing here gives this list an adapter or a layout manager, so it shows no items until the
   * caller sets both.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView textView276;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final EditText videoInputEditText;

  @NonNull
  public final TextView videoInputFinishTextView;

  @NonNull
  public final ConstraintLayout videoPreviewConstraintLayout;

  @NonNull
  public final ImageView videoPreviewImageView;

  @NonNull
  public final View view48;

  @NonNull
  public final View view49;

  @NonNull
  public final View view50;

  @NonNull
  public final View view51;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view; that is what makes the NonNull marks on the fields hold. The
   * argument order in bind's call must match this parameter list exactly, since many parameters
   * share a type and a swap would still compile.
   */
  private ActivityPostBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addImageConstraintLayout, @NonNull ImageView addImageImageView,
      @NonNull TextView addImageTextView, @NonNull ConstraintLayout addVideoConstraintLayout,
      @NonNull ImageView addVideoImageView,
      @NonNull ConstraintLayout addVideoInputConstraintLayout,
      @NonNull TextView addVideoTextView, @NonNull ImageView backImageView,
      @NonNull ConstraintLayout bottomOptionsConstraintLayout,
      @NonNull ImageView clearVideoInputImageView, @NonNull EditText contentEditText,
      @NonNull TextView copiedTextTextView,
      @NonNull ConstraintLayout imagePreviewConstraintLayout, @NonNull ImageView imageView81,
      @NonNull View lockAddImageView, @NonNull View lockAddVideoView,
      @NonNull ConstraintLayout pasteCopiedTextConstraintLayout,
      @NonNull TextView pasteCopiedTextTextView, @NonNull TextView postTextView,
      @NonNull Group preview1Group, @NonNull ImageView preview1ImageView,
      @NonNull Group preview2Group, @NonNull ImageView preview2ImageView,
      @NonNull Group preview3Group, @NonNull ImageView preview3ImageView,
      @NonNull ImageView removePreview1ImageView, @NonNull ImageView removePreview2ImageView,
      @NonNull ImageView removePreview3ImageView, @NonNull ImageView removeVideoImageView,
      @NonNull LinearLayout rootPostLinearLayout, @NonNull RecyclerView tagRecyclerView,
      @NonNull TextView textView276, @NonNull TextView textView37,
      @NonNull EditText videoInputEditText, @NonNull TextView videoInputFinishTextView,
      @NonNull ConstraintLayout videoPreviewConstraintLayout,
      @NonNull ImageView videoPreviewImageView, @NonNull View view48, @NonNull View view49,
      @NonNull View view50, @NonNull View view51) {
    // Only stores references; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.addImageConstraintLayout = addImageConstraintLayout;
    this.addImageImageView = addImageImageView;
    this.addImageTextView = addImageTextView;
    this.addVideoConstraintLayout = addVideoConstraintLayout;
    this.addVideoImageView = addVideoImageView;
    this.addVideoInputConstraintLayout = addVideoInputConstraintLayout;
    this.addVideoTextView = addVideoTextView;
    this.backImageView = backImageView;
    this.bottomOptionsConstraintLayout = bottomOptionsConstraintLayout;
    this.clearVideoInputImageView = clearVideoInputImageView;
    this.contentEditText = contentEditText;
    this.copiedTextTextView = copiedTextTextView;
    this.imagePreviewConstraintLayout = imagePreviewConstraintLayout;
    this.imageView81 = imageView81;
    this.lockAddImageView = lockAddImageView;
    this.lockAddVideoView = lockAddVideoView;
    this.pasteCopiedTextConstraintLayout = pasteCopiedTextConstraintLayout;
    this.pasteCopiedTextTextView = pasteCopiedTextTextView;
    this.postTextView = postTextView;
    this.preview1Group = preview1Group;
    this.preview1ImageView = preview1ImageView;
    this.preview2Group = preview2Group;
    this.preview2ImageView = preview2ImageView;
    this.preview3Group = preview3Group;
    this.preview3ImageView = preview3ImageView;
    this.removePreview1ImageView = removePreview1ImageView;
    this.removePreview2ImageView = removePreview2ImageView;
    this.removePreview3ImageView = removePreview3ImageView;
    this.removeVideoImageView = removeVideoImageView;
    this.rootPostLinearLayout = rootPostLinearLayout;
    this.tagRecyclerView = tagRecyclerView;
    this.textView276 = textView276;
    this.textView37 = textView37;
    this.videoInputEditText = videoInputEditText;
    this.videoInputFinishTextView = videoInputFinishTextView;
    this.videoPreviewConstraintLayout = videoPreviewConstraintLayout;
    this.videoPreviewImageView = videoPreviewImageView;
    this.view48 = view48;
    this.view49 = view49;
    this.view50 = view50;
    this.view51 = view51;
  }

  /**
   * The return type is narrowed from the interface's View to LinearLayout, which is valid because
   * bind has already cast the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent; with a null parent the inflater cannot build layout params
   * for the root, so any layout_ attributes on the root are dropped until the tree is added to a
   * container.
   */
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, since addView is then
   * called on it.
   */
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, even when the caller asks for it, so the returned view
    // is the layout's own root rather than the parent; passing parent anyway still lets the
    // inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    // Attaching by hand after inflation keeps the same result as attaching during inflation while
    // letting bind receive the root it expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id in id before looking it up, so whichever lookup fails leaves its id
   * behind for the message after the block. Lookups run in the order written, so when several
   * views are absent only the first one in this order is reported. For example, if the first ten
   * lookups succeed and content_editText is not in the tree, the block exits with id set to that
   * id and the thrown message ends with its full resource name.
   */
  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A break from anywhere in this block jumps to the code after it; falling off its end never
    // happens because the last step returns.
    missingId: {
      id = R.id.add_image_constraintLayout;
      // findViewById checks the view it is called on and then searches its descendants, so a
      // nested child anywhere under the root is found.
      ConstraintLayout addImageConstraintLayout = rootView.findViewById(id);
      if (addImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_image_imageView;
      ImageView addImageImageView = rootView.findViewById(id);
      if (addImageImageView == null) {
        break missingId;
      }

      id = R.id.add_image_textView;
      TextView addImageTextView = rootView.findViewById(id);
      if (addImageTextView == null) {
        break missingId;
      }

      id = R.id.add_video_constraintLayout;
      ConstraintLayout addVideoConstraintLayout = rootView.findViewById(id);
      if (addVideoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_video_imageView;
      ImageView addVideoImageView = rootView.findViewById(id);
      if (addVideoImageView == null) {
        break missingId;
      }

      id = R.id.add_video_input_constraintLayout;
      ConstraintLayout addVideoInputConstraintLayout = rootView.findViewById(id);
      if (addVideoInputConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_video_textView;
      TextView addVideoTextView = rootView.findViewById(id);
      if (addVideoTextView == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottom_options_constraintLayout;
      ConstraintLayout bottomOptionsConstraintLayout = rootView.findViewById(id);
      if (bottomOptionsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.clear_video_input_imageView;
      ImageView clearVideoInputImageView = rootView.findViewById(id);
      if (clearVideoInputImageView == null) {
        break missingId;
      }

      id = R.id.content_editText;
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.copied_text_textView;
      TextView copiedTextTextView = rootView.findViewById(id);
      if (copiedTextTextView == null) {
        break missingId;
      }

      id = R.id.image_preview_constraintLayout;
      ConstraintLayout imagePreviewConstraintLayout = rootView.findViewById(id);
      if (imagePreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView81;
      ImageView imageView81 = rootView.findViewById(id);
      if (imageView81 == null) {
        break missingId;
      }

      id = R.id.lock_add_image_view;
      View lockAddImageView = rootView.findViewById(id);
      if (lockAddImageView == null) {
        break missingId;
      }

      id = R.id.lock_add_video_view;
      View lockAddVideoView = rootView.findViewById(id);
      if (lockAddVideoView == null) {
        break missingId;
      }

      id = R.id.paste_copied_text_constraintLayout;
      ConstraintLayout pasteCopiedTextConstraintLayout = rootView.findViewById(id);
      if (pasteCopiedTextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.paste_copied_text_textView;
      TextView pasteCopiedTextTextView = rootView.findViewById(id);
      if (pasteCopiedTextTextView == null) {
        break missingId;
      }

      id = R.id.post_textView;
      TextView postTextView = rootView.findViewById(id);
      if (postTextView == null) {
        break missingId;
      }

      // A Group is found by id like any other child, so a layout without it fails here in the same
      // way as a missing view.
      id = R.id.preview1_group;
      Group preview1Group = rootView.findViewById(id);
      if (preview1Group == null) {
        break missingId;
      }

      id = R.id.preview1_imageView;
      ImageView preview1ImageView = rootView.findViewById(id);
      if (preview1ImageView == null) {
        break missingId;
      }

      id = R.id.preview2_group;
      Group preview2Group = rootView.findViewById(id);
      if (preview2Group == null) {
        break missingId;
      }

      id = R.id.preview2_imageView;
      ImageView preview2ImageView = rootView.findViewById(id);
      if (preview2ImageView == null) {
        break missingId;
      }

      id = R.id.preview3_group;
      Group preview3Group = rootView.findViewById(id);
      if (preview3Group == null) {
        break missingId;
      }

      id = R.id.preview3_imageView;
      ImageView preview3ImageView = rootView.findViewById(id);
      if (preview3ImageView == null) {
        break missingId;
      }

      id = R.id.remove_preview1_imageView;
      ImageView removePreview1ImageView = rootView.findViewById(id);
      if (removePreview1ImageView == null) {
        break missingId;
      }

      id = R.id.remove_preview2_imageView;
      ImageView removePreview2ImageView = rootView.findViewById(id);
      if (removePreview2ImageView == null) {
        break missingId;
      }

      id = R.id.remove_preview3_imageView;
      ImageView removePreview3ImageView = rootView.findViewById(id);
      if (removePreview3ImageView == null) {
        break missingId;
      }

      id = R.id.remove_video_imageView;
      ImageView removeVideoImageView = rootView.findViewById(id);
      if (removeVideoImageView == null) {
        break missingId;
      }

      // The cast is unchecked: if the layout's top view is not a LinearLayout this throws
      // ClassCastException, not the missing-view error, and it happens before the remaining
      // lookups run.
      LinearLayout rootPostLinearLayout = (LinearLayout) rootView;

      // Lookups continue after the cast, so a missing view later in the list is still reported by
      // id rather than masked by the cast.
      id = R.id.tag_recyclerView;
      RecyclerView tagRecyclerView = rootView.findViewById(id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView276;
      TextView textView276 = rootView.findViewById(id);
      if (textView276 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = rootView.findViewById(id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.video_input_editText;
      EditText videoInputEditText = rootView.findViewById(id);
      if (videoInputEditText == null) {
        break missingId;
      }

      id = R.id.video_input_finish_textView;
      TextView videoInputFinishTextView = rootView.findViewById(id);
      if (videoInputFinishTextView == null) {
        break missingId;
      }

      id = R.id.video_preview_constraintLayout;
      ConstraintLayout videoPreviewConstraintLayout = rootView.findViewById(id);
      if (videoPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.video_preview_imageView;
      ImageView videoPreviewImageView = rootView.findViewById(id);
      if (videoPreviewImageView == null) {
        break missingId;
      }

      // These last four plain View lookups match any view class, so only a missing id, never a
      // wrong type, stops them.
      id = R.id.view48;
      View view48 = rootView.findViewById(id);
      if (view48 == null) {
        break missingId;
      }

      id = R.id.view49;
      View view49 = rootView.findViewById(id);
      if (view49 == null) {
        break missingId;
      }

      id = R.id.view50;
      View view50 = rootView.findViewById(id);
      if (view50 == null) {
        break missingId;
      }

      id = R.id.view51;
      View view51 = rootView.findViewById(id);
      if (view51 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every argument is non-null; rootView is cast
      // once more for the first parameter and the earlier cast is reused for rootPostLinearLayout.
      return new ActivityPostBinding((LinearLayout) rootView, addImageConstraintLayout,
          addImageImageView, addImageTextView, addVideoConstraintLayout, addVideoImageView,
          addVideoInputConstraintLayout, addVideoTextView, backImageView,
          bottomOptionsConstraintLayout, clearVideoInputImageView, contentEditText,
          copiedTextTextView, imagePreviewConstraintLayout, imageView81, lockAddImageView,
          lockAddVideoView, pasteCopiedTextConstraintLayout, pasteCopiedTextTextView, postTextView,
          preview1Group, preview1ImageView, preview2Group, preview2ImageView, preview3Group,
          preview3ImageView, removePreview1ImageView, removePreview2ImageView,
          removePreview3ImageView, removeVideoImageView, rootPostLinearLayout, tagRecyclerView,
          textView276, textView37, videoInputEditText, videoInputFinishTextView,
          videoPreviewConstraintLayout, videoPreviewImageView, view48, view49, view50, view51);
    }
    // Reached only through a break, so id holds the one failed lookup; getResourceName yields the
    // package, type and entry name, such as a package prefix followed by id/post_textView, and
    // throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partial binding, means callers never hold an instance
    // whose fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
