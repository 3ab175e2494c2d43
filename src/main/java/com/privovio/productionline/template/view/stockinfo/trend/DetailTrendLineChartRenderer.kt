/*
 * Draws a stock trend line whose line and fill change color where they cross a fixed reference
 * price. drawLinear first calls drawLinearFill, so the fill sits under the line. It then converts
 * each segment to pixels and splits any segment that crosses the reference into two halves with
 * different colors. drawLinearFill builds the fill in batches through generateFilledPath, which
 * traces one path above the reference and one below it, both starting and ending on the reference
 * line.
 */
package com.privovio.productionline.template.view.stockinfo.trend

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 用來繪製個股資訊的折線圖
 * @param refPrice 線的基準點，跨越該點的線段與填色，高於該點為紅色，低於該點為綠色
 */
class DetailTrendLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val refPrice: Float
) : LineChartRenderer(
    chart, animator, viewPortHandler
) {

    /**
     * Holds the x,y pairs of one segment. It grows on the first drawLinear call to 8 floats
     * (linear) or 16 (stepped), enough for the 3 points of a split segment or the 4 points of a
     * step.
     */
    private var mLineBuffer = FloatArray(4)

    /**
     * This is the second fill path, used alongside the inherited mGenerateFilledPathBuffer.
     * drawLinearFill passes it as the above-reference path, and generateFilledPath resets it for
     * every batch.
     */
    private val mGenerateFilledPathBuffer2 = Path()

    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        val entryCount = dataSet.entryCount
        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2
        val trans = mChart.getTransformer(dataSet.axisDependency)

        val phaseY = mAnimator.phaseY


        mRenderPaint.style = Paint.Style.STROKE
        mRenderPaint.alpha = 1

        var canvas = c
        // if the data-set is dashed, draw on bitmap-canvas
        // 如果该数据集合是虚线，则在Bitmap-Canvas上面绘制
        if (dataSet.isDashedLineEnabled) {
            canvas = mBitmapCanvas
        }

        // This sets the index range (min, max, range) that both the fill and the segment loop
        // below read.
        mXBounds.set(
            mChart,
            dataSet
        )

        // if drawing filled is enabled
        // 如果有开启范围填充绘制并且数据集合Entry数量>0
        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            // The fill always goes to c, even when the line is drawn on the bitmap canvas. It is
            // drawn before any segment, so the line covers it.
            drawLinearFill(c, dataSet, trans, mXBounds)
        }

        //基準点
        val refPriceY = refPrice * phaseY

        if (mLineBuffer.size <= (pointsPerEntryPair * 2)) {
            mLineBuffer = FloatArray(pointsPerEntryPair * 4)
        }

        var e1: Entry?

        var e2: Entry?

        val maxJ = mXBounds.range + mXBounds.min
        // Visits min through min + range inclusive. An entry that comes back null is skipped, but
        // a missing next entry ends the whole loop.
        for (x in mXBounds.min..maxJ) {
            e1 = dataSet.getEntryForIndex(x)
            if (e1 == null) continue
            mLineBuffer[0] = e1.x
            // The y values are scaled by phaseY, the same factor applied to refPriceY, so the
            // reference comparisons stay in one scale while the chart animates.
            mLineBuffer[1] = e1.y * phaseY
            //如果下一個entry存在並且index在這次繪製線段的範圍內 就以下一個entry作為線段的終點
            if (x < mXBounds.max) {

                e2 = dataSet.getEntryForIndex(x + 1)

                if (e2 == null) break

                // A step becomes two lines: horizontal at e1's y out to e2.x, then vertical to e2.
                // Because [3] equals [1], the crossing test below never passes in stepped mode.
                if (isDrawSteppedEnabled) {
                    mLineBuffer[2] = e2.x
                    mLineBuffer[3] = mLineBuffer[1]
                    mLineBuffer[4] = mLineBuffer[2]
                    mLineBuffer[5] = mLineBuffer[3]
                    mLineBuffer[6] = e2.x
                    mLineBuffer[7] = e2.y * phaseY
                } else {
                    mLineBuffer[2] = e2.x
                    mLineBuffer[3] = e2.y * phaseY
                }
            } else {
                // The last entry has no successor, so its segment collapses to a single point.
                mLineBuffer[2] = mLineBuffer[0]
                mLineBuffer[3] = mLineBuffer[1]
            }
            //當前點值>當前點基準線 和 下一個點值<當前點基準線 或 當前點值<當前點基準線 和 下一個點值>當前點基準線 要去計算基準線與此線段的交點
            if ((mLineBuffer[1] > refPriceY && refPriceY > mLineBuffer[3])
                || (mLineBuffer[3] > refPriceY && refPriceY > mLineBuffer[1])
            ) {
                //將下一個點移到第三組座標
                mLineBuffer[4] = mLineBuffer[2]
                // Worked case: start (0, 10), end (4, 6), reference 8. The crossing x is 0 + 4 /
                // (6 - 10) * (8 - 10) = 2, so the buffer becomes (0,10), (2,8), (4,6). The divisor
                // is never zero, because the test requires the two y values to lie strictly on
                // opposite sides of the reference.
                mLineBuffer[5] = mLineBuffer[3]


                //讓下一個點的Y值 = 當前點基準線
                mLineBuffer[3] = refPriceY

                //以通過XRange的方式算出下一個點的X軸的值
                //當前點x + (下一個點x - 當前點x ) / (下一個點值 - 當前點值) * (當前點基準線 - 當前點值)
                mLineBuffer[2] =
                    mLineBuffer[0] + (mLineBuffer[4] - mLineBuffer[0]) / (mLineBuffer[5] - mLineBuffer[1]) * (mLineBuffer[3] - mLineBuffer[1])

                //因為RefX與是計算後的值所以要再將點資訊轉換

                trans.pointValuesToPixel(mLineBuffer)

                //若線段沒在圖上面了 就結束繪製

                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break

                //檢查線段有無超出圖的左/上/下邊
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[4]) ||
                    !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) &&
                    !mViewPortHandler.isInBoundsBottom(mLineBuffer[5])
                ) continue

                //判斷線段的上下兩點值的大小 線段通過基準線 轉換顏色
                if (mLineBuffer[1] > mLineBuffer[3]) {
                    // These are now pixel values, which grow downward. So [1] > [3] means the
                    // start lies below the crossing on a non-inverted axis. Offset 0 with 4 floats
                    // draws start to crossing, and offset 2 draws crossing to end.
                    mRenderPaint.color = Color.parseColor("#43d159")
                    canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)

                    mRenderPaint.color = Color.parseColor("#ee5142")
                    canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                } else {
                    mRenderPaint.color = Color.parseColor("#ee5142")
                    canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)

                    mRenderPaint.color = Color.parseColor("#43d159")
                    canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                }
            } else {
                //線段不通過基準線
                trans.pointValuesToPixel(mLineBuffer)

                //若線段沒在圖上面了 就結束繪製
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break

                //檢查線段有無超出圖的左/上/下邊
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2]) ||
                    !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) &&
                    !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])
                ) continue

                // get the color that is set for this line-segment
                // 取得這條線段的顏色
                mRenderPaint.color = dataSet.getColor(x)
                // A segment that does not cross takes the data set's color for index x. In both
                // skip tests, && binds tighter than ||, so each reads !left || (!top && !bottom).
                canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
            }

        }
    }

    /**
     * Builds the fill in batches of 128 indices, and neighbouring batches share their boundary
     * index. For min 0 and range 300 the batches are 0–128, 128–256 and 256–300. The pass with
     * from = 384 draws nothing and ends the loop.
     */
    override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        val filled = mGenerateFilledPathBuffer
        val downFilled = mGenerateFilledPathBuffer2

        val startingIndex = bounds.min
        val endingIndex = bounds.range + bounds.min
        val indexInterval = 128

        var iterations = 0
        var from: Int
        var clippedToIndex: Int

        // 以每 128 個點為一段分批產生填色路徑
        do {
            from = startingIndex + iterations * indexInterval
            val to = from + indexInterval
            clippedToIndex = to.coerceAtMost(endingIndex)
            if (from <= clippedToIndex) {
                // The fourth parameter is the above-reference path. So the local downFilled
                // receives the region above the reference, and filled receives the region below.
                generateFilledPath(dataSet, from, clippedToIndex, downFilled, filled)

                trans.pathValueToPixel(downFilled)
                trans.pathValueToPixel(filled)

                val drawable = dataSet.fillDrawable

                // When a fill drawable is set, it paints both regions, so the two-color split
                // appears only without a drawable.
                if (drawable != null) {
                    drawFilledPath(c, downFilled, drawable)
                    drawFilledPath(c, filled, drawable)
                } else {
                    // The above-reference region gets "#ee5142" and the below region gets
                    // "#43d159", both at the data set's fill alpha. These are the same pairing
                    // drawLinear uses for the line.
                    drawFilledPath(
                        c,
                        downFilled,
                        Color.parseColor("#ee5142"),
                        dataSet.fillAlpha
                    )
                    drawFilledPath(
                        c,
                        filled,
                        Color.parseColor("#43d159"),
                        dataSet.fillAlpha
                    )
                }
            }

            iterations++
        } while (from <= clippedToIndex)
    }

    /**
     * Each path starts at the first entry's x on the reference. It follows the entries on its own
     * side, and entries exactly on the reference go into both paths. It passes through the
     * crossing point whenever neighbouring entries straddle the reference, then drops back to the
     * reference below the last entry before close().
     */
    private fun generateFilledPath(
        dataSet: ILineDataSet,
        startIndex: Int,
        endIndex: Int,
        upFilled: Path,
        downFilled: Path
    ) {
        // Here the baseline is refPrice unscaled, and the side tests compare raw y values. Only
        // the drawn y values are multiplied by phaseY.
        val refPriceY = refPrice
        val phaseY = mAnimator.phaseY
        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED

        upFilled.reset()
        downFilled.reset()

        // The start index must have an entry, because the !! below throws when getEntryForIndex
        // returns null.
        var entry = dataSet.getEntryForIndex(startIndex)

        var e2: Entry? = null

        //轉換起始點至->基準線上面
        downFilled.moveTo(entry!!.x, refPriceY)

        upFilled.moveTo(entry.x, refPriceY)

        //當前點與基點比較
        val entryCompareRef = entry.y.compareTo(refPriceY)

        if (entryCompareRef > 0) {
            upFilled.lineTo(entry.x, entry.y * phaseY) //高於基準線的點畫入紅色區域
        } else if (entryCompareRef < 0) {
            downFilled.lineTo(entry.x, entry.y * phaseY) //低於基準線的點畫入綠色區域
        } else {
            upFilled.lineTo(entry.x, entry.y * phaseY)
            downFilled.lineTo(entry.x, entry.y * phaseY)
        }

        for (j in startIndex + 1..endIndex) {

            val currentEntry = dataSet.getEntryForIndex(j)

            //階梯模式先以上一個點的值水平延伸到目前點
            if (isDrawSteppedEnabled) {
                // In stepped mode, the previous value first runs horizontally to the current x on
                // its own side or sides.
                if (entry.y >= refPriceY) upFilled.lineTo(currentEntry.x, entry.y * phaseY)
                if (entry.y <= refPriceY) downFilled.lineTo(currentEntry.x, entry.y * phaseY)
            }

            //當前點與基點比較
            val nowCompareRef = currentEntry.y.compareTo(refPriceY)
            // Worked case: previous (0, 6), current (4, 10), reference 8. The crossing x is 0 + 4
            // / 4 * 2 = 2, so both paths gain (2, 8) and only the above path continues to (4, 10).
            if (nowCompareRef > 0) {
                //基準線介於兩點之間時，先連到線段與基準線的交點
                if (isRefPriceBetweenTwoEntries(entry, currentEntry, refPriceY)) {
                    upFilled.lineTo(
                        getRefPriceXBetweenTwoEntries(
                            entry,
                            currentEntry,
                            refPriceY
                        ), refPriceY
                    )

                    downFilled.lineTo(
                        getRefPriceXBetweenTwoEntries(
                            entry,
                            currentEntry,
                            refPriceY
                        ), refPriceY
                    )
                }
                upFilled.lineTo(currentEntry.x, currentEntry.y * phaseY) //高於基準線的點畫入紅色區域
            } else if (nowCompareRef < 0) {
                //基準線介於兩點之間時，先連到線段與基準線的交點
                if (isRefPriceBetweenTwoEntries(entry, currentEntry, refPriceY)) {
                    upFilled.lineTo(
                        getRefPriceXBetweenTwoEntries(
                            entry,
                            currentEntry,
                            refPriceY
                        ), refPriceY
                    )

                    downFilled.lineTo(
                        getRefPriceXBetweenTwoEntries(
                            entry,
                            currentEntry,
                            refPriceY
                        ), refPriceY
                    )
                }

                downFilled.lineTo(currentEntry.x, currentEntry.y * phaseY) //低於基準線的點畫入綠色區域
            } else {
                upFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
                downFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
            }
            // e2 stays null only when startIndex equals endIndex, and then no closing point is
            // added.
            e2 = currentEntry
            entry = currentEntry
        }

        // 收尾：把路徑拉回基準線
        if (e2 != null) {
            //當前點與基點比較
            val nowCompareRef = e2.y.compareTo(refPriceY)

            if (nowCompareRef > 0) {
                upFilled.lineTo(e2.x, refPriceY)
            } else if (nowCompareRef < 0) {
                downFilled.lineTo(e2.x, refPriceY)
            } else {
                upFilled.lineTo(e2.x, refPriceY)
                downFilled.lineTo(e2.x, refPriceY)
            }
        }

        //補滿路徑至區間內
        upFilled.close()
        downFilled.close()
    }

    /**
     * Finds the x where the straight line between two entries meets refPrice. Callers use it only
     * after isRefPriceBetweenTwoEntries returns true, so currentY - previousY is never zero.
     */
    private fun getRefPriceXBetweenTwoEntries(
        previousEntry: Entry,
        currentEntry: Entry,
        refPrice: Float
    ): Float {
        val previousX = previousEntry.x
        val previousY = previousEntry.y
        val currentX = currentEntry.x
        val currentY = currentEntry.y
        return previousX + (currentX - previousX) / (currentY - previousY) * (refPrice - previousY)
    }

    /**
     * Returns true only when the two y values lie strictly on opposite sides of refPrice. A value
     * equal to refPrice gives false, so no crossing point is inserted.
     */
    private fun isRefPriceBetweenTwoEntries(
        previousEntry: Entry,
        currentEntry: Entry,
        refPrice: Float
    ): Boolean {
        val previousY = previousEntry.y
        val currentY = currentEntry.y
        return previousY < refPrice && refPrice < currentY || previousY > refPrice && refPrice > currentY
    }
}
