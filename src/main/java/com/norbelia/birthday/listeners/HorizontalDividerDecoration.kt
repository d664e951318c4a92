/*
 * Draws a horizontal line under rows of a RecyclerView wherever a row and the row after it are
 * both event or reminder items. Each line is inset 24 dp from the left edge and from the right
 * padding. Lines are painted in onDraw, beneath the items, and no space is reserved for them in
 * the layout.
 */
package com.norbelia.birthday.listeners

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.birthday.R

class HorizontalDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The inset is 24 dp on every density. The left edge ignores parent padding.
        val left = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
        ).toInt()
        val right = parent.width - parent.paddingRight - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
        ).toInt()

        // iterate all views to add dividers
        val childCount = parent.childCount - 1
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (shouldDrawDivider(parent.getChildAt(i + 1), parent) && shouldDrawDivider(
                        child,
                        parent
                    )
                ) {
                    // Get the bottom margin
                    val params: RecyclerView.LayoutParams
                    params = child.layoutParams as RecyclerView.LayoutParams
                    // The line starts just below the child's bottom margin and is as tall as the
                    // drawable's intrinsic height.
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                }
            }
        }
    }

    // divider visible only for event and reminder view holders
    private fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {
        // Any other holder type gets no line above or below it.
        val viewHolder = parent.getChildViewHolder(view)
        return (viewHolder is EventAdapter.BirthdayViewHolder ||
                viewHolder is EventAdapter.AnnualViewHolder ||
                viewHolder is EventAdapter.OneTimeViewHolder ||
                viewHolder is ReminderAdapter.BirthdayReminderViewHolder ||
                viewHolder is ReminderAdapter.AnnualReminderViewHolder ||
                viewHolder is ReminderAdapter.OneTimeReminderViewHolder)
    }

    init {
        // Loaded once per decoration and reused for every line, with its bounds reset before each
        // draw.
        divider = ContextCompat.getDrawable(context, R.drawable.horizontal_divider)!!
    }
}
