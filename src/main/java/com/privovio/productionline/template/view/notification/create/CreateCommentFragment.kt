/*
 * Runs the comment box under an article: a text input, one optional picked image and a send
 * button. Taps on the input, the add-image icon and send all go to the view model's hadAuth, and
 * the outcomes come back as createCommentEvent events handled in observeData, including NoAuth
 * with a white-list result that opens the bind-cellphone or login dialog. Text is mirrored into
 * the view model as it changes, and a picked image is made transportable off the main thread
 * before the view model holds it. After a successful send the box is cleared and the listener is
 * told.
 */
package com.privovio.productionline.template.view.notification.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentSendCommentBinding
import com.privovio.productionline.template.extension.closeKeyBoard
import com.privovio.productionline.template.extension.showBindCellphoneDialog
import com.privovio.productionline.template.extension.showRegisterOrLoginDialog
import com.privovio.productionline.template.utils.getImage
import com.privovio.productionline.template.utils.getPickImageIntent
import com.privovio.productionline.template.utils.getTransportableImage
import com.privovio.productionline.template.utils.isImageTransportable
import com.privovio.productionline.template.view.notification.create.data.CreateCommentActionEvent
import com.privovio.productionline.template.view.notification.create.data.CreateCommentEvent
import com.privovio.productionline.template.view.notification.create.data.CreateCommentListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 留言輸入框：文字、一張圖片、送出；每個動作都先經過白名單檢查
 */
class CreateCommentFragment : Fragment() {

    companion object {
        /**
         * Bundle key for the article id; the view model's parameter reads it and falls back to 0
         * when it is missing.
         */
        private const val ARTICLE_ID_KEY = "article_id_key"

        private const val PICK_IMAGE_REQUEST_CODE = 10041

        /**
         * @param createCommentListener told after a comment is created, so it can reload
         */
        internal fun newInstance(articleId: Long, createCommentListener: CreateCommentListener) =
            CreateCommentFragment().apply {
                arguments = bundleOf(ARTICLE_ID_KEY to articleId)
                this.createCommentListener = createCommentListener
            }
    }

    private var binding: TemplateFragmentSendCommentBinding? = null

    /**
     * Not kept in the arguments, so it can be null; a successful send then only resets the box.
     */
    private var createCommentListener: CreateCommentListener? = null

    /**
     * The article id reaches the view model through Koin parameters; no arguments give 0.
     */
    private val viewModel: CreateCommentViewModel by viewModel {
        parametersOf(arguments?.getLong(ARTICLE_ID_KEY) ?: 0L)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After recreation the listener set in newInstance is gone; take it from the host or a
        // sibling fragment (the comment list beside this box).
        if (createCommentListener == null) {
            // Tried in order: the parent fragment, then the host activity, then the first fragment
            // in the same manager that implements the interface; if none does, it stays null.
            createCommentListener = parentFragment as? CreateCommentListener
                ?: context as? CreateCommentListener
                ?: parentFragmentManager.fragments.firstOrNull { it is CreateCommentListener } as? CreateCommentListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.template_fragment_send_comment, container, false)
        binding = TemplateFragmentSendCommentBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Back from binding a cellphone: the white-list parameter is refreshed once.
        if (viewModel.isGoToBind) {
            // Cleared before updateAuth so a later resume does not refresh again.
            viewModel.isGoToBind = false
            viewModel.updateAuth()
        }
    }

