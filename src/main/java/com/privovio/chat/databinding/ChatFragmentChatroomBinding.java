/*
 * Binds the chat room fragment layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up eighteen child views by ID in a fixed order and stores them, with
 * the root, in an immutable holder. The root ConstraintLayout is exposed twice: through getRoot
 * and through the public chatRoomConstraintLayout field, which bind takes from the root itself
 * rather than by lookup. bind either returns a binding whose nineteen public fields are all
 * non-null or throws, naming the first view it could not find.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatFragmentChatroomBinding implements ViewBinding {
  /**
   * Holds the inflated or supplied root; bind has already cast it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatEditConstraintLayout;

  @NonNull
  public final FrameLayout chatLoadingFrameLayout;

  @NonNull
  public final ProgressBar chatProgressbar;

  /**
   * This is the same object as rootView. It gets no null check in bind because it is the root
   * passed in, not a lookup result.
   */
  @NonNull
  public final ConstraintLayout chatRoomConstraintLayout;

  @NonNull
  public final RecyclerView chatRoomMessageRecyclerView;

  @NonNull
  public final Guideline editTextRightGuideline;

  @NonNull
  public final ImageView gallaryImageView;

  @NonNull
  public final ImageView inputMessageImageView;

  @NonNull
  public final Space invisibleSpace;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ConstraintLayout networkErrorConstraintLayout;

  @NonNull
  public final ImageView networkErrorImageView;

  @NonNull
  public final TextView networkErrorTextView;

  @NonNull
  public final TextView onlinePeopleTextView;

  @NonNull
  public final Button reloadMessageButton;

  @NonNull
  public final ConstraintLayout stickerConstrainLayout;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final TextView toBottomTextView;

  @NonNull
  public final TextView topMessageTimeTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ChatFragmentChatroomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatEditConstraintLayout,
      @NonNull FrameLayout chatLoadingFrameLayout, @NonNull ProgressBar chatProgressbar,
      @NonNull ConstraintLayout chatRoomConstraintLayout,
      @NonNull RecyclerView chatRoomMessageRecyclerView,
      @NonNull Guideline editTextRightGuideline, @NonNull ImageView gallaryImageView,
      @NonNull ImageView inputMessageImageView, @NonNull Space invisibleSpace,
      @NonNull EditText messageEditText,
      @NonNull ConstraintLayout networkErrorConstraintLayout,
      @NonNull ImageView networkErrorImageView, @NonNull TextView networkErrorTextView,
      @NonNull TextView onlinePeopleTextView, @NonNull Button reloadMessageButton,
      @NonNull ConstraintLayout stickerConstrainLayout, @NonNull ImageView stickerImageView,
      @NonNull TextView toBottomTextView, @NonNull TextView topMessageTimeTextView) {
    this.rootView = rootView;
    this.chatEditConstraintLayout = chatEditConstraintLayout;
    this.chatLoadingFrameLayout = chatLoadingFrameLayout;
    this.chatProgressbar = chatProgressbar;
    this.chatRoomConstraintLayout = chatRoomConstraintLayout;
    this.chatRoomMessageRecyclerView = chatRoomMessageRecyclerView;
    this.editTextRightGuideline = editTextRightGuideline;
    this.gallaryImageView = gallaryImageView;
    this.inputMessageImageView = inputMessageImageView;
    this.invisibleSpace = invisibleSpace;
    this.messageEditText = messageEditText;
    this.networkErrorConstraintLayout = networkErrorConstraintLayout;
    this.networkErrorImageView = networkErrorImageView;
    this.networkErrorTextView = networkErrorTextView;
    this.onlinePeopleTextView = onlinePeopleTextView;
    this.reloadMessageButton = reloadMessageButton;
    this.stickerConstrainLayout = stickerConstrainLayout;
    this.stickerImageView = stickerImageView;
    this.toBottomTextView = toBottomTextView;
    this.topMessageTimeTextView = topMessageTimeTextView;
  }

  /**
   * Returns the object stored as chatRoomConstraintLayout, narrowed from ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the inflater drops the root's XML layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches by hand afterwards. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_fragment_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentChatroomBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. When a lookup returns null and breaks out of the
    // labeled block, id still holds that view's ID for the error message.
    int id;
    // The labeled block gives all failures one exit: any break jumps past the return to the
    // exception code below.
    missingId: {
      // Lookup order follows field order. So if both the edit area and the recycler view are
      // absent, the error names chat_edit_constraintLayout.
      id = R.id.chat_edit_constraintLayout;
      ConstraintLayout chatEditConstraintLayout = rootView.findViewById(id);
      if (chatEditConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chat_loading_frameLayout;
      FrameLayout chatLoadingFrameLayout = rootView.findViewById(id);
      if (chatLoadingFrameLayout == null) {
        break missingId;
      }

      id = R.id.chat_progressbar;
      ProgressBar chatProgressbar = rootView.findViewById(id);
      if (chatProgressbar == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout chatRoomConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.chat_room_message_recyclerView;
      RecyclerView chatRoomMessageRecyclerView = rootView.findViewById(id);
      if (chatRoomMessageRecyclerView == null) {
        break missingId;
      }

      id = R.id.edit_text_right_guideline;
      // findViewById is generic, so each result is cast to the declared local type. A view with
      // the right ID but the wrong class throws ClassCastException instead of being reported as
      // missing.
      Guideline editTextRightGuideline = rootView.findViewById(id);
      if (editTextRightGuideline == null) {
        break missingId;
      }

      id = R.id.gallary_imageView;
      ImageView gallaryImageView = rootView.findViewById(id);
      if (gallaryImageView == null) {
        break missingId;
      }

      id = R.id.input_message_imageView;
      ImageView inputMessageImageView = rootView.findViewById(id);
      if (inputMessageImageView == null) {
        break missingId;
      }

      // The Space is looked up like any other view, so removing it from the layout makes bind
      // throw even though it only takes up room.
      id = R.id.invisible_space;
      Space invisibleSpace = rootView.findViewById(id);
      if (invisibleSpace == null) {
        break missingId;
      }

      id = R.id.message_editText;
      EditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.network_error_constraintLayout;
      ConstraintLayout networkErrorConstraintLayout = rootView.findViewById(id);
      if (networkErrorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.network_error_imageView;
      ImageView networkErrorImageView = rootView.findViewById(id);
      if (networkErrorImageView == null) {
        break missingId;
      }

      id = R.id.network_error_textView;
      TextView networkErrorTextView = rootView.findViewById(id);
      if (networkErrorTextView == null) {
        break missingId;
      }

      id = R.id.online_people_textView;
      TextView onlinePeopleTextView = rootView.findViewById(id);
      if (onlinePeopleTextView == null) {
        break missingId;
      }

      id = R.id.reload_message_button;
      Button reloadMessageButton = rootView.findViewById(id);
      if (reloadMessageButton == null) {
        break missingId;
      }

      id = R.id.sticker_constrainLayout;
      ConstraintLayout stickerConstrainLayout = rootView.findViewById(id);
      if (stickerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.sticker_imageView;
      ImageView stickerImageView = rootView.findViewById(id);
      if (stickerImageView == null) {
        break missingId;
      }

      id = R.id.to_bottom_textView;
      TextView toBottomTextView = rootView.findViewById(id);
      if (toBottomTextView == null) {
        break missingId;
      }

      id = R.id.top_message_time_textView;
      TextView topMessageTimeTextView = rootView.findViewById(id);
      if (topMessageTimeTextView == null) {
        break missingId;
      }

      // This line is reached only after all eighteen lookups returned non-null. rootView is cast
      // again for the rootView field, which yields the same object as chatRoomConstraintLayout.
      return new ChatFragmentChatroomBinding((ConstraintLayout) rootView, chatEditConstraintLayout,
          chatLoadingFrameLayout, chatProgressbar, chatRoomConstraintLayout,
          chatRoomMessageRecyclerView, editTextRightGuideline, gallaryImageView, inputMessageImageView,
          invisibleSpace, messageEditText, networkErrorConstraintLayout, networkErrorImageView,
          networkErrorTextView, onlinePeopleTextView, reloadMessageButton, stickerConstrainLayout,
          stickerImageView, toBottomTextView, topMessageTimeTextView);
    }
    // getResourceName returns a package:type/entry string; for example, it ends in
    // id/top_message_time_textView when the last lookup fails. An ID with no resource entry makes
    // it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
