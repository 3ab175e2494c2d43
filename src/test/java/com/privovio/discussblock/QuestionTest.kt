/*
 * Covers the question page and the ask page against the board's server. One test seeds a question
 * with a 5-point bonus and one answer, opens the page, and likes the answer. It checks the server
 * count and the page. The other test asks a question through the ask page and its confirm dialog,
 * then reads what the server stored.
 */
package com.privovio.discussblock

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.ask.AskQuestionActivity
import com.privovio.discussblock.view.question.QuestionActivity
import com.privovio.productionline.template.view.customview.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class QuestionTest {

    private val board = DiscussTestBoard()

    @After
    fun tearDown() = board.close()

    @Test
    fun aQuestionShowsItsAnswersToTheAskerWhoLikesOne() {
        val question = board.post(board.alice, "2330", "Is it time to buy TSMC?", kind = "question", bonus = 5)
        // addReply's result is kept so the answer's like can be looked up by its id.
        val answer = board.reply(board.bob, question, "Wait for the earnings call")

        val intent = QuestionActivity.createIntent(RuntimeEnvironment.getApplication(), question.id, DiscussFrom.STOCK_DETAIL)
        val activity = Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
        val page = activity.findViewById<RecyclerView>(R.id.question_content_recyclerView)
        waitFor("the question and its answer") { page.textsOf(R.id.article_content_textView).size == 2 }
        assertEquals(listOf("Is it time to buy TSMC?", "Wait for the earnings call"), page.textsOf(R.id.article_content_textView))
        // "價值 5P" is the bonus label for a bonus of 5.
        assertEquals(listOf("價值 5P"), page.textsOf(R.id.question_state_textView))
        assertEquals(listOf("1 則回覆"), page.textsOf(R.id.answer_count_textView))

        // The page shows a single like count, which belongs to the answer, so findViewById reaches
        // the answer's like control.
        page.findViewById<View>(R.id.like_click_view).performClick()
        waitFor("the like on the answer, on the server and the page") {
            // Both conditions must hold in the same poll: the server counts one like on the reply,
            // and the page shows "1".
            synchronized(board.server.lock) { board.server.state.likeCount("reply", answer.id) } == 1 &&
                page.textsOf(R.id.like_count_textView) == listOf("1")
        }
    }

    @Test
    fun askingAQuestionPostsItWithItsBonus() {
        val intent = AskQuestionActivity.createIntent(RuntimeEnvironment.getApplication(), "2330", DiscussFrom.STOCK_DETAIL)
        val controller = Robolectric.buildActivity(AskQuestionActivity::class.java, intent).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.question_input_editText).setText("Where is the support level?")
        // Tapping create opens a confirm dialog; the line after presses its positive button to
        // send.
        activity.findViewById<TextView>(R.id.create_question_textView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // On success, the ask page finishes with RESULT_OK.
        waitFor("the question page to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The board starts empty for each test, so single() expects the newly asked question to be
        // the only article.
        val asked = synchronized(board.server.lock) { board.server.state.articles.values.single() }
        assertEquals(listOf("question", "2330", "Where is the support level?"), listOf(asked.kind, asked.board, asked.text))
        // The test sets no bonus, so the stored 5 is what the ask page sends when left unchanged.
        // The author is the signed-in Alice.
        assertEquals(board.alice.id to 5, asked.authorId to asked.bonus)
        // No images were attached, so none are stored.
        assertTrue(asked.images.isEmpty())
    }
}
