/*
 * Polls the server for the payment result of one order, whose sn comes from the intent extra.
 * onCreate registers with EventBus and starts a Timer whose task checks isQuery and sn on each
 * tick before calling queryPayStatus. onResume sets isQuery and onPause clears it, so polling only
 * happens while the screen is in the foreground. A reply with order status 1 cancels the timer,
 * switches the views to the success state and posts PayEvent("1", sn). A PayEvent of type "2"
 * closes the screen, and onDestroy unregisters from EventBus and cancels the timer.
 */
package com.drameto.manhua.ui.mine.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drameto.manhua.R
import com.drameto.manhua.GlideApp
import com.drameto.manhua.bean.OrderInfoBean
import com.drameto.manhua.dbabst.db.UserModelTable
import com.drameto.manhua.utils.JsonUtils
import com.drameto.manhua_kt.bean.PayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.clickView
import api.OrderApi
import api.RequestTask
import java.util.Timer
import java.util.TimerTask

/**
 * Description: 支付查询
 */
class PayQueryActivity : Activity(), View.OnClickListener {

    // sn
    var sn: String? = null
    // 支付查询任务
    private var timerTask: TimerTask? = null
    // 定时器
    private var timer: Timer? = null

    /**
     * Read on the Timer thread; true only between onResume and onPause, so ticks while paused skip
     * the query.
     */
    var isQuery: Boolean = false
    // 支付订单
    var payOrder: OrderInfoBean? = null

    /**
     * Ticks come 500 ms apart, and the first tick comes 100 ms after scheduling.
     */
    private val period = 1000L / 2
    private val delay = 100L

    /**
     * The orientation reset has to run before super.onCreate, which is why it comes first here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // android 8.0 半透明主题下重置屏幕方向
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucent()) {
            fixOrientation(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shucheng_layout_pay_status)
        // 注册
        EventBus.getDefault().register(this)
        // 初始化
        initView()
    }

    /**
     * Uses reflection to set the hidden mActivityInfo.screenOrientation to unspecified; any
     * exception is swallowed and the orientation stays unchanged.
     */
    private fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(activity) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignored: Exception) {

        }

    }

    fun initView() {
        clickView(findViewById(R.id.tv_close), findViewById(R.id.tv_pay))
        // With no sn extra, every tick returns without sending a request.
        sn = intent.getStringExtra("sn")

        findViewById<ImageView>(R.id.tv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).setText("等待支付...")
        GlideApp.with(this).load(R.mipmap.pay_status).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.rl_zhifu));

        GlideApp.with(this).load(R.mipmap.pay_status_1).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.iv_submit));
        // 开始轮询查询支付结果
        startPolling()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_1 -> {
                finish()
            }
            R.id.tv_close -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops queries while another screen covers this one; the Timer itself keeps ticking.
        isQuery = false
    }

    override fun onResume() {
        super.onResume()
        // Resumes querying on the next tick.
        isQuery = true
    }

    /**
     * 是否是半透明主题
     *
     * @return true表示是半透明主题, 否则false
     */
    private fun isTranslucent(): Boolean {
        // Stays false if any reflective step throws, so fixOrientation is then skipped.
        var isTranslucent = false
        try {
            // Reads the internal Window styleable array and passes the styled attributes to the
            // static isTranslucentOrFloating, invoked with a null receiver.
            val cl = Class.forName("com.android.internal.R\$styleable")
            val styleableWindow = cl.getField("Window").get(null) as IntArray
            val ta = this.obtainStyledAttributes(styleableWindow)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucent = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (ignored: Exception) {

        }

        return isTranslucent
    }

    /**
     * 开始轮询查询支付状态
     */
    private fun startPolling() {
        // A new Timer runs its task on its own background thread, not on the main thread.
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                if (isQuery) {
                    val sn = sn ?: return
                    queryPayStatus(sn)
                }
            }
        }
        // 开启定时器
        timer!!.schedule(timerTask, delay, period)
    }

    /**
     * 查询支付状态
     */
    private fun queryPayStatus(orderSn: String) {
        val user = UserModelTable.getInstance(this).activityUser
        // A new request is sent on every tick that passes the checks, using the active user's uid
        // and token.
        OrderApi.getInstance().getOrderInfo(user.uid, user.dmzj_token, orderSn, RequestTask(this, object : RequestTask.ResponseListener {
            override fun onSuccess(data: String) {
                payOrder = JsonUtils.fromJson(data, OrderInfoBean::class.java)
                if (payOrder != null && payOrder!!.data != null) {
                    // Only status 1 counts as paid; a missing or other status leaves the timer
                    // running for the next tick.
                    val success = payOrder?.data?.orderInfo?.status != null
                            && payOrder?.data?.orderInfo?.status == 1
                    if (success) {
                        // Cancelling the timer stops further ticks so the success state is applied
                        // once per poll cycle.
                        timer?.cancel()
                        findViewById<TextView>(R.id.tv_title).text = "支付成功"
                        val drawable = resources.getDrawable(R.mipmap.pay_status_3)
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's minimum size.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界
                        findViewById<TextView>(R.id.tv_title).setCompoundDrawables(drawable, null, null, null);
                        findViewById<TextView>(R.id.tv_1).visibility = View.VISIBLE
                        // A positive sec_nums shows pay_success_tip in tv_2, otherwise tv_2 is
                        // hidden; the !! throws if sec_nums is null.
                        if (payOrder?.data?.orderInfo?.sec_nums!! > 0) {
                            findViewById<TextView>(R.id.tv_2).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_2).text = payOrder?.data?.orderInfo?.pay_success_tip
                        } else {
                            findViewById<TextView>(R.id.tv_2).visibility = View.GONE
                        }
                        val myColor = resources?.getColor(R.color.black)
                        if (myColor != null) {
                            findViewById<TextView>(R.id.tv_pay).setTextColor(myColor)
                        }


                        GlideApp.with(this@PayQueryActivity).load(R.mipmap.pay_status_2).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.rl_zhifu));

                        GlideApp.with(this@PayQueryActivity).load(R.mipmap.pay_status_1).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.iv_submit));


                        // 通知支付成功
                        EventBus.getDefault().post(PayEvent("1", orderSn))
                    }
                }
            }

            // Failed requests are ignored; the next tick tries again.
            override fun onFailure(msg: String, errorCode: Int) {

            }
        }))
    }


    /**
     * Delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent) {
        if (event.type == "2") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and cancelling here stops further events and ticks from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        timer?.cancel()
    }
}
