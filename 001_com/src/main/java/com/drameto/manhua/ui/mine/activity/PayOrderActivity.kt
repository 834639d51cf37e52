/*
 * Shows the active user's pay orders as a paged list that grows as the user loads more. initView
 * wires the back button, sets up the refresh layout with pull-to-refresh off and manual load-more
 * on, then requests the first page. loadOrders sends page_index and page_size to OrderApi. On
 * success it parses the JSON, ends the refresh and load-more indicators, and hands the list to
 * showOrders; on failure it steps page_index back. The listeners change page_index before calling
 * loadOrders, and showOrders reads it to choose between replacing the list (page 1) and appending
 * to it (later pages).
 */
package com.drameto.manhua.ui.mine.activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drameto.manhua.R
import com.drameto.manhua.bean.PayOrderListBean
import com.drameto.manhua.dbabst.db.UserModelTable
import com.drameto.manhua.ui.messagecenter.util.TimeUtils
import com.drameto.manhua.utils.JsonUtils
import com.drameto.manhua_kt.ui.base.BaseAct
import com.drameto.manhua_kt.utils.StatusBarHelper
import com.fingerth.xadapter.Xadapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import util.clickView
import api.OrderApi
import api.RequestTask

class PayOrderActivity : BaseAct(R.layout.activity_pay_order), View.OnClickListener {
    /**
     * Built on the first non-empty page 1 in showOrders; later first pages reuse it instead of
     * making a new one.
     */
    private var adapter: Xadapter.XRecyclerAdapter<PayOrderListBean.PayOrderData>? = null


    override fun initBarView() {
        StatusBarHelper().setBarHeight(findViewById(R.id.barView))
    }


    override fun initView() {
        clickView(findViewById(R.id.ivBack))
        initRefreshLayout()
        loadOrders()
    }


    fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)//刷新
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)//加载
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Going back to page 1 makes showOrders replace the held list rather than append to
            // it.
            page_index = 1
            loadOrders()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request is sent; onFailure rolls it back so the next
            // load-more asks for the same page again.
            page_index++
            loadOrders()
        }
    }

    private fun loadOrders() {
        var user = UserModelTable.getInstance(this).activityUser
        OrderApi.getInstance().getPayOrderList(user.uid, user.dmzj_token, page_size.toString(), page_index.toString(), RequestTask(this, object : RequestTask.ResponseListener {
            override fun onSuccess(data: String) {
                val bean = JsonUtils.fromJson<PayOrderListBean>(data, PayOrderListBean::class.java)
                // A null parse result skips everything below, including finishing the refresh and
                // load-more indicators.
                if (bean != null) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    val list = bean.data?.list
                    // This runs before errno is checked, and a null list counts as 0; with
                    // page_size 18, a reply of 12 items switches the footer to no more data.
                    if ((list?.size ?: 0) < page_size) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                    }
                    // Only errno 0 updates the list; any other code shows the empty view on page 1
                    // and leaves already loaded pages as they are.
                    if (bean.errno != null && bean.errno == 0) {
                        showOrders(list)
                    } else {
                        if (page_index == 1) {
                            findViewById<LinearLayout>(R.id.nulldataview).setVisibility(View.VISIBLE)
                        }

                    }
                }
            }

            override fun onFailure(msg: String, errorCode: Int) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                // Reverses the load-more increment; a failed first page keeps page_index at 1.
                if (page_index > 1) page_index--
            }
        }))

    }

    /**
     * 1-based page number shared by the listeners, loadOrders and showOrders; page_size is both
     * the request size and the short-page threshold.
     */
    var page_index: Int = 1
    var page_size: Int = 18


    /**
     * Backing list for the adapter: page 1 replaces this reference, and later pages add into it in
     * place.
     */
    var list: MutableList<PayOrderListBean.PayOrderData>? = ArrayList()


    var time = 0

    private fun showOrders(list: MutableList<PayOrderListBean.PayOrderData>?) {
        if (page_index == 1) {
            this.list = list
            // this.list is already set to the empty or null page here, and the method returns
            // before the adapter is touched.
            if (list == null || list.size == 0) {
                findViewById<LinearLayout>(R.id.nulldataview).setVisibility(View.VISIBLE)
                return
            } else
                findViewById<LinearLayout>(R.id.nulldataview).setVisibility(View.GONE)
            if (adapter == null) {
                // A vertical staggered grid with one span lays the rows out as a single column.
                val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                // The null check above ensures this.list is non-null, so the !! holds.
                adapter = getAdapterOrder(this, findViewById(R.id.dataView), this.list!!)
                findViewById<RecyclerView>(R.id.dataView)!!.setLayoutManager(layoutManager)
                findViewById<RecyclerView>(R.id.dataView).setAdapter(adapter)
                findViewById<RecyclerView>(R.id.dataView)!!.setItemAnimator(DefaultItemAnimator())
            } else {
                adapter?.e(this.list!!)
            }
            // After a first page replaces the data, the view returns to the top.
            findViewById<RecyclerView>(R.id.dataView).scrollToPosition(0)
        } else {
            // An empty or null later page changes nothing; otherwise items are appended and the
            // whole list is redrawn.
            if (list != null && list.isNotEmpty()) {
                this.list?.addAll(list)
                adapter?.notifyDataSetChanged()
            }

        }
    }


    /**
     * Every row uses layout_pay_order_items, and the lambda given with 0 fills one row from one
     * PayOrderData.
     */
    fun getAdapterOrder(act: Activity, rv: RecyclerView, mList: List<PayOrderListBean.PayOrderData>): Xadapter.XRecyclerAdapter<PayOrderListBean.PayOrderData>? {
        return Xadapter<PayOrderListBean.PayOrderData>(act)
                .a(mList)
                .a()
                .b { 0 }
                .d(0 to R.layout.layout_pay_order_items)
                .a()
                .g(0, { context, viewHolder, _, bean, i ->
                    viewHolder.a<TextView>(R.id.tv_title).setText(bean.title)
                    // s_time and e_time strings are converted with toInt before formatting, so a
                    // null time sets null text and a non-numeric one throws NumberFormatException.
                    viewHolder.a<TextView>(R.id.tv_startTime).setText(bean.s_time?.let { TimeUtils.formatTime(it.toInt()) })
                    viewHolder.a<TextView>(R.id.tv_endTime).setText(bean.e_time?.let { TimeUtils.formatTime(it.toInt()) })
                    viewHolder.a<TextView>(R.id.tv_pay_type).setText(
                            when (bean.pay_type) {
                                1 -> "微信"
                                2 -> "支付宝"
                                3 -> "IOS支付"
                                else -> null
                            }
                    )
                    viewHolder.a<TextView>(R.id.tv_sn).setText(bean.sn)
                })
                .j { context, _, _, bean, i ->

                }
                .i()
    }


    /**
     * Only ivBack is handled; it closes the screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
        }
    }

}
