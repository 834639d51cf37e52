// Stand-in for com.fingerth.xadapter (a RecyclerView adapter builder that no registry serves; it
// stays in this module, not stubs/, because it needs AndroidX RecyclerView). Only the members the
// app calls, named as the callers use them: Xadapter(context).a(list).a().b { type }.d(type to layout)
// .a().g(type) { context, holder, list, item, position -> }.j { context, view, list, item, position -> }.i()
package com.fingerth.xadapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class Xadapter<T>(private val context: Context) {
    private var list: List<T> = ArrayList()
    private var typeOf: (Int) -> Int = { 0 }
    private val layouts = HashMap<Int, Int>()
    private val binders = HashMap<Int, (Context, XViewHolder, List<T>, T, Int) -> Unit>()
    private var click: ((Context, View, List<T>, T, Int) -> Unit)? = null

    /** the data */
    fun a(list: List<T>): Xadapter<T> {
        this.list = list
        return this
    }

    /** next step of the chain */
    fun a(): Xadapter<T> = this

    /** the view type of a position */
    fun b(typeOf: (Int) -> Int): Xadapter<T> {
        this.typeOf = typeOf
        return this
    }

    /** the layout of each view type */
    fun d(vararg typeLayouts: Pair<Int, Int>): Xadapter<T> {
        for ((type, layout) in typeLayouts) {
            layouts[type] = layout
        }
        return this
    }

    /** binds the items of a view type */
    fun g(type: Int, bind: (Context, XViewHolder, List<T>, T, Int) -> Unit): Xadapter<T> {
        binders[type] = bind
        return this
    }

    /** item click */
    fun j(click: (Context, View, List<T>, T, Int) -> Unit): Xadapter<T> {
        this.click = click
        return this
    }

    /** builds the adapter */
    fun i(): XRecyclerAdapter<T> = XRecyclerAdapter(context, list, typeOf, layouts, binders, click)

    class XViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val views = SparseArray<View>()

        /** the view with the id inside the item */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> a(id: Int): V {
            var v = views.get(id)
            if (v == null) {
                v = itemView.findViewById(id)
                views.put(id, v)
            }
            return v as V
        }
    }

    class XRecyclerAdapter<T>(
        private val context: Context,
        private var list: List<T>,
        private val typeOf: (Int) -> Int,
        private val layouts: Map<Int, Int>,
        private val binders: Map<Int, (Context, XViewHolder, List<T>, T, Int) -> Unit>,
        private val click: ((Context, View, List<T>, T, Int) -> Unit)?
    ) : RecyclerView.Adapter<XViewHolder>() {

        /** replaces the data and redraws */
        fun e(list: List<T>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int = typeOf(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XViewHolder =
            XViewHolder(LayoutInflater.from(context).inflate(layouts.getValue(viewType), parent, false))

        override fun onBindViewHolder(holder: XViewHolder, position: Int) {
            val item = list[position]
            binders[getItemViewType(position)]?.invoke(context, holder, list, item, position)
            holder.itemView.setOnClickListener { v ->
                val p = holder.adapterPosition
                if (p != RecyclerView.NO_POSITION) {
                    click?.invoke(context, v, list, list[p], p)
                }
            }
        }

        override fun getItemCount(): Int = list.size
    }
}
