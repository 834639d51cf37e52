/*
 * Prepares the page list for reading one chapter and hands it to a listener. Chapters with local
 * files are read on a worker thread and returned as local page paths together with their wrappers.
 * Other chapters are requested over the network: with no network a hint is shown, and on 3g a
 * warning or a confirm dialog may come first. Both routes update the click count and save a
 * read-history record before calling the listener. Failures, denial and lost connection are
 * reported to the activity's Handler with the MSG_WHAT codes.
 */
package com.drameto.manhua.apputils;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.beanv2.ChapterImgInfo;
import com.drameto.manhua.dbabst.db.AnalysisClickCountTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.Connectivity;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.abc.BrowseActivityAncestors2;
import com.drameto.manhua.ui.CommonAppDialog;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.BaseDialog;

import java.util.List;

import org.json.JSONObject;

public class ReadHelper {
	/**
	 * These message codes are sent through mActivityHandler so the activity can react to denial,
	 * lost connection or a failed page request.
	 */
	public static final int MSG_WHAT_LOCAL_UNZIP_FINISH = 153;
	public static final int MSG_WHAT_USER_DENI_3GREAD = 289;
	public static final int MSG_WHAT_NO_WEBCONNECTION = 290;
	public static final int MSG_WHAT_QEQUEST_IMGS_FAILED = 291;
	public static final int MSG_WHAT_USER_CANCEL = 292;
	public static final String MSG_BUNDLE_KEY_IMGS = "msg_bundle_key_imgs";	
	
	public static final String TAG="ReadHelper";
	
	/**
	 * Set once the user confirms the mobile-data dialog, so later chapters on 3g skip the dialog
	 * and load directly.
	 */
	private boolean read_3g_allowd_this_time = false;
	/**
	 * Makes the friendly 3g hint appear only on the first chapter read by this helper.
	 */
	private boolean read_on_3g_warning = false;
	private CommonAppDialog dialog;
	
	private BrowseActivityAncestors2 mActivity;
	private Handler mActivityHandler; 
	private HttpUrlTypeCartoonProtocol mHttpUrlTypeCartoonProtocol;
	private OnPreparedUrlsListener mOnPreparedUrlsListener;
	
	private BookInfo mInfo;
	private BookList mBook;
	
	private CommicInfoHelper mCommicInfoHelper;

	

	public ReadHelper(BrowseActivityAncestors2 activity,Handler activityHandler) {
		super();
		this.mActivity = activity;
		this.mActivityHandler = activityHandler;
		mHttpUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(
				mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeChapPages);
	}


	public void setCommicInfoHelper(CommicInfoHelper mCommicInfoHelper) {
		this.mCommicInfoHelper = mCommicInfoHelper;
	}

