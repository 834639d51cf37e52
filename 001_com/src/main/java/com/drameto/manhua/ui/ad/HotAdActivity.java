/*
 * Full-screen interstitial that shows a splash ad and/or a CP ad, chosen by bits of the "ad_type"
 * extra, and then closes itself once they are done. Ads are started only after the container's
 * first layout pass, because showSplashAd needs non-zero sizes. Ad callbacks, the 5 s timer in
 * initData, the 1 s timer used when there is no network, and onResume all feed into tryProceed.
 * tryProceed is a two-step gate on readyToProceed: the first call only arms it, a later call
 * closes the activity. onPause disarms the gate, so an ad that finishes while paused closes the
 * screen only after the next onResume.
 */
package com.drameto.manhua.ui.ad;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.drameto.manhua.ad.adv.channels.adHelper.bean.AdStatReporter;
import com.drameto.manhua.ad.adv.channels.adHelper.bean.CpAdBean;
import com.drameto.manhua.ad.adv.channels.adHelper.bean.CpAdDispatcher;
import com.drameto.manhua.CApplication;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.utils.AdConfigHelper;
import com.drameto.manhua.utils.AppLog;
import com.drameto.manhua.utils.NetworkUtil;
import com.gyf.immersionbar.ImmersionBar;

import splash.SplashAdManager;

public class HotAdActivity extends StepActivity{
    private SplashAdManager splashAdManager;
    private boolean cpAdPending = false;        // 标记 CP 广告是否正在请求
    private boolean splashAdShowing = false;    // 标记开屏广告是否正在展示
    /**
     * Gate for tryProceed: false means the next call only arms it, true means the next call closes
     * the activity; onPause clears it and onResume sets it.
     */
    private boolean readyToProceed = false;
    /**
     * Bit mask from the intent: bit 1 shows the splash ad, bit 2 the CP ad, so 3 shows both and 0
     * shows neither, leaving only the initData timer to move on.
     */
    private int adType = 0;
    /**
     * Container size from the first layout; it stays 0 until onGlobalLayout runs.
     */
    private int widthPx, heightPx;

    /**
     * 布局完成后记录容器尺寸，再按 adType 展示广告。
     */
    private void measureOnLayout(final ViewGroup container) {
        try {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    try {
                        widthPx = container.getWidth();
                        heightPx = container.getHeight();
                        AppLog.d("NGWH", "build, widthPx:" + widthPx + ", heightPx:" + heightPx);
                        // The listener is removed on its first call, so later relayouts never
                        // start the ads a second time.
                        container.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        if ((adType & 1) == 1) {
                            showSplashAd(container);
                        }
                        if ((adType & 2) == 2) {
                            showCpAd();
                        }
                    } catch (Throwable th1) {
                        AppLog.d("NGWH", "removeOnGlobalLayoutListener error. exception: " + th1.getMessage());
                    }

                }
            });
        } catch (Throwable th) {
            AppLog.d("NGWH", "addOnGlobalLayoutListener error. exception: " + th.getMessage());
        }
    }

    /**
     * With the gate armed (for example after onResume), a single call here closes the screen; on a
     * fresh, unarmed gate, two calls are needed.
     */
    private void tryProceed() {
        if (readyToProceed) {
            try {
                closeActivity();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            readyToProceed = true;
        }
    }
    /*======================= CP 广告结果回调 ======================*/

    private void onCpAdResult(boolean isSuccess) {
        // The isSuccess value is ignored: success and failure clear the pending flag the same way.
        cpAdPending = false;
        // While the splash is still on screen, its onSplashEnd makes the decision, and it proceeds
        // because cpAdPending is now false.
        if (splashAdShowing) {
            return;
        }
        tryProceed();
    }

    /*======================= 开屏广告展示回调 ======================*/
    private boolean splashDismissed = false;
    /** 展示开屏广告 */
    private synchronized void showSplashAd(final ViewGroup container) {
        // With a zero size, splashAdShowing stays false, so a CP result proceeds on its own.
        if (widthPx <= 0 || heightPx <= 0) {
            return;
        }
        splashAdShowing = true;

        final CpAdBean splashAdBean = (CpAdBean) getIntent().getSerializableExtra("splash_ad_bean");
        splashAdManager.setOnSplashChannelListener(new SplashAdManager.SplashChannelListener() {
            @Override public void onSplashShow() {
                splashShown = true;
            }
            @Override public void onSplashDismiss() {
                splashDismissed = true;
                AdStatReporter.report(HotAdActivity.this, "524301", splashAdBean);
                // Dismissal also makes the 5 s fallback in initData return without calling
                // tryProceed.
                CApplication.getInstance().hotSplashCanResetTime();
            }
            @Override public void onSplashEnd(boolean hasAdSuccess) {
                splashAdShowing = false;
                // - 开屏成功 → 直接继续
                // - 开屏失败 + cpAdPending(CP 广告正在请求中) → 继续等，onCpAdResult 会决定
                // - 开屏失败 + !cpAdPending(无 CP 广告请求) → 直接继续
                if (hasAdSuccess) {
                    tryProceed();
                } else {
                    if (!cpAdPending) tryProceed();

                }
            }
        });
        splashAdManager.showSplash(this, container, 524301);
    }

    /** CP 开屏广告展示 */
    public void showCpAd() {
        // When CP ads are disabled, cpAdPending is never set, so a failed splash proceeds at once.
        if (!AdConfigHelper.getInstance(this).isCpAdEnabled()) {
            return;
        }

        cpAdPending = true;
        CpAdBean cpAdBean = (CpAdBean) getIntent().getSerializableExtra("cp_ad_bean");
        CpAdDispatcher.Companion.show(this, cpAdBean, isSuccess -> onCpAdResult(isSuccess));
    }

    /*======================= 沉浸式状态栏 ======================*/
    private void setupImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initViews() {



    }

    @Override
    public void cancelRequests() {

    }

    @Override
    protected void initData() {
        // Fallback after 5000 ms, so the screen does not stay open forever when no ad reports
        // back; it is skipped if the activity is finishing or the splash was dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(isFinishing()){
                    return;
                }

                if(splashDismissed){
                    return;
                }

                tryProceed();

            }
        }, 5000);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Set when the splash is displayed, so onResume calls tryProceed even if the gate was disarmed
     * by onPause.
     */
    private boolean splashShown = false;
    /*======================= 生命周期 ======================*/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override protected void onDestroy() {
        if (splashAdManager != null) splashAdManager.destroy();
        super.onDestroy();
    }
    @Override protected void onPause() {
        super.onPause();
        readyToProceed = false;
    }

    @Override protected void onResume() {
        super.onResume();
        // After a pause, readyToProceed is false and this call only arms the gate; a tryProceed
        // that came in while paused has already armed it, so the screen closes here.
        if (readyToProceed || splashShown) {
            tryProceed();
        }
        readyToProceed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so those keys do not leave the ad screen; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initContentView() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(2131558846);


        setupImmersionBar();//沉浸式状态栏

        ViewGroup container = (ViewGroup) findViewById(2131365184);

        adType = getIntent().getIntExtra("ad_type",0);
        splashAdManager = new SplashAdManager();
        // Without a network no ad is requested; the 1 s delayed tryProceed is then the first of
        // the calls the gate needs.
        if (NetworkUtil.isNetworkAvailable(this)) {
            measureOnLayout(container);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryProceed();
                }
            }, 1000);
        }
    }
}
