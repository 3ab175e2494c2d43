/*
 * Hosts one chat room: the ViewModel gets the room id and user info from the arguments, and the
 * fragment renders its LiveData into a bottom-anchored message list, loading and error overlays
 * and the input bar. Sending text or choosing an image first calls the white-list checker; the
 * actual send or image pick runs only when whiteListEvent delivers a CanTalk result, otherwise the
 * host's callback receives the result. Picked images pass through a preview screen before upload.
 * History is paged by the scroll listener, and the view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.privovio.chat.view.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.databinding.ChatFragmentChatroomBinding
import com.privovio.chat.extension.hideKeyBoard
import com.privovio.chat.model.ChatPageView
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.utils.ClickBroadcast
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomUIState
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.variable.WhiteListEvent
import com.privovio.chat.model.variable.event.Click
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.chat.view.chat.messagewindow.CustomMenu
import com.privovio.chat.view.chat.messagewindow.MessagePopupWindow
import com.privovio.chat.view.chat.viewholder.InfoListener
import com.privovio.chat.view.photo.detail.PhotoDetailActivity
import com.privovio.chat.view.photo.preview.PhotoPreviewActivity
import com.privovio.chat.view.sticker.StickerContainerFragment
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 聊天室頁面：訊息列表(往上捲動載入更早的訊息)、在線人數、送出文字/圖片/貼圖，
 * 長按訊息可複製、刪除、檢舉。送出前先經過白名單檢查，沒有通過時交給 [ChatRoomParam.whiteListResultCallback]。
 */
class ChatRoomFragment : Fragment(), IClickMessage, InfoListener, ChatPageView {

    /**
     * Read from the arguments; a missing key gives 0, the Bundle.getLong default.
     */
    private val chatRoomId: Long by lazy { requireArguments().getLong(CHAT_ROOM_ID_KEY) }

    private val chatRoomParam: ChatRoomParam by lazy {
        // Falls back to default settings (toolbar shown, no callback) when no param was passed.
        requireArguments().getParcelable<ChatRoomParam>(CHAT_ROOM_PARAM_KEY) ?: ChatRoomParam()
    }

    /**
     * Koin builds the ViewModel with the room id and the user's nickname and icon URL; missing
     * strings become empty.
     */
    private val chatRoomViewModel: ChatRoomViewModel by viewModel {
        val arguments = requireArguments()
        parametersOf(
            chatRoomId,
            UserUpdateInfo(
                userNickName = arguments.getString(NICKNAME_KEY).orEmpty(),
                userImageUrl = arguments.getString(ICON_IMAGE_KEY).orEmpty()
            )
        )
    }

    private val stickerModel: StickerModel by inject()

    private var _binding: ChatFragmentChatroomBinding? = null
    /**
     * Throws if read outside the view's lifetime; callbacks that may run after onDestroyView check
     * _binding instead.
     */
    private val binding: ChatFragmentChatroomBinding get() = _binding!!

    /**
     * Kept besides the RecyclerView's own reference so observers can read list positions; nulled
     * in onDestroyView.
     */
    private var messageAdapter: ChatRoomMessageAdapter? = null

    /**
     * 第一次收到訊息時捲到最新
     */
    private var hasShownMessages = false

    /**
     * Last event already acted on, compared by identity, so LiveData redelivering the same event
     * to a rebuilt view does not resend a message or reopen the picker.
     */
    private var handledWhiteListEvent: WhiteListEvent? = null