	/**
	 * info, book and listener are stored in fields because the thread callback, the network
	 * callbacks and savetoReadHistory read them later, not the parameters. Any exception is
	 * printed and swallowed, so the listener is then not called.
	 */
	public void onReadChapter(final BookInfo info,final BookList book,OnPreparedUrlsListener listener){
		try{
		
			this.mInfo = info;
			this.mBook = book;
			this.mOnPreparedUrlsListener = listener;
			if (!LocalImageManager.isHasLocalFiles(mActivity, info.getId(),
					book.getId())) {
				if (NetworkUtils.getNetworkTypeName(mActivity) == "none") {
					AlertManager.getInstance().showHint(mActivity,
							AlertManager.HintType.HT_FAILED,
							mActivity.getString(R.string.detail_now_networkwarning));
					
				} else if (NetworkUtils.getNetworkTypeName(mActivity) == "3g"
						&& JPrefreUtil.getInstance(mActivity).getMobileWatch() == 1) {
					if (read_on_3g_warning == false) {
						AlertManager.getInstance().showHint(mActivity,
								AlertManager.HintType.HT_SUCCESS,
								mActivity.getString(R.string.browse_use_3g_friendly_warning));
						read_on_3g_warning = true;
					}
					webLoadReading(info);
				} else if (NetworkUtils.getNetworkTypeName(mActivity) == "3g"
						&& JPrefreUtil.getInstance(mActivity).getMobileWatch() == 0
						&& read_3g_allowd_this_time == false) {
					dialog = CommonAppDialog.getInstance(mActivity);
					// Confirming loads the chapter and remembers consent. Cancelling only notifies
					// the activity through MSG_WHAT_USER_DENI_3GREAD.
					dialog.setOnCinfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							webLoadReading(info);
							read_3g_allowd_this_time = true;
							dialog.dismiss();
						}
					});
					dialog.setOnCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivityHandler.sendEmptyMessage(MSG_WHAT_USER_DENI_3GREAD);
							dialog.dismiss();
						}
					});
					dialog.setMessage(
							mActivity.getString(R.string.detail_read_in_mobile_warning))
							.show();
					// The back key sends the same denial message and returns true to consume the
					// event, but it does not dismiss the dialog itself.
					dialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() { 
						@Override
						public boolean onKeyDown(int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								mActivityHandler.sendEmptyMessage(MSG_WHAT_USER_DENI_3GREAD);
								return true;
							}
							return false;
						}
					});
				} else {
					webLoadReading(info);
				}
	
			}else{
				// The local page list is built off the calling thread; a null result ends the read
				// with no message to the handler.
				ThreadHandler.getInstance().join2Thread(new OnThreadCompleteListener() {
					
					@Override
					public Object runInThread() {
						return LocalImageManager.getImageWrappers(mActivity, mInfo.getId(), mBook.getId());
					}
					
					@Override
					public void onComplete(Object object) {
						if(object != null){
							List<ReadModel.LocalWrapper> localFiles = (List<ReadModel.LocalWrapper>)object;
							AnalysisClickCountTable.getInstance(mActivity).updateClickCount(mActivity, info.getId(), localFiles.size());
							
							// The array is one slot longer than the list, so with 3 local pages it
							// has 4 entries and the last stays null.
							String[] netImageUrls = new String[localFiles.size()+1];
							for(int i = 0 ;i<localFiles.size();i++){
								//将生成的图片本地地址添加进去准备读取
								netImageUrls[i] = localFiles.get(i).getPagepath();
							}
							savetoReadHistory();
							if(netImageUrls != null && netImageUrls.length > 0 
									&& mOnPreparedUrlsListener != null)
								mOnPreparedUrlsListener.onPrepared(netImageUrls, localFiles);
						}
					}
				});
	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The request path uses the stored mInfo and mBook ids; info is only passed on for the click
	 * count.
	 */
	private void webLoadReading(final BookInfo info) {
		mHttpUrlTypeCartoonProtocol.setPathParam(mInfo.getId(),
				mBook.getId());
		mHttpUrlTypeCartoonProtocol
				.setOnFailedListener(new JSONBaseProtocol.OnFailedListener() {

					@Override
					public void onFailed(Object response) {
						// failed
						mActivityHandler.sendEmptyMessage(MSG_WHAT_QEQUEST_IMGS_FAILED);
					}
				});

		mHttpUrlTypeCartoonProtocol
				.setOnConnectInvListener(new JSONBaseProtocol.OnConnectInvListener() {

					@Override
					public void onInvalid(Connectivity.NetType currentType) {
						// no web connection
						mActivityHandler.sendEmptyMessage(MSG_WHAT_NO_WEBCONNECTION);
					}
				});
		mHttpUrlTypeCartoonProtocol
				.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {

					@Override
					public void onSuccess(Object response) {
						onChapterInfoDetached(response,info);
					}
				});
		// Both the local-fetch listener set above and this success listener route the response to
		// onChapterInfoDetached.
		mHttpUrlTypeCartoonProtocol.runProtocol(null, null,
				CACHEOPR.PAIR_ONELISTEN_LOCAL_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {

					@Override
					public void onSuccess(Object response) {
						onChapterInfoDetached(response,info);
					}
				}, new JSONBaseProtocol.OnFailedListener() {

					@Override
					public void onFailed(Object response) {
						// request failed
					
					}
				});
	}
	
	/**
	 * Responses that are not a JSONObject, or that do not convert to ChapterImgInfo, are dropped
	 * without notifying the activity.
	 */
	private void onChapterInfoDetached(Object response,final BookInfo info){
		if (response instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) response;
			ChapterImgInfo chapterInfo = ObjectMaker.convert(
					jsonObject.toString(), ChapterImgInfo.class);
			if (chapterInfo != null) {
				// 根据拿到的数据进行读取
				String[] netImageUrls = new String[chapterInfo.getPage_url()
						.size() + 1];
				chapterInfo.getPage_url().toArray(netImageUrls);
				
				AnalysisClickCountTable.getInstance(mActivity).updateClickCount(mActivity, info.getId(), netImageUrls.length);
				
				savetoReadHistory();
				if(netImageUrls != null && netImageUrls.length > 0 
						&& mOnPreparedUrlsListener != null)
					mOnPreparedUrlsListener.onPrepared(netImageUrls,null);
			}
		}
	}
	
	/**
	 * The history record takes its book and chapter ids from mBook (comic id and chapter id) and
	 * its cover, title and latest-chapter name from mInfo.
	 */
	private void savetoReadHistory() {
		ReadHistory history = new ReadHistory();
		history.setBookid(mBook.getComic_id());
		history.setChapterid(mBook.getId());
		history.setChaptername(mBook.getChapter_name());
		history.setCover(mInfo.getCover());
		history.setLast_update_chapter_name(mInfo.getLast_update_chapter_name());
		history.setBookname(mInfo.getTitle());
		ReadHistoryTable.getInstance(mActivity).addRecord(history);
	}
	
  public interface OnPreparedUrlsListener{
		
		/**
		 * urls holds local page paths or network page URLs; localFiles is non-null only for the
		 * local-file route.
		 */
		void onPrepared(String[] urls,List<ReadModel.LocalWrapper> localFiles);
	}

}
