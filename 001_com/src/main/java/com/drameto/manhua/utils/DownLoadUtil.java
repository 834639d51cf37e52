/*
 * Downloads one URL to a file path on a worker thread and reports progress through a Handler, so
 * the listener's callbacks run on the thread that created this object. startDownLoad resets the
 * counters and starts the thread that runs downloadFile. downloadFile copies the stream in
 * 1024-byte chunks and posts one progress message per chunk. cancelDownLoad sets a flag that the
 * copy loop checks. When the flag is seen, the partial file is deleted and no completion is
 * posted.
 */
package com.drameto.manhua.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadUtil {
	// 下载完成
	private static final int DOWNLOAD_OK = 2;
	
	// 下载工作中
	private static final int DOWNLOAD_WORK =1;
	
	// 下载前置
	private static final int DOWNLOAD_PREPARE =0;
	
	// 下载出错
	private static final int DOWNLOAD_ERROR =3;
	
	/**
	 * The flag is read only after a chunk has been written, so a cancel takes effect once the
	 * current read returns.
	 */
	private boolean cancel=false;
	
	private String url=null;

	private String filePath;
	
	/**
	 * The download thread writes these and the handler reads them later, so a callback may see a
	 * larger downloadSize than when its message was posted.
	 */
	int fileSize=0,downloadSize=0;
	
	private Thread donwThread;
	
	private DonwLoadListener mDonwLoadListener;
	
	/**
	 * 下载线程 监听接口
	 * @ClassName DonwLoadListener
	 */
	public interface DonwLoadListener{
		// 下载前置
		void onDownLoadPrepare(int fileSize);
		
		// 下载中
		void onDownLoadWork(int fileSize, int downloadSize);
		
		// 下载OK
		void onDownLoadOK();
		
		// 下载出错
		void onDownLoadError();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, which must have one.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 下载前置
			case DOWNLOAD_PREPARE:
				if (mDonwLoadListener!=null) {
					mDonwLoadListener.onDownLoadPrepare(fileSize);
				}
				break;
			// 下载中
			case DOWNLOAD_WORK:
				if (mDonwLoadListener!=null) {
					mDonwLoadListener.onDownLoadWork(fileSize,downloadSize);
				}
				break;
			// 下载OK
			case DOWNLOAD_OK:
				if (mDonwLoadListener!=null) {
					mDonwLoadListener.onDownLoadOK();
				}
				break;
			// 下载出错
			case DOWNLOAD_ERROR:
				downloadSize=0;
				if (mDonwLoadListener!=null) {
					mDonwLoadListener.onDownLoadError();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 启动下载
	 * @param url
	 * @param filepath
	 */
	public void startDownLoad(String url, String filepath,DonwLoadListener mDonwLoadListener){
		this.url=url;
		this.filePath=filepath;
		this.cancel=false;
		this.mDonwLoadListener=mDonwLoadListener;
		this.fileSize=0;
		this.downloadSize=0;
		// Each call starts a new thread and does not stop a thread from an earlier call.
		donwThread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				downloadFile();
			}
		});
		donwThread.start();
	}
	
	
	/**
	 * 取消下载
	 */
	public void cancelDownLoad(){
		cancel=true;
	}
	
	/**
	 * 下载
	 */
	private void downloadFile() {
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			InputStream is = conn.getInputStream();
			// getContentLength gives -1 when the length is unknown, and the check below treats
			// that, or 0, as an error.
			fileSize = conn.getContentLength();
			// 没有内容长度时视为下载出错
			if (fileSize>=1 && is!=null) {
				// 通知下载前置
				sendMessage(DOWNLOAD_PREPARE);
				FileOutputStream fos=new FileOutputStream(filePath);
				byte[] bytes= new byte[1024];
				int len=0;
				while ((len=is.read(bytes))!=-1) {
					fos.write(bytes, 0, len);
					fos.flush();
					downloadSize+=len;
					//通知下载中
					sendMessage(DOWNLOAD_WORK);
					if (cancel) {
						break;
					}
				}
				
				// After a cancel, the partial file is removed and neither an OK nor an error
				// message is sent.
				if (cancel) {
					is.close();
					fos.close();
					cancelClearContext();	
					return;
				}
				// 通知下载完成
				sendMessage(DOWNLOAD_OK);
				is.close();
				fos.close();
			}else {
				sendMessage(DOWNLOAD_ERROR);
			}
		} catch (Exception e) {
			// 通知下载出错
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消下载后清理现场
	 */
	private void cancelClearContext(){
		File f=new File(filePath);
		if (f.exists()) {
			f.delete();
		}
	}
	
	/**
	 * 发送Handler 更新UI
	 * @param what
	 */
	private void sendMessage(int what){
		Message m=new Message();
		m.what=what;
		handler.sendMessage(m);
	}
	
	
	/**
	 * 设定 下载线程监听接口
	 * @param mDonwLoadListener
	 */
	 public void setDonwLoadListener(DonwLoadListener mDonwLoadListener) {
		this.mDonwLoadListener = mDonwLoadListener;
	}
}
