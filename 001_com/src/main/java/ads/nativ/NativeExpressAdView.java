package ads.nativ;

import ads.data.BaseAdConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yd.sdk.common.constants.LoadAdParams;
import com.yd.sdk.common.event.AdListener;

import listener.DownloadListener;
import listener.MediaListener;
import unnamed.AdSize;
import unnamed.BoundAdData;
import video.VideoOption;

/**
 * 模板渲染广告的容器
 */
public abstract class NativeExpressAdView extends FrameLayout {

    /**
     * The four constructors mirror FrameLayout's, so subclasses can be created in code or inflated
     * from XML. The four-argument form needs API 21 or later.
     */
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 加载广告
     */
    public abstract void loadAd(BaseAdConfig adConfig);

    /**
     * 渲染广告
     */
    public abstract void render();

    /**
     * 预下载视频
     */
    public abstract void preloadVideo();

    /**
     * 释放此广告请求和所有相关资源
     */
    public abstract void destroy();

    /**
     * 设置广告回调
     */
    public abstract void setAdListener(AdListener listener);

    /**
     * 设置下载相关回调
     */
    public abstract void setDownloadListener(DownloadListener downloadListener);

    /**
     * 设置媒体相关回调
     */
    public abstract void setMediaListener(MediaListener mediaLister);

    /**
     * 返回广告的相关数据
     */
    public abstract BoundAdData getBoundData();

    /**
     * Does nothing by default; only subclasses that override it react.
     */
    public void setSolid(String isFetchDemand){

    }

    /**
     * 设置广告请求参数
     */
    public abstract void setAdParams(LoadAdParams adParams);

    /**
     * 设置广告大小
     */
    public abstract void setAdSize(AdSize adSize);

    /**
     * 设置视频播放模式
     */
    public void setVideoOption(VideoOption videoOption){

    }

    /**
     * 上报广告负反馈
     */
    public  void reportAdNegative(){

    }

    /**
     * 设置视图绑定状态监听
     */
    public abstract void setViewBindStatusListener(ViewBindStatusListener listener);

    /**
     * Declares no methods, so it acts only as the type accepted by setViewBindStatusListener.
     */
    public interface ViewBindStatusListener {
    }

}
