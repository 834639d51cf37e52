/*
 * Loads the image of a non-ad ReadModel into a LoadImageView through MineImageLoader and reports
 * start, failure and success to a LoadCallback. Ad entries go through loadAdNode to BrowseAdHelper
 * instead. onLoadFailed sets the error text. Before loading, the view is tagged with the entry's
 * uri, so a failure that arrives after the view has been rebound to another uri is dropped.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.beanv2.CartoonReadHolder;
import com.drameto.manhua.mineloader.ImageWorker;
import com.drameto.manhua.mineloader.MineImageLoader;
import com.drameto.manhua.views.LoadImageView;

/**
 * 看见漫画内容图像辅助者
 */
public class ImgReadAssistant {

    public static void loadImage(final LoadImageView imageView, final ReadModel loadmodel, final LoadCallback callback) {
        if (loadmodel.getnType() != ReadModel.N_TYPE.AD) {
            // The tag is set before the empty-uri check, so even an entry with no uri replaces the
            // view's previous tag.
            imageView.setTag(R.id.id_url_container, ReadModel.getUri(loadmodel));
            final String uri = ReadModel.getUri(loadmodel);
            if (uri
                    .length() == 0) {
                return;
            }

            String data;
            if (loadmodel.getLocalWrapper() != null) {
                data = "file://" + loadmodel.getLocalWrapper().getFile() + "@" + loadmodel.getLocalWrapper().getZipEntry().getName();
            } else {
                data = uri;
            }

            MineImageLoader loader = MineImageLoader.get(imageView.getContext());
            // If MineImageLoader.get returns null, nothing is loaded and no callback method is
            // called.
            if (loader != null)
                loader.loadImage(data, imageView, new ImageWorker.LoadListener() {
                    @Override
                    public void onLoadFailed(Object data, ImageView imageView) {
                        // Reports failure only while the view's tag still equals this uri, so a
                        // view that has been rebound to another entry since the request started is
                        // ignored.
                        if (callback != null && imageView != null && imageView.getTag(R.id.id_url_container) != null && ((String) imageView.getTag(R.id.id_url_container)).equals(uri)) {
                            callback.failed(loadmodel, imageView);
                        }
                    }

                    @Override
                    public void onLoadSuccess(Object data, final ImageView imageView, BitmapDrawable d) {
                        callback.success(loadmodel, imageView, d.getBitmap());
                    }

                    @Override
                    public void onLoadStart(Object data, ImageView imageView) {
                        callback.start(loadmodel, imageView);
                    }

                    @Override
                    public boolean isDisplay() {
                        return true;
                    }
                });
        }
    }

    public static void loadAdNode(boolean vertical, StepActivity context, CartoonReadHolder viewHolder, ReadModel loadmodel) {
        // Replaces any earlier bitmap in the holder's image view with the trans_pic drawable
        // before BrowseAdHelper builds the ad view.
        viewHolder.getLoadImageView().setImageResource(R.drawable.trans_pic);
        BrowseAdHelper.generateAdView(vertical, context, viewHolder, loadmodel);
    }

    public static void onLoadFailed(Activity activity, TextView tvStatus) {

        tvStatus.setVisibility(View.VISIBLE);
        String str = activity.getString(R.string.cbrowse_load_error);
        // A network state of 0 selects the connection-error text, and any other state shows the
        // generic load-error text.
        if (NetworkUtils.getNetworkState(activity) == 0) {
            str = activity.getString(R.string.cbrowse_connect_error);
        } else {
            str = activity.getString(R.string.cbrowse_load_error);
        }


        tvStatus.setText(str);
    }


    public interface LoadCallback {
        void start(ReadModel model, ImageView imageView);

        void failed(ReadModel model, ImageView imageView);

        void success(ReadModel model, ImageView imageView, Bitmap bitmap);
    }
}
