/*
 * Runs the screen where a user writes a question about one stock, optionally with one picked image
 * and an anonymity flag. The launching Intent supplies the stock id and entry source, and both are
 * handed to a Koin-built AskQuestionViewModel. Every user action (typing, quick-input taps,
 * checkbox, image pick, back, submit) is forwarded to that view model. The screen then redraws
 * from its LiveData state and reacts to its events, which open dialogs, start image picking, show
 * or hide progress and finish. Activity and permission results are routed back to
 * ImagePickUseCase, which reports the picked image path.
 */
package com.privovio.discussblock.view.ask

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.displayImage
import com.privovio.discussblock.model.event.EventObserver
import com.privovio.discussblock.model.usecase.forum.imagepick.ImagePickUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.ask.quickinput.QuickInputAdapter
import com.privovio.discussblock.view.ask.quickinput.createQuickInput
import com.privovio.discussblock.view.dialog.ProgressDialogFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

/**
 * 提問頁
 */
class AskQuestionActivity : AppCompatActivity(R.layout.activity_ask_question) {

    /**
     * loading dialog
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * 股票id
     */
    val stockId by lazy {
        // Read lazily because property initialisers run at construction, before the Intent is
        // attached; a missing extra gives an empty id rather than null.
        intent.getStringExtra(ARG_STOCK_ID) ?: ""
    }

    /**
     * 進入來源
     */
    val from by lazy {
        // A missing extra falls back to NOT_DEFINE; valueOf throws IllegalArgumentException for
        // any string that is not a constant name, so callers should pass the value that
        // createIntent writes with from.name.
        val fromString = intent.getStringExtra(ARG_FROM) ?: DiscussFrom.NOT_DEFINE.name
        DiscussFrom.valueOf(fromString)
    }

    /**
     * First access builds the view model and forces stockId and from, which parametersOf passes
     * into its Koin definition; NONE skips locking because this screen only touches it from
     * main-thread callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AskQuestionViewModel> {
            parametersOf(stockId, from)
        }
    }

    private val pickImageUseCase by lazy(LazyThreadSafetyMode.NONE) {
        get<ImagePickUseCase>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //set quick recyclerview
        findViewById<RecyclerView>(R.id.quick_question_recyclerView).apply {
            // The cast requires the layout to give this RecyclerView a LinearLayoutManager;
            // otherwise it throws before the adapter is set.
            val divider =
                DividerItemDecoration(
                    this@AskQuestionActivity,
                    (layoutManager as LinearLayoutManager).orientation
                )
            // The divider is added only when the drawable resolves; with no drawable the list has
            // no separators at all.
            ContextCompat.getDrawable(this@AskQuestionActivity, R.drawable.quick_input_divider)?.let {
                divider.setDrawable(it)
                addItemDecoration(divider)
            }
            // A tapped quick-input string goes to the view model, which updates the input; the new
            // text reaches the EditText through setInputText.
            adapter = QuickInputAdapter(object : QuickInputAdapter.OnClickListener {
                override fun onClick(questionInput: String) {
                    viewModel.appendInput(questionInput)
                }
            }).apply {
                submitList(createQuickInput())
            }
        }

        //back
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            viewModel.clickBack()
        }

        //clear pick image
        findViewById<ImageView>(R.id.clear_pick_image_imageView).setOnClickListener {
            viewModel.clearSelectedImage()
        }

        //create question
        findViewById<TextView>(R.id.create_question_textView).setOnClickListener {
            viewModel.clickCreateQuestion()
        }

        //pick photo
        findViewById<LinearLayout>(R.id.pick_picture_linearLayout).setOnClickListener {
            viewModel.pickPicture()
        }

        //input text change
        findViewById<EditText>(R.id.question_input_editText).apply {
            // Each edit pushes the whole text to the view model; when the state echoes the same
            // string back, setInputText skips setText, so this listener does not loop.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    viewModel.setInput(text?.toString() ?: "")
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }

        //anonymous check
        findViewById<CheckBox>(R.id.anonymous_checkBox).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAnonymous(isChecked)
        }

        //info
        findViewById<ImageView>(R.id.ask_info_imageView).setOnClickListener {
            showAskInfoDialog()
        }

        // State updates are delivered only while the activity is at least started, and each one
        // redraws text, image preview and checkbox.
        viewModel.state.observe(this, Observer {
            onViewStateChange(it)
        })

        // Every event from the view model is dispatched by type in onViewEvent.
        viewModel.event.observe(this, EventObserver {
            onViewEvent(it)
        })

        if (isFirstEnterAskQuestion()) {
            showAskInfoDialog(DialogInterface.OnDismissListener {})
        }
    }

    /**
     * 是否首次進入提問頁, 目前固定回傳 false
     */
    private fun isFirstEnterAskQuestion():Boolean {
        return false
    }

