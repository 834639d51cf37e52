/*
 * Shows a paged three-column grid of VIP comics for the logged-in user, fetched from OrderApi
 * eighteen items at a time. initView wires the back button, sets up the refresh layout for
 * load-more only and requests the first page. Each load-more raises page_index and calls loadList,
 * whose success callback parses the JSON, closes the footer and passes the page to updateList.
 * page_index and list are shared by these calls: page 1 replaces the shown rows and builds the
 * adapter on first use, while later pages are appended. Tapping a cell opens that comic's detail
 * screen.
 */
package com.drameto.manhua.ui.mine.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drameto.manhua.R
import com.drameto.manhua.bean.VipCartoonListBean
import com.drameto.manhua.dbabst.db.UserModelTable
import com.drameto.manhua.helper.ImageHelper
import com.drameto.manhua.utils.ActManager
import com.drameto.manhua.utils.JsonUtils
import com.drameto.manhua_kt.ui.base.BaseAct
import com.drameto.manhua_kt.utils.StatusBarHelper
import com.fingerth.xadapter.Xadapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import api.OrderApi
import api.RequestTask
import util.ClickUtils

class VipCartoonListActivity : BaseAct(R.layout.activity_vip_cartoon_list), View.OnClickListener {

    var time = 0

    private var adapter: Xadapter.XRecyclerAdapter<VipCartoonListBean.ComicListData>? = null

    /**
     * One-based page number sent with each request; load-more raises it, the refresh listener
     * resets it to 1, and a failed request lowers it again.
     */
    var page_index = 1

    /**
     * Sent as the page size, and also used to detect the last page: a page shorter than this ends
     * loading.
     */
    var page_size = 18

    /**
     * Rows backing the grid; page 1 replaces it with the fetched list, and later pages are
     * appended to it.
     */
    var list: MutableList<VipCartoonListBean.ComicListData>? = ArrayList()


    override fun initStatusBar() {
        StatusBarHelper().setBarHeight(findViewById(R.id.barView))
    }

    override fun initView() {
        ClickUtils.setOnClickListeners(this, findViewById<ImageView>(R.id.iv_back))
        initRefresh()
        loadList()
    }

    fun initRefresh() {
        // Pull-to-refresh and automatic load-more are both off, so further pages load only when
        // the user drags the footer up.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page_index = 1
                loadList()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page_index ++
            loadList()
        }
    }
    /**
     * Only called from loadList's success path with a non-null page, which is what the !! below
     * relies on.
     */
    private fun updateList(mList: MutableList<VipCartoonListBean.ComicListData>?) {
        if (page_index == 1) {
            list = mList
            // The grid is set up lazily on the first page to arrive, as a three-column vertical
            // staggered layout.
            if (adapter == null) {
                val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                adapter = getAdapterVipCartoon(this, findViewById(R.id.dataView), list!!)
                findViewById<RecyclerView>(R.id.dataView).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.dataView).adapter = adapter
                findViewById<RecyclerView>(R.id.dataView).itemAnimator = DefaultItemAnimator()
            } else {
                adapter?.e(mList!!)
            }
            // Page 1 replaces the content, so the view jumps back to the top.
            findViewById<RecyclerView>(R.id.dataView).scrollToPosition(0)
        } else if (mList != null && mList.size > 0) {
            list?.addAll(mList)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun loadList() {
        // The uid and token are read again on every call, and the page is taken from page_index at
        // the time of the call.
        val user = UserModelTable.getInstance(this).activityUser
        OrderApi.getInstance().getVipCartoonList(user.uid, user.dmzj_token, page_size.toString(), page_index.toString(), RequestTask(this, object : RequestTask.ResponseListener {
            override fun onSuccess(data: String) {
                val bean = JsonUtils.fromJson(data, VipCartoonListBean::class.java)
                if (bean != null) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    val comicList = bean.data?.comicList
                    if (comicList != null) {
                        // With page_size 18, a page of 10 items sets the no-more-data state; a
                        // full page of 18 keeps load-more open even if the next page turns out
                        // empty.
                        if (comicList.size < page_size) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        }
                        updateList(comicList)
                    }
                }
            }

            override fun onFailure(msg: String, code: Int) {
                // A failed page is asked for again on the next pull.
                if (page_index > 1) page_index--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
            }
        }))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back){
            finish()
        }
    }

    /**
     * Builds the grid adapter over mList with item_main_vip_cartoon as the layout for every row,
     * binds each row's cover, badge, title and author, and starts the comic detail screen for the
     * tapped item.
     */
    fun getAdapterVipCartoon(act: Activity, rv: RecyclerView, mList: MutableList<VipCartoonListBean.ComicListData>): Xadapter.XRecyclerAdapter<VipCartoonListBean.ComicListData>
            = Xadapter<VipCartoonListBean.ComicListData>(act).a(mList)
            .a()
            // Every item uses the single view type 0.
            .b { 0 }
            .d(0 to R.layout.item_main_vip_cartoon)
            .a()
            .g(0) { v, h, _, item, _ ->
                val cover = h.a(R.id.image) as ImageView
                val iv = h.a(R.id.iv) as ImageView
                val tv_title = h.a(R.id.tv_title) as TextView
                val tv_author = h.a(R.id.tv_author) as TextView
                // A feeType of 1 gets the vip_vfree badge; any other value gets vip_vip.
                if (item.feeType == 1){
                    iv.setBackgroundResource(R.drawable.vip_vfree)
                }else{
                    iv.setBackgroundResource(R.drawable.vip_vip)
                }
                tv_title.text = item.name
                // The author name is shown after a fixed Chinese label that reads "Author:".
                tv_author.text = "作者："+item.author
                ImageHelper.getInstance().loadImage(cover, item.cover)
            }
            .j{_, _, _, item, _->
                ActManager.startComicDetail(act, item.comicId, item.name, 8)
            }.i()

}