    private fun initView() {
        binding?.apply {
            templateSelectedImageConstraintLayout.visibility = View.GONE
            // Every edit, including the clear after a successful send, updates the view model's
            // message.
            templateMessageEditText.doAfterTextChanged { text ->
                viewModel.setMessageContent(text?.toString().orEmpty())
            }
            // Touching the input asks the white list first, so a user who may not speak is told
            // before typing.
            templateMessageEditText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    viewModel.hadAuth(CreateCommentActionEvent.ClickEditText)
                }
                // Returning false leaves the touch to the EditText, so focus and the keyboard
                // behave as usual while the check runs.
                false
            }
            templateAddImageImageView.setOnClickListener {
                // The picker opens only when the view model answers with the PickImage event.
                viewModel.hadAuth(CreateCommentActionEvent.PickImage)
            }
            templateIconDeleteSelectedImageView.setOnClickListener {
                viewModel.deleteSelectedImage()
            }
            templateSendImageView.setOnClickListener {
                // Whether the message is sent is decided by the view model; the fragment only
                // reacts to the event it sends back.
                viewModel.hadAuth(CreateCommentActionEvent.SentMessage)
            }
        }
    }

    private fun observeData() {
        viewModel.createCommentEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                CreateCommentEvent.PickImage -> {
                    startActivityForResult(getPickImageIntent(), PICK_IMAGE_REQUEST_CODE)
                }
                is CreateCommentEvent.NoAuth -> showNoAuth(event.result)
                CreateCommentEvent.CreateCommentSuccess -> {
                    // Clearing the text also passes an empty message to the view model through
                    // doAfterTextChanged.
                    binding?.templateMessageEditText?.setText("")
                    hideSelectedImage()
                    activity?.closeKeyBoard()
                    // The listener is told last, after the text, image and keyboard are reset.
                    createCommentListener?.onCreateCommentSuccess()
                }
                CreateCommentEvent.CreateCommentFailure -> {
                    showToast(R.string.template_create_comment_failure)
                }
                CreateCommentEvent.DeleteCommentImage -> hideSelectedImage()
                is CreateCommentEvent.SelectCommentImage -> {
                    binding?.apply {
                        // Shows a preview of the image the view model now holds.
                        templateSelectedImageConstraintLayout.visibility = View.VISIBLE
                        Glide.with(this@CreateCommentFragment)
                            .load(event.image)
                            .into(templateSelectedImageImageView)
                    }
                }
                CreateCommentEvent.BindPhoneSuccess -> {
                    showToast(R.string.template_bind_cellphone_success)
                }
                CreateCommentEvent.BindPhoneFailure -> {
                    showToast(R.string.template_bind_cellphone_failure)
                }
                null -> {
                }
            }
        }
    }

    /**
     * Without a context, e.g. once detached, no dialog is shown.
     */
    private fun showNoAuth(result: WhiteListInspectorResult) {
        val context = context ?: return
        when (result) {
            WhiteListInspectorResult.NeedBindCellphone -> {
                // Marked before the dialog opens, so the next onResume refreshes the white-list
                // parameter.
                viewModel.isGoToBind = true
                context.showBindCellphoneDialog()
            }
            WhiteListInspectorResult.NeedLoginOrRegister -> context.showRegisterOrLoginDialog()
            // CanTalk needs no dialog.
            WhiteListInspectorResult.CanTalk -> Unit
        }
    }

    private fun hideSelectedImage() {
        binding?.apply {
            templateSelectedImageConstraintLayout.visibility = View.GONE
            // Clearing the drawable removes the old picture from the preview view as well as
            // hiding it.
            templateSelectedImageImageView.setImageDrawable(null)
        }
    }

    private fun showToast(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of this fragment's own picker is handled.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return
        }
        val imageUri = data?.data ?: return
        // Taken before the coroutine starts, since requireContext would throw if the fragment
        // detached during the IO work.
        val context = requireContext().applicationContext
        // Copying and shrinking the picture reads and writes files, so it runs off the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val image = withContext(Dispatchers.IO) {
                // An image getImage cannot read gives null and nothing is selected; a readable one
                // that is not transportable is replaced by the copy getTransportableImage returns.
                getImage(context, imageUri.toString())?.let { image ->
                    if (isImageTransportable(image)) image else getTransportableImage(context, image)
                }
            }
            if (image != null) {
                // Back on the main thread of the view's lifecycle scope; if the view is destroyed
                // first, the coroutine is cancelled and nothing is selected.
                viewModel.setSelectedImage(image)
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped with the view; every later use goes through binding?.
        binding = null
        super.onDestroyView()
    }
}