    /**
     * super is not called, so back never finishes the screen by itself; closing happens only
     * through a FinishActivity event or the confirm button in showBackDialog.
     */
    override fun onBackPressed() {
        viewModel.clickBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result is used: a null path becomes an empty string, and focus returns
        // to the question field; failures change nothing here.
        pickImageUseCase.onActivityResult(requestCode, resultCode, data).also { result ->
            if(result.isSuccess) {
                viewModel.selectImage(result.getOrNull() ?: "")
                findViewById<EditText>(R.id.question_input_editText).requestFocus()
            }
        }
    }

    /**
     * 接收當前 [AskQuestionViewState]
     */
    private fun onViewStateChange(viewState: AskQuestionViewState) {
        // Text is applied first, so the submit button colour always matches the current input
        // before the image and checkbox are updated.
        setInputText(viewState)
        setSelectedImage(viewState.selectedImage)
        setAnonymousCheckbox(viewState.isAnonymous)
    }

    /**
     * 顯示提問詢問的dialog
     */
    private fun showAskInfoDialog(onDismiss:DialogInterface.OnDismissListener? = null) {
        // The positive button has no listener, so it only dismisses; onDismiss, if given, then
        // runs.
        AlertDialog.Builder(this)
            .setView(R.layout.dialog_ask_question_info)
            .setOnDismissListener(onDismiss)
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    /**
     * 設定匿名的checkbox狀態
     */
    private fun setAnonymousCheckbox(isAnonymous: Boolean) {
        // CompoundButton calls its change listener only when the value actually changes, so
        // echoing the state back does not call setAnonymous again with the same value.
        findViewById<CheckBox>(R.id.anonymous_checkBox).apply {
            isChecked = isAnonymous
        }
    }

    /**
     * 設定輸入的訊息
     */
    private fun setInputText(viewState: AskQuestionViewState) {
        // Example: the field holds "abc" and the state holds "abcd", so setText runs and the
        // cursor moves to 4; if the state held "ab", setText runs but the cursor is not moved to
        // the end.
        val inputQuestion = findViewById<EditText>(R.id.question_input_editText).text.toString()
        //因為 setText 會 trigger [onTextChanged], 因此需要多加判斷式來阻擋因為 [onTextChanged] 造成的 cursor 位移
        if(inputQuestion != viewState.questionInput) {
            findViewById<EditText>(R.id.question_input_editText).setText(viewState.questionInput)

            //當輸入的文字增加時, 需要將 cursor 放到文字最後
            if(viewState.questionInput.length > inputQuestion.length) {
                findViewById<EditText>(R.id.question_input_editText)
                    .setSelection(viewState.questionInput.length)
            }
        }
        // An empty input selects the first colour, and any text selects the second.
        setCreateQuestionColor(viewState.questionInput.isEmpty())
    }

    /**
     * 設置發問按鈕的顏色
     */
    private fun setCreateQuestionColor(isInputEmpty: Boolean) {
        findViewById<TextView>(R.id.create_question_textView).apply {
            setTextColor(
                if(isInputEmpty) ContextCompat.getColor(this@AskQuestionActivity, R.color.color_a3a3a3)
                else ContextCompat.getColor(this@AskQuestionActivity, R.color.ff7800))
        }
    }

    /**
     * 設定選中的image
     */
    private fun setSelectedImage(selectedImage: SelectedImage?) {
        findViewById<ConstraintLayout>(R.id.preview_picked_image_constraintLayout).apply {
            // With no selected image the preview container is GONE, so it takes no layout space.
            visibility = if(selectedImage != null) View.VISIBLE else View.GONE
        }

        if(selectedImage != null) {
            // An image whose path is null is still shown, with displayImage given an empty string.
            val imagePath = selectedImage.path ?: ""
            findViewById<ImageView>(R.id.preview_picked_image_imageView).apply {
                displayImage(imagePath)
            }
        }
    }

    /**
     * 接收 [AskQuestionViewEvent]
     */
    private fun onViewEvent(event: AskQuestionViewEvent) {
        // On success, progress is dismissed and RESULT_OK is returned to the caller before
        // finishing; on failure, progress is dismissed and the message is shown while the user
        // stays on the page.
        when (event) {
            is AskQuestionViewEvent.Toast -> event.show(this)
            is AskQuestionViewEvent.ShowBackDialog -> { showBackDialog() }
            is AskQuestionViewEvent.FinishActivity -> { finish() }
            is AskQuestionViewEvent.PickPicture -> pickImage()
            is AskQuestionViewEvent.ShowCreateQuestionDialog -> showCreateQuestionDialog()
            is AskQuestionViewEvent.CreatingQuestion -> showProcessingDialog()
            is AskQuestionViewEvent.CreateQuestionSuccess -> {
                cancelProcessingDialog()
                setResult(Activity.RESULT_OK)
                finish()
            }
            is AskQuestionViewEvent.CreateQuestionFailed -> {
                cancelProcessingDialog()
                event.show(this)
            }
        }
    }

    /**
     * 顯示 processing dialog
     */
    private fun showProcessingDialog() {
        // One fragment instance is created and reused, so repeated CreatingQuestion events show
        // the same dialog.
        if(progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance("發問中")
        }

        progressDialogFragment?.show(supportFragmentManager)
    }

    /**
     * 隱藏 processing dialog
     */
    private fun cancelProcessingDialog() {
        // Null until the first CreatingQuestion event; after a recreation the restored dialog is found.
        (progressDialogFragment
            ?: supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().firstOrNull())
            ?.dismiss()
    }

    /**
     * 顯示發問的dialog
     */
    private fun showCreateQuestionDialog() {
        // The question is sent only after the user confirms; cancel just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.ask_question_title)
            .setMessage(R.string.ask_question_message)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                viewModel.createQuestion()
            }
            .setNegativeButton(R.string.alert_dialog_cancel, null)
            .show()
    }