    /**
     * Second step of image sending: the preview screen returns the confirmed Uri under
     * PREVIEW_BACK_KEY, and only then is it uploaded; a cancel or a missing Uri does nothing.
     */
    private val previewImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val imageUri = result.data?.getParcelableExtra<Uri>(PREVIEW_BACK_KEY) ?: return@registerForActivityResult
        chatRoomViewModel.uploadImage(imageUri)
    }

    /**
     * First step: the system picker's Uri goes to the preview screen instead of being uploaded
     * directly.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val imageUri = result.data?.data ?: return@registerForActivityResult
        previewImageLauncher.launch(PhotoPreviewActivity.createIntent(requireContext(), imageUri, PREVIEW_BACK_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChatFragmentChatroomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only ever shows the host's action bar; false leaves it as the host set it.
        if (chatRoomParam.isShowToolbar) {
            (activity as? AppCompatActivity)?.supportActionBar?.show()
        }
        initMessageList()
        initInput()
        // Adds the sticker panel once; after recreation the fragment manager restores it, and
        // adding again would stack a duplicate.
        if (childFragmentManager.findFragmentByTag(StickerContainerFragment.TAG) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.sticker_constrainLayout, StickerContainerFragment.newInstance(), StickerContainerFragment.TAG)
                .commit()
        }
        chatRoomViewModel.addLifecycleObserver(viewLifecycleOwner, this)
        observeViewModel()
        // A null uiState means this ViewModel has not connected yet; a ViewModel that outlives the
        // view keeps its state, so a rebuilt view does not reconnect.
        if (chatRoomViewModel.uiState.value == null) {
            chatRoomViewModel.connectWebSocket()
        }
    }

    private fun initMessageList() {
        val adapter = ChatRoomMessageAdapter(
            userId = chatRoomViewModel.userId,
            iClickMessage = this,
            simpleTimeFormat = SimpleDateFormat("HH:mm", Locale.TAIWAN),
            requestManager = Glide.with(this),
            infoListener = this,
            stickerModel = stickerModel
        )
        messageAdapter = adapter
        binding.chatRoomMessageRecyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            // stackFromEnd keeps a short list at the bottom, next to the input bar.
            stackFromEnd = true
        }
        binding.chatRoomMessageRecyclerView.adapter = adapter
        binding.chatRoomMessageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstPosition == RecyclerView.NO_POSITION) return
                // Passes the topmost visible row, which may be a divider, to the ViewModel.
                chatRoomViewModel.changeMessageTime(adapter.currentList[firstPosition])
                // The jump-to-bottom button shows while the list can still scroll toward newer
                // rows.
                binding.toBottomTextView.isVisible = recyclerView.canScrollVertically(1)
                // 捲到最上面時載入更早的一頁
                if (firstPosition == 0) {
                    // Asks for FETCH_COUNT messages older than the oldest shown one; with no
                    // message yet there is nothing to page from.
                    adapter.oldestItem?.let { oldest ->
                        chatRoomViewModel.getHistoryMessage(
                            fetchCount = FETCH_COUNT,
                            time = oldest.timestamp,
                            isStart = false
                        )
                    }
                }
            }
        })
    }

    private fun initInput() {
        // Its check calls return nothing; sending or picking runs only from the whiteListEvent
        // observer.
        val whiteListChecker = chatRoomViewModel.getWhiteListChecker()
        binding.inputMessageImageView.setOnClickListener {
            // When isLimit is true the user gets a toast and no check is made; the gallery button
            // has the same gate.
            if (chatRoomViewModel.isLimit()) {
                Toast.makeText(requireContext(), R.string.chat_limit_can_not_send, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Blank text is dropped before the check; sendText trims again once it passes.
            if (binding.messageEditText.text.isNullOrBlank()) return@setOnClickListener
            whiteListChecker.checkEditText()
        }
        binding.gallaryImageView.setOnClickListener {
            if (chatRoomViewModel.isLimit()) {
                Toast.makeText(requireContext(), R.string.chat_limit_can_not_send, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            whiteListChecker.checkPostImage()
        }
        binding.stickerImageView.setOnClickListener {
            ChatEventLogger.onEvent(Click.stickerCollection())
            // Toggles the panel; a null value counts as hidden, so the first tap shows it.
            chatRoomViewModel.setIsNeedToShowSticker(chatRoomViewModel.isNeedToShowSticker.value != true)
        }
        binding.messageEditText.setOnClickListener {
            // Touching the text field closes the panel, the counterpart of hiding the keyboard
            // when the panel opens.
            chatRoomViewModel.setIsNeedToShowSticker(false)
        }
        binding.toBottomTextView.setOnClickListener {
            ChatEventLogger.onEvent(Click.toTheBottom())
            scrollToLatest()
        }
        binding.reloadMessageButton.setOnClickListener {
            ChatEventLogger.onEvent(Click.renewChatroom())
            chatRoomViewModel.reconnectToChatRoom(null)
        }
    }

    private fun observeViewModel() {
        chatRoomViewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.chatLoadingFrameLayout.isVisible = state is ChatRoomUIState.Loading
            binding.networkErrorConstraintLayout.isVisible = state is ChatRoomUIState.Error
            // First load: once connected with no message shown yet, fetch the newest page; later
            // Success emissions with messages present skip this.
            if (state is ChatRoomUIState.Success && messageAdapter?.latestItem == null) {
                chatRoomViewModel.getHistoryMessage(fetchCount = FETCH_COUNT)
            }
        }
        chatRoomViewModel.hasLogin.observe(viewLifecycleOwner) { hasLogin ->
            if (hasLogin == true) messageAdapter?.setChatroomUserId(chatRoomViewModel.userId)
        }
        chatRoomViewModel.hasWebSocketConnected.observe(viewLifecycleOwner) { connected ->
            binding.networkErrorConstraintLayout.isVisible = connected == false
        }
        chatRoomViewModel.messages.observe(viewLifecycleOwner) { messages ->
            val recyclerView = binding.chatRoomMessageRecyclerView
            val latest = messages.lastOrNull { it is ChatMessage.ShowMessage } as? ChatMessage.ShowMessage
            val isMine = latest?.chatUser?.userId == chatRoomViewModel.userId
            // Jump to the newest row for any list before the first non-empty one, when the user
            // was already at the bottom, or when the newest message is the user's own; otherwise
            // the reading position is kept.
            val scrollToLatest = !hasShownMessages || !recyclerView.canScrollVertically(1) || isMine
            messageAdapter?.submitList(messages) {
                // Runs after the diff is applied so latestIndex matches the new list; the binding
                // check covers a commit landing after the view is destroyed.
                if (scrollToLatest && _binding != null) scrollToLatest()
            }
            if (messages.isNotEmpty()) hasShownMessages = true
        }
        chatRoomViewModel.onLineUserCount.observe(viewLifecycleOwner) { count ->
            binding.onlinePeopleTextView.text = getString(R.string.chat_online_people, count.toInt())
        }
        chatRoomViewModel.timText.observe(viewLifecycleOwner) { text ->
            binding.topMessageTimeTextView.text = text
        }
        chatRoomViewModel.hasAuthToSendMessage.observe(viewLifecycleOwner) { hasAuth ->
            binding.messageEditText.isEnabled = hasAuth
            // Without send rights the field is disabled and its hint states the limit.
            binding.messageEditText.hint =
                getString(if (hasAuth) R.string.chat_message_hint else R.string.chat_limit_can_not_send)
        }
        chatRoomViewModel.isNeedToShowSticker.observe(viewLifecycleOwner) { isNeed ->
            binding.stickerConstrainLayout.isVisible = isNeed == true
            // Opening the panel hides the keyboard so the two do not overlap.
            if (isNeed == true) activity?.hideKeyBoard(binding.messageEditText)
        }
        chatRoomViewModel.isUploading.observe(viewLifecycleOwner) { isUploading ->
            binding.chatLoadingFrameLayout.isVisible = isUploading == true
        }
        chatRoomViewModel.whiteListEvent.observe(viewLifecycleOwner) { event ->
            if (event == null || event === handledWhiteListEvent) return@observe
            handledWhiteListEvent = event
            val result = when (event) {
                is WhiteListEvent.EditTextCheckEvent -> event.result
                is WhiteListEvent.PostImageCheckEvent -> event.result
            }
            // Any verdict other than CanTalk goes to the host's callback and nothing is sent; with
            // no callback set, the result is dropped.
            if (result !is WhiteListInspectorResult.CanTalk) {
                chatRoomParam.whiteListResultCallback?.onResult(requireActivity(), result)
                return@observe
            }
            // Which check passed decides the action: the text is sent, or the image picker opens.
            when (event) {
                is WhiteListEvent.EditTextCheckEvent -> sendText()
                is WhiteListEvent.PostImageCheckEvent -> pickImage()
            }
        }
    }

    private fun sendText() {
        // Trimmed, so text of only spaces is never sent; the field is cleared only after a send.
        val text = binding.messageEditText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        ChatEventLogger.onEvent(Send.text())
        chatRoomViewModel.sendMessage(Content.Text(text = text))
        binding.messageEditText.setText("")
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // Any image type, limited to sources that can be opened as a stream.
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        pickImageLauncher.launch(intent)
    }

    private fun scrollToLatest() {
        val adapter = messageAdapter ?: return
        // Used by the button and after list updates; a negative index leaves the list where it is.
        if (adapter.latestIndex >= 0) binding.chatRoomMessageRecyclerView.scrollToPosition(adapter.latestIndex)
    }

    override fun onClick(view: View?, message: ChatMessage.ShowMessage) {
        // Only image messages react to a tap, opening the photo detail screen with the image URL.
        val content = message.content as? Content.Image ?: return
        startActivity(PhotoDetailActivity.createIntent(requireContext(), content.url))
    }

    override fun onLongClick(view: View, message: ChatMessage.ShowMessage): Boolean {
        val context = view.context
        val window = MessagePopupWindow(context)
        val userId = chatRoomViewModel.userId
        val isMine = message.chatUser.userId == userId
        val menus = mutableListOf<CustomMenu>()
        if (message.content is Content.Text) {
            menus += CustomMenu.newCopyMenu(context, window, userId, message)
        }
        // Delete is offered on one's own messages and, for a role in MANAGER_ROLES, on others'
        // too; Report appears only on others'. E.g. a plain member long-pressing another member's
        // image gets only Report.
        if (isMine || chatRoomViewModel.getCurrentRole() in MANAGER_ROLES) {
            menus += CustomMenu.newDeleteMenu(context, window, message.chatUser.userName, message.id) { messageId ->
                chatRoomViewModel.deleteMessage(messageId)
            }
        }
        if (!isMine) {
            menus += CustomMenu.newReportMenu(context, window) { reason ->
                chatRoomViewModel.reportSomeone(message.chatUser.userId, message.id, reason)
            }
        }
        if (menus.isEmpty()) return false
        window.setMenuItem(menus)
        window.show(view)
        return true
    }

    override fun onOgClick(url: String) {
        ChatEventLogger.onEvent(Click.chatroomUrl())
        // Launched in lifecycleScope because send can suspend on the shared channel; the coroutine
        // is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            ClickBroadcast.channel.send(ClickBroadcast.Param.Url(url))
        }
    }

    override fun getOGData(urls: List<String>, messageId: Long) {
        chatRoomViewModel.getOgData(urls, messageId)
    }

    override fun getLastReadMessage(): ChatMessage.ShowMessage? {
        val adapter = messageAdapter ?: return null
        val layoutManager = _binding?.chatRoomMessageRecyclerView?.layoutManager as? LinearLayoutManager
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // Nothing laid out yet: fall back to the newest message.
        if (lastPosition == RecyclerView.NO_POSITION) return adapter.latestItem
        // Walks up from the lowest visible row to the nearest message, skipping dividers; e.g. if
        // rows 7 and 6 are dividers and row 5 is a message, row 5 is returned, or null if no
        // message lies above.
        return (lastPosition downTo 0).firstNotNullOfOrNull { adapter.currentList[it] as? ChatMessage.ShowMessage }
    }

    override fun onDestroyView() {
        // Detaches the adapter, then drops both references that would otherwise keep the destroyed
        // view alive.
        binding.chatRoomMessageRecyclerView.adapter = null
        messageAdapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val NICKNAME_KEY = "chat_room_nickname"
        private const val ICON_IMAGE_KEY = "chat_room_icon_image"
        private const val USER_GUID_KEY = "chat_room_user_guid"
        private const val CHAT_ROOM_ID_KEY = "chat_room_id"
        private const val CHAT_ROOM_PARAM_KEY = "chat_room_param"
        private const val PREVIEW_BACK_KEY = "chat_room_preview_image"

        /**
         * 一頁歷史訊息的數量
         */
        const val FETCH_COUNT = 20

        /**
         * Roles allowed to delete other users' messages.
         */
        private val MANAGER_ROLES = setOf(Role.SUPERVISOR, Role.ADMIN, Role.OWNER, Role.DEV)

        /**
         * @param nickname 使用者暱稱，顯示在自己的訊息
         * @param iconImage 使用者頭像網址
         * @param userGuid 使用者 guid
         * @param chatRoomId 聊天室 id
         * @param chatRoomParam 頁面設定
         */
        @JvmStatic
        fun newInstance(
            nickname: String,
            iconImage: String,
            userGuid: String,
            chatRoomId: Long,
            chatRoomParam: ChatRoomParam
        ): ChatRoomFragment = ChatRoomFragment().apply {
            // Everything goes into arguments so it survives fragment recreation; the lazy fields
            // and the ViewModel factory read it back.
            arguments = Bundle().apply {
                putString(NICKNAME_KEY, nickname)
                putString(ICON_IMAGE_KEY, iconImage)
                putString(USER_GUID_KEY, userGuid)
                putLong(CHAT_ROOM_ID_KEY, chatRoomId)
                putParcelable(CHAT_ROOM_PARAM_KEY, chatRoomParam)
            }
        }
    }
}
