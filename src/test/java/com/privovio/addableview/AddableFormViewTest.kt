/*
 * Builds an AddableFormView of 20 rows and three columns with the first column frozen, and lays it
 * out at a fixed size. It reads the cells' texts and window positions to check the split into a
 * left and a right part and how each part scrolls.
 */
package com.privovio.addableview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.addableview.addableformview.AddableFormView
import com.privovio.addableview.addableformview.AddableFormViewAdapter
import com.privovio.addableview.addableformview.default_.DefaultTitleHolder
import com.privovio.addableview.commonadapterbase.DataType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddableFormViewTest {

    /**
     * name is a row's identity for the diff callback; type is the same "row" string passed to the
     * Builder.
     */
    data class Row(val name: String, val price: String, val volume: String) : DataType {
        override val type = "row"
    }

    /**
     * One holder class serves all three columns, and the lambda chooses the field shown. Each cell
     * is 120 by 40 dp, and its layout root is cast to TextView when bound.
     */
    class Column(private val text: (Row) -> String) : AddableFormViewAdapter.ColumnContentHolder<Row>("column") {
        override val layoutId = R.layout.addable_view_title_cell_layout
        override val widthDp = 120
        override val heightDp = 40
        override fun bindDataAction(columnView: View, data: Row) {
            (columnView as TextView).text = text(data)
        }
        override fun bindPayloadAction(columnView: View, payload: Any?) {}
    }

    /**
     * Used for both diff callbacks of the Builder: rows match by name and count as unchanged only
     * when all three fields are equal.
     */
    private val same = object : DiffUtil.ItemCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
    }

    private fun ViewGroup.cellTexts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * row is a child index among the laid-out views, not an adapter position, so after a scroll
     * child 0 is the first row in view.
     */
    private fun RecyclerView.rowTexts(row: Int) = (getChildAt(row) as ViewGroup).cellTexts()

    @Test
    fun showsRowsWithFrozenLeftColumnWhileRightPartScrolls() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val form = AddableFormView(activity)
        activity.setContentView(form, ViewGroup.LayoutParams(320, 400))
        // Row i shows name Si, price i × 10 and volume i × 100, so S3 shows 30 and 300.
        val rows = FormListLiveData<Row>().addAll((1..20).map { Row("S$it", "${it * 10}", "${it * 100}") })
        form.applyAdapter(
            AddableFormViewAdapter.Builder(rows, "row", same, same)
                .addColumn(Column { it.name }, DefaultTitleHolder("Name"))
                .addColumn(Column { it.price }, DefaultTitleHolder("Price"))
                .addColumn(Column { it.volume }, DefaultTitleHolder("Volume"))
                .freezeColumnAtIndex(0)
                .build()
        )
        // Measured and laid out by hand at 320 × 400, so the titles and both RecyclerViews have
        // children before the checks read them.
        form.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        form.layout(0, 0, 320, 400)

        val left = form.findViewById<RecyclerView>(R.id.inside_left_recyclerView)
        val right = form.findViewById<RecyclerView>(R.id.inside_right_recyclerView)
        assertEquals(listOf("Name"), form.findViewById<ViewGroup>(R.id.title_left_addableView).cellTexts())
        assertEquals(listOf("Price", "Volume"), form.findViewById<ViewGroup>(R.id.title_right_addableView).cellTexts())
        assertEquals(listOf("S1"), left.rowTexts(0))
        assertEquals(listOf("10", "100"), right.rowTexts(0))
        assertEquals(listOf("20", "200"), right.rowTexts(1))

        // The right part scrolls sideways under a fixed left column.
        val leftCell = (left.getChildAt(0) as ViewGroup).getChildAt(0)
        val rightCell = (right.getChildAt(0) as ViewGroup).getChildAt(0)
        // Window x of a left and a right cell, taken before the sideways scroll so they can be
        // compared with the positions after it.
        val leftX = IntArray(2).also { leftCell.getLocationInWindow(it) }[0]
        val rightX = IntArray(2).also { rightCell.getLocationInWindow(it) }[0]
        (right.parent.parent as HorizontalScrollView).scrollTo(30, 0)
        assertEquals(leftX, IntArray(2).also { leftCell.getLocationInWindow(it) }[0])
        // Scrolling the HorizontalScrollView two levels above the right list to x = 30 leaves the
        // left cell in place and moves the right cell 30 px left.
        assertEquals(rightX - 30, IntArray(2).also { rightCell.getLocationInWindow(it) }[0])

        // Rows scroll together on both sides.
        right.scrollBy(0, 80)
        // With 40 dp rows at density 1, 80 px passes two rows, so S3 is now the first child on the
        // left as well as on the right.
        assertEquals(listOf("S3"), left.rowTexts(0))
        assertEquals(listOf("30", "300"), right.rowTexts(0))
    }
}