    /**
     * 開啟 pick image
     */
    private fun pickImage() {
        // The use case is given this activity, and its outcome returns through onActivityResult
        // and onRequestPermissionsResult.
        pickImageUseCase.pickImage(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission outcome is forwarded after super so the use case can continue the pick it
        // started.
        pickImageUseCase.onRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    /**
     * 顯示退出提問防護
     */
    private fun showBackDialog() {
        // Confirming here finishes directly without informing the view model; "continue editing"
        // only dismisses.
        AlertDialog.Builder(this)
            .setMessage(R.string.leave_editing_warning)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ -> finish() }
            .setNegativeButton(R.string.continue_editing, null)
            .show()
    }

    companion object {
        private const val ARG_STOCK_ID = "argStockId"
        private const val ARG_FROM = "argFrom"

        /**
         * 建立 [Intent]
         *
         * @param context 相關聯的 [Context]
         * @param stockId 股票id
         * @param from 進入來源(從哪個頁面進入)
         */
        fun createIntent(context: Context, stockId: String, from: DiscussFrom): Intent {
            // The extra keys match the ones stockId and from read, and from is stored by name so
            // DiscussFrom.valueOf can restore it.
            return Intent(context, AskQuestionActivity::class.java).apply {
                putExtra(ARG_STOCK_ID, stockId)
                putExtra(ARG_FROM, from.name)
            }
        }
    }

}
