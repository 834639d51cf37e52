/*
 * Shows a list of questions that expand and collapse, each with its own nested list of answer
 * strings. setList fills the outer list, and onBindViewHolder sets each row's title. Each item's
 * isInnerOpen flag decides whether the row shows its divider and down arrow or its up arrow and
 * answers. When a row has answers, a fresh IdeaqaInnerAdapter is attached to the row's inner list.
 * A click on a row header rewrites the isInnerOpen flags across the list and then rebinds every
 * row, so those flags are the only expand state.
 */
package com.drameto.manhua.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jy.ad.sdk.R

import com.drameto.manhua.bean.IdeaQAList

class IdeaqaAdapter(context: Context) : RecyclerView.Adapter<IdeaqaAdapter.ViewHolder>() {
    var context = context
    /**
     * Backing list for the outer rows; the header click listener reads and changes isInnerOpen on
     * its items.
     */
    private var list = ArrayList<IdeaQAList.OuterList>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var data=list.get(position)
        var headerLayout = holder.rl_gy
        var titleView = holder.tv_title
        var answerRecyclerView = holder.recyclerView
        var lineView = holder.view_line
        var arrowView = holder.iv_arrow

        titleView?.setText(data.question)
        // The flag is compared with true, so a null flag is treated as collapsed.
        if (data.isInnerOpen == true) {
            lineView?.visibility = View.INVISIBLE
            arrowView?.setImageDrawable(context.resources.getDrawable(R.drawable.details_arr_u))
            answerRecyclerView?.visibility = View.VISIBLE
        } else {
            lineView?.visibility = View.VISIBLE
            arrowView?.setImageDrawable(context.resources.getDrawable(R.drawable.details_arr_d))
            answerRecyclerView?.visibility = View.GONE
        }
        var answerList = data.answerList
        if (answerList != null) {
            var context = this.context
            var mLinearLayoutManager = LinearLayoutManager(context)
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            // When the answers are empty or the inner view is missing, nothing is set on the inner
            // list, so it keeps whatever adapter an earlier bind of this holder gave it.
            if (answerList.size > 0 && answerRecyclerView != null) {
                var mAdapter = IdeaqaInnerAdapter(answerRecyclerView.context)
                answerRecyclerView.setLayoutManager(mLinearLayoutManager)
                answerRecyclerView.setAdapter(mAdapter)
                answerRecyclerView.setItemAnimator(DefaultItemAnimator())
                mAdapter.setList(answerList)
            }
        }

        // With three items and item 0 open, clicking row 2 sets the flags to false, false, true,
        // and clicking row 2 again sets it back to false. The position used here is the one
        // captured when the row was bound.
        headerLayout?.setOnClickListener {
            if (list.get(position).isInnerOpen == true) {
                list.get(position).isInnerOpen = false
            } else {
                for (i in 0..list.size - 1) {
                    list[i].isInnerOpen = false
                    if (i == position) {
                        list[i].isInnerOpen = true
                    }
                }
            }
            // Rebinds every row so each arrow, divider and answer list matches the new flags.
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.ideaqa_outer_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_title = view.findViewById<View>(R.id.tv_title) as TextView?
        var recyclerView = view.findViewById<View>(R.id.inner_recycler_view) as RecyclerView?
        var iv_arrow = view.findViewById<View>(R.id.img_arrow) as ImageView?
        var view_line = view.findViewById<View>(com.alimm.tanx.ui.R.id.view_line) as View?
        var rl_gy = view.findViewById<View>(R.id.answerItem) as RelativeLayout?
    }

    /**
     * 内层  recyclerview
     */
    class IdeaqaInnerAdapter(context: Context) : RecyclerView.Adapter<IdeaqaInnerAdapter.ViewHolder>() {
        var context = context
        /**
         * Holds the list reference passed to setList, without making a copy.
         */
        private var list: List<String> = ArrayList()
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            var data = list.get(position)
            var contentView = holder.tv_content
            contentView?.setText(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.ideaqa_inner_item, null)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        fun setList(l: List<String>) {
            list = l
            notifyDataSetChanged()

        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tv_content = view.findViewById<View>(R.id.answer_item) as TextView?
        }
    }


    /**
     * A null argument keeps the current items but still notifies. Otherwise the old items are
     * cleared and the passed list becomes the backing list, so later changes the caller makes to
     * it show up on the next rebind.
     */
    fun setList(l : ArrayList<IdeaQAList.OuterList>?) {
        l?.let {
            list.clear()
            list = it
        }

        notifyDataSetChanged()
    }

}
