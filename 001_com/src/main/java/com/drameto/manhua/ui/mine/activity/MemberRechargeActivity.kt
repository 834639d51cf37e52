/*
 * Runs the membership recharge screen. Each time the screen starts it fetches the signed-in user's
 * membership info, switches the header between a non-member look and a member look based on
 * m_cate, and fills two horizontal lists, one of products and one of comics. Each product bean
 * carries a check flag, and tapping a product moves that flag so one product is checked at a time.
 * The open button reads that flag to pick the product id, price and pay types, then either starts
 * payment or asks the user to bind a phone. A PayEvent of type "1" reloads the info; the EventBus
 * registration made in initContentView is undone in onDestroy.
 */
package com.drameto.manhua.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.OrderApi
import api.RequestTask
import api.Urls

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drameto.manhua.R
import com.drameto.manhua.base.StepActivity
import com.drameto.manhua.dbabst.db.UserModelTable
import com.drameto.manhua.helper.ImageHelper
import com.drameto.manhua.ui.H5Activity
import com.drameto.manhua.ui.messagecenter.util.TimeUtils
import com.drameto.manhua.ui.mine.bean.MemberRechargeBean
import com.drameto.manhua.ui.mine.view.MineCommonAppDialog
import com.drameto.manhua.utils.ActManager
import com.drameto.manhua.utils.AdConfigHelper
import com.drameto.manhua.utils.IntentUtils
import com.drameto.manhua.utils.JsonUtils
import com.drameto.manhua.utils.PriceUtils
import com.drameto.manhua.utils.SpaceItemDecoration
import com.drameto.manhua.utils.ToastUtils
import com.drameto.manhua.utils.system.DensityUtils
import com.drameto.manhua_kt.bean.PayEvent
import com.fingerth.xadapter.Xadapter
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberRechargeActivity : StepActivity(), View.OnClickListener {
    var tvname: TextView? = null

    var tv_openmeber: TextView? = null

    var tvcontent: TextView? = null

    var rl_title_bg: RelativeLayout? = null

    var recyclerview: RecyclerView? = null

    var recyclerviewcartoon: RecyclerView? = null

    var tv_agreemen_user: TextView? = null

    var tv_agreemen_vip: TextView? = null

    var tv_agreemen_renew: TextView? = null

    var rl_statement_renew: RelativeLayout? = null

    var rl_cartoon: RelativeLayout? = null

    var ll_exercises: LinearLayout? = null

    var tvAnswer: TextView? = null

    var check: CheckBox? = null

    var dialog: MineCommonAppDialog? = null

    /**
     * Created on the first successful load that has comics; later loads hand their list to this
     * adapter instead of building a new one.
     */
    private var comicAdapter: Xadapter.XRecyclerAdapter<MemberRechargeBean.PayComicListData>? = null

    /**
     * Also used inside the product click lambda to redraw every row after the check flags move, so
     * it must already be assigned when the first click arrives.
     */
    private var productAdapter: Xadapter.XRecyclerAdapter<MemberRechargeBean.PayProductsListData>? = null

    /**
     * Holds the most recently parsed response; onClick reads the checked product from this bean's
     * product list, so it stays null until a load succeeds.
     */
    var mMemberRechargeBean: MemberRechargeBean? = null
    protected override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent) {
        // Only events whose type is "1" trigger a reload; all other PayEvent types are ignored.
        if (event.type.equals("1")) {
            loadMemberInfo()
        }
    }

    override fun initContentView() {
        // Android requires requestFeature before any content is set, so this line must stay ahead
        // of setContentView or the call throws.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(2131559369)
        // Registering here pairs with the unregister in onDestroy; without that unregister, the
        // bus would keep posting to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun free() {
    }

    private var ivBack: ImageView? = null

    private var ivClose: ImageView? = null

    private var ivVipBadge: ImageView? = null

    private var ivAvatar: ImageView? = null

    /**
     * Every later !! on these fields depends on this having run first; a missing id leaves a null
     * that fails at the first use.
     */
    protected override fun findViews() {
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        ivClose = findViewById<View>(R.id.iv_close) as ImageView
        ivVipBadge = findViewById<View>(R.id.iv_vip_badge) as ImageView
        tvname = findViewById<View>(R.id.tv_name) as TextView
        rl_title_bg = findViewById<View>(R.id.rl_titleBg) as RelativeLayout
        tv_openmeber = findViewById<View>(R.id.tv_open_member) as TextView
        tvcontent = findViewById<View>(R.id.tv_content) as TextView
        ivAvatar = findViewById<View>(R.id.iv_avatar) as ImageView
        recyclerview = findViewById<View>(R.id.recyclerview) as RecyclerView
        recyclerviewcartoon = findViewById<View>(R.id.recyclerviewcartoon) as RecyclerView
        tv_agreemen_user = findViewById<View>(R.id.tv_agreement_user) as TextView
        tv_agreemen_vip = findViewById<View>(R.id.tv_agreement_vip) as TextView
        tv_agreemen_renew = findViewById<View>(R.id.tv_agreement_renew) as TextView
        rl_statement_renew = findViewById<View>(R.id.rl_statement_renew) as RelativeLayout
        rl_cartoon = findViewById<View>(R.id.rl_cartoon) as RelativeLayout
        ll_exercises = findViewById<View>(R.id.ll_exercises) as LinearLayout
        tvAnswer = findViewById<View>(R.id.tv_answer) as TextView
        check = findViewById(R.id.check)
    }

    /**
     * Needs findViews to have filled these fields already, since each !! throws on null. Every
     * listener is this activity, and onClick tells the views apart by id.
     */
    protected override fun setListener() {
        ivBack!!.setOnClickListener(this)
        ivClose!!.setOnClickListener(this)
        tv_agreemen_user!!.setOnClickListener(this)
        tv_agreemen_vip!!.setOnClickListener(this)
        tv_agreemen_renew!!.setOnClickListener(this)
        rl_statement_renew!!.setOnClickListener(this)
        rl_cartoon!!.setOnClickListener(this)
        tv_openmeber!!.setOnClickListener(this)
        tvAnswer!!.setOnClickListener(this)
    }

    protected override fun handleMessage(msg: Message) {}

    protected override fun onStart() {
        super.onStart()
        // Loading in onStart rather than once in initData refreshes the header and lists each time
        // the screen becomes visible again, for example after returning from the pay or
        // phone-binding screens.
        loadMemberInfo()
    }

    private fun loadMemberInfo() {
        // With no active user nothing is requested, and the screen keeps whatever the layout shows
        // by default.
        val user = UserModelTable.getInstance(activity).activityUser
        if (user != null) {
            OrderApi.getInstance().getMemberRechargeInfo(user.uid, user.dmzj_token, RequestTask(activity, object : RequestTask.ResponseListener {
                override fun onSuccess(data: String) {
                    // If parsing yields null, every UI update below is skipped and the previous
                    // contents stay.
                    mMemberRechargeBean = JsonUtils.fromJson(data, MemberRechargeBean::class.java)
                    if (mMemberRechargeBean != null) {
                        // These !! calls throw if the response lacks the inner data object;
                        // nothing below guards against that case.
                        val userInfo = mMemberRechargeBean!!.data!!.data!!
                        // m_cate 0 gets the non-member header with views unselected and the
                        // exercises row hidden. m_cate 1 gets the member header with an expiry
                        // date. Any other value leaves the header as it was.
                        if (userInfo.userFeeInfo!!.m_cate == 0) {
                            ivVipBadge!!.setBackgroundResource(2131231499)
                            tvname!!.visibility = View.VISIBLE
                            tvname!!.text = userInfo.nickname
                            tvname!!.isSelected = false
                            tvcontent!!.isSelected = false
                            rl_title_bg!!.setBackgroundResource(2131231503)
                            tv_openmeber!!.text = "立即开通"
                            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so the
                            // avatar is fetched again on each load instead of being read from a
                            // stored copy.
                            Glide.with(activity).load(userInfo.photo).placeholder(2131231689).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivAvatar!!)
                            ll_exercises?.visibility = View.GONE
                        } else if (userInfo.userFeeInfo!!.m_cate == 1) {
                            tv_openmeber!!.text = "立即续费"
                            ivVipBadge!!.setBackgroundResource(2131231500)
                            tvname!!.visibility = View.VISIBLE
                            tvname!!.text = userInfo.nickname
                            rl_title_bg!!.setBackgroundResource(2131231504)
                            tvname!!.isSelected = true
                            tvcontent!!.isSelected = true
                            Glide.with(activity).load(userInfo.photo).placeholder(2131231689).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivAvatar!!)
                            ll_exercises?.visibility = View.VISIBLE
                            // m_period is required for members; a null value throws on the !!.
                            tvcontent!!.text = "VIP会员至 " + TimeUtils.formatDate(userInfo.userFeeInfo!!.m_period!!)
                        }
                        // userLevel 5 selects the review label and anything else selects the start
                        // label; onClick later picks the H5 URL by matching this exact text.
                        if (userInfo.userLevel != null && userInfo.userLevel == 5) {
                            tvAnswer?.text = "试炼回顾"
                        } else {
                            tvAnswer?.text = "开始答题 !"
                        }
                        if (mMemberRechargeBean?.data!!.data?.payProductsList != null) {
                            if (mMemberRechargeBean?.data!!.data?.payProductsList?.size!! > 0) {
                                // A null adapter marks the first display. In that case the first
                                // product is checked, and the adapter, layout manager and spacing
                                // decoration are set up once.
                                if (recyclerview?.adapter == null) {
                                    // Preselect the first product on first display
                                    mMemberRechargeBean?.data!!.data?.payProductsList?.get(0)?.check = true
                                    val mLayoutManager = LinearLayoutManager(this@MemberRechargeActivity)
                                    mLayoutManager.orientation = RecyclerView.HORIZONTAL
                                    productAdapter = userInfo.payProductsList?.let { list -> recyclerview?.let { getAdapterMemberMoney(it, list) } }
                                    recyclerview?.adapter = productAdapter
                                    recyclerview?.layoutManager = mLayoutManager
                                    recyclerview?.itemAnimator = DefaultItemAnimator()
                                    // Decorations accumulate on a RecyclerView, so adding this
                                    // only on first display keeps the spacing from stacking up on
                                    // every reload.
                                    val decoration = SpaceItemDecoration("LEFTRIGHT", 0, 0, DensityUtils.dp2px(9), userInfo.payProductsList!!.size)
                                    recyclerview?.addItemDecoration(decoration)
                                } else {
                                    // On later loads the freshly parsed list gets its first item
                                    // checked and is passed to the existing adapter, so the
                                    // selection returns to the first product after each refresh.
                                    mMemberRechargeBean?.data!!.data?.payProductsList?.let { productsList ->
                                        productsList[0].check = true
                                        productAdapter!!.e(productsList)
                                    }
                                }
                            }
                        }
                        if (mMemberRechargeBean?.data!!.data?.payComicList != null) {
                            if (mMemberRechargeBean?.data!!.data?.payComicList?.size!! > 0) {
                                mMemberRechargeBean?.data!!.data?.payComicList?.let { mList ->
                                    if (recyclerviewcartoon?.adapter == null) {
                                        val decoration = SpaceItemDecoration("LEFTRIGHT", 0, 0, DensityUtils.dp2px(9), mList.size)
                                        val mLayoutManagerCartoon = LinearLayoutManager(this@MemberRechargeActivity)
                                        mLayoutManagerCartoon.orientation = RecyclerView.HORIZONTAL
                                        comicAdapter = recyclerviewcartoon?.let { getAdapterMemberCartoon(it, mList) }
                                        recyclerviewcartoon?.adapter = comicAdapter
                                        recyclerviewcartoon?.layoutManager = mLayoutManagerCartoon
                                        recyclerviewcartoon?.itemAnimator = DefaultItemAnimator()
                                        recyclerviewcartoon?.addItemDecoration(decoration)
                                    } else {
                                        comicAdapter!!.e(mList)
                                    }
                                }
                            }
                        }
                    }
                }

                // Failures are ignored, so the screen keeps showing the last successful load.
                override fun onFailure(msg: String, status: Int) {}
            }))
        }
    }

    /**
     * Lets the caller see RESULT_OK whether the user leaves by the back icon or the system back
     * button.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Binds each comic's name and cover. Tapping an item opens that comic's detail page, passing
     * comicId, name and the constant 8.
     */
    fun getAdapterMemberCartoon(rv: RecyclerView, mList: List<MemberRechargeBean.PayComicListData>): Xadapter.XRecyclerAdapter<MemberRechargeBean.PayComicListData> {
        return Xadapter<MemberRechargeBean.PayComicListData>(this).a(mList).a().b { 0 }.d(0 to 2131559367).a().g(0) { context, vh, _, bean, position ->
            val image = vh.a<RoundedImageView>(R.id.image)
            vh.a<TextView>(R.id.tv_cartoon_name).text = bean.name
            ImageHelper.getInstance().loadImage(image, bean.cover)
        }.j { context, _, _, data, position -> ActManager.startComicDetail(activity, data.comicId, data.name, 8) }.i()
    }

    /**
     * Builds the product row binder. The row's selected state follows data.check, and a tap moves
     * the check to the tapped row.
     */
    fun getAdapterMemberMoney(rv: RecyclerView, mList: List<MemberRechargeBean.PayProductsListData>): Xadapter.XRecyclerAdapter<MemberRechargeBean.PayProductsListData> {
        return Xadapter<MemberRechargeBean.PayProductsListData>(this).a(mList).a().b { 0 }.d(0 to 2131559368).a().g(0) { context, vh, _, data, position ->
            val linearLayout = vh.a<LinearLayout>(R.id.ll_root)
            val tv_title = vh.a<TextView>(R.id.tv_title)
            val tv_subhead = vh.a<TextView>(R.id.tv_subhead)
            val tv_price = vh.a<TextView>(R.id.tv_price)
            val tv_original_price = vh.a<TextView>(R.id.tv_original_price)
            val iv_recommended = vh.a<ImageView>(R.id.iv_recommended)
            val iv_no_recommended = vh.a<ImageView>(R.id.iv_no_recommended)
            // A checked product selects the row and all its texts, and the selected drawables in
            // the row layout show it as active.
            if (data.check == true) {
                linearLayout?.isSelected = true
                tv_title?.isSelected = true
                tv_subhead?.isSelected = true
                tv_price?.isSelected = true
                tv_original_price?.isSelected = true
                // Recommendation badge rules: a product whose is_recommend is not 1 hides both
                // badges; a recommended product shows iv_recommended when checked and
                // iv_no_recommended when not.
                if (data.is_recommend == null || data.is_recommend != 1) {
                    iv_recommended.visibility = View.GONE
                    iv_no_recommended.visibility = View.GONE
                } else {
                    iv_recommended.visibility = View.VISIBLE
                    iv_no_recommended.visibility = View.GONE
                }
            } else {
                linearLayout?.isSelected = false
                tv_title?.isSelected = false
                tv_subhead?.isSelected = false
                tv_price?.isSelected = false
                tv_original_price?.isSelected = false
                if (data.is_recommend == null || data.is_recommend != 1) {
                    iv_recommended.visibility = View.GONE
                    iv_no_recommended.visibility = View.GONE
                } else {
                    iv_no_recommended.visibility = View.VISIBLE
                    iv_recommended.visibility = View.GONE
                }
            }
            tv_title.text = data.title
            // amount is in cents
            tv_price.text = PriceUtils.format((data.amount?.div(100f)).toString())
            // The con field is shown as the original price text as it stands, with no formatting.
            tv_original_price.text = data.con
        }.j { context, _, list, data, position ->
            for (model in list) {
                model.check = false
            }
            list[position].check = true
            productAdapter?.notifyDataSetChanged()
        }.i()
    }

    public override fun onBackPressed() {
        // The caller receives RESULT_OK on back as well, just as with the back icon.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finishWithResult()
    }

    public override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finishWithResult()
            R.id.iv_close -> ActManager.startMemberMorePage(activity)
            R.id.rl_cartoon -> ActManager.startMemberComicList(activity)
            R.id.rl_statement_renew -> ActManager.startWebView(activity, "http://policy.example/sign_pay_agreement.html", "帮助与反馈", false, false)
            R.id.tv_agreement_renew -> ActManager.startWebView(activity, "http://policy.example/autopay_agreement.html", "会员自动续费协议", false, false)
            R.id.tv_agreement_user -> ActManager.startWebView(activity, Urls.USER_AGREEMENT_URL, "用户协议", false, false)
            R.id.tv_agreement_vip -> ActManager.startWebView(activity, "http://policy.example/pay_agreement.html", "会员服务协议", false, false)
            // The URL is chosen by the label text that loadMemberInfo set. If that text matches
            // neither label, for example before any load succeeds, the tap does nothing.
            R.id.tv_answer -> if (tvAnswer?.text.toString().contains("试炼回顾")) IntentUtils.startActivityWithUrl(activity, H5Activity::class.java, Urls.ANSWER_REVIEW_URL) else if (tvAnswer?.text.toString().contains("开始答题")) IntentUtils.startActivityWithUrl(activity, H5Activity::class.java, Urls.ANSWER_START_URL)
            R.id.tv_open_member -> {
                // The agreement box must be ticked before any payment step; if it is not, a toast
                // is shown and nothing else happens.
                if (check?.isChecked!! == false) {
                    ToastUtils.show(this, "请先阅读并同意会员服务协议")
                    return
                }
                // These stay null if no product is checked, and are then passed on as null to
                // startMemberPay.
                var productId: String? = null
                var price: String? = null
                var payTypeList: ArrayList<Int>? = null
                if (mMemberRechargeBean != null && mMemberRechargeBean?.data != null) {
                    if (mMemberRechargeBean?.data?.data != null) {
                        val mList = mMemberRechargeBean?.data?.data?.payProductsList!!
                        for (model in mList) {
                            if (model.check == true) {
                                productId = model.id
                                // Same cents-to-units conversion as the row binder: amount 1990
                                // becomes 1990 / 100f = 19.9, and the string "19.9" goes to
                                // PriceUtils.format. A null amount produces the string "null".
                                price = PriceUtils.format((model.amount?.div(100f)).toString())
                                payTypeList = model.pay_type_list
                                break
                            }
                        }
                        // When the is_bind_phone config flag is false, payment starts directly.
                        // When it is true, the bind-phone dialog is shown instead, and the product
                        // chosen above is not used.
                        if (!AdConfigHelper.getInstance(this).getBoolean("is_bind_phone")) {
                            ActManager.startMemberPay(this, productId, price, payTypeList)
                        } else {
                            showBindPhoneDialog(this, 1)
                        }
                    }
                }
            }
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The dialog is kept in a field so that both the confirm and the cancel handlers can dismiss
     * it.
     */
    private fun showBindPhoneDialog(activity: Activity, showPassWord: Int) {
        dialog = MineCommonAppDialog(activity)
        dialog!!
                .setMessage("为了您的账号安全，请您绑定手机后再进行支付。")
                .setOnCinfirmListener { view -> onBindConfirm(activity, showPassWord, view) }
                .setOnFinshPageListener { view -> onBindCancel(view) }
                .show()
    }

    /**
     * Dismisses the dialog before opening the binding screen, so it does not stay over this
     * activity when the user comes back.
     */
    private fun onBindConfirm(activity: Activity, showPassWord: Int, v: View) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        openBindMobile(activity, showPassWord)
    }

    /**
     * Opens the phone-binding screen with from_str set to "other" and passes showPassWord through
     * as is_show_password; this screen always passes 1.
     */
    private fun openBindMobile(activity: Activity, showPassWord: Int) {
        val intent = Intent(activity, UserBindingMobileActivity::class.java)
        intent.putExtra("from_str", "other")
        intent.putExtra("is_show_password", showPassWord)
        activity.startActivity(intent)
    }

    /**
     * Cancel only closes the dialog; the payment is not started, and the user stays on this
     * screen.
     */
    private fun onBindCancel(v: View) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
