/*
 * Decides for each request whether cached data is read and whether the network must still be
 * called, and stores new responses in CacheTable. isGoOnProcess saves the chosen mode and lifetime
 * in fields, and writeCache reuses them, so writeCache belongs after isGoOnProcess on the same
 * instance. Rows are keyed by the protocol's params key.
 */
package com.drameto.manhua.protocolbase;

import android.content.Context;

import com.drameto.manhua.http.CacheModel;
import com.drameto.manhua.http.CacheTable;

/**
 * 缓存协助类,取，缓存........
 */
public class CacheDistributor {
	private Context context;
	/**
	 * Set by each isGoOnProcess call and read afterwards by isRequestWeb and writeCache.
	 */
	private CACHEOPR opr;
	private long availableTime;
	public CacheDistributor(Context context) {
		this.context=context;
	}
	/**
	 * 判断是否继续请求网络
	 * @param proto
	 * @param opr
	 * @param availableTime
	 * @param mCacheGetSuccess  获取缓存成功后的回调,当null时即不回调
	 * @return 是否继续请求网络
	 */
	public boolean isGoOnProcess(JSONBaseProtocol proto,CACHEOPR opr,long availableTime,OnCacheGetSuccess mCacheGetSuccess){
		this.opr=opr;
		this.availableTime=availableTime;
		String cacheData=null;
		if (isGetCache(opr)) {
			cacheData=getCache(proto);
		}
		// Only PAIR_ONELISTEN_LOCAL_PRIORITY with a cache hit returns false; every other mode goes
		// on to the network.
		boolean isgo=isRequestWeb(cacheData!=null);
		// Cached data reaches the callback before the caller learns whether the network request
		// will follow.
		if (mCacheGetSuccess!=null&&cacheData!=null) {
			mCacheGetSuccess.onSuccess(cacheData);
		}
		return isgo;
	}
	private boolean isRequestWeb(boolean iscachesuccess){
		if (opr.equals(CACHEOPR.NONE)) {//直接返回,不处理缓存
			return true;
		}else if(opr.equals(CACHEOPR.PAIR)){
			return true;
		}else if(opr.equals(CACHEOPR.PAIR_ONELISTEN_LOCAL_PRIORITY)){//if have cache stop request,return
			if (iscachesuccess) {
				return false;
			}else{
				return true;
			}
		}else if(opr.equals(CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY)){//always request web
			return true;
		}
		return true;
	}
	private String getCache(JSONBaseProtocol proto){
		// The lookup uses the protocol's getCacheAvaliableTime; the availableTime argument is used
		// only when writing.
		return CacheTable.getInstance(context).findByKeyAndTimeStamp(getCacheKey(proto),System.currentTimeMillis(), proto.getCacheAvaliableTime());
	}

	private String getCacheKey(JSONBaseProtocol proto) {
		return proto.getParams_key();
		}
	public void writeCache(JSONBaseProtocol proto,String json){
		if (opr!=CACHEOPR.NONE) {//write cache  if not NONE.
			// Deleting existing rows first means the new row replaces any earlier one for this
			// key.
			CacheTable.getInstance(context).removeRecordByKey(getCacheKey(proto));
			CacheModel cModel=new CacheModel();
			cModel.setAvailableTime(availableTime);
			cModel.setCreateTime(System.currentTimeMillis());
			cModel.setKey(getCacheKey(proto));
			cModel.setValue(json);
			CacheTable.getInstance(context).add(cModel);
		}
	}
	private boolean isGetCache(CACHEOPR opr){
		if (opr.equals(CACHEOPR.NONE)) {//直接返回,不处理缓存
			return false;
		}else if(opr.equals(CACHEOPR.PAIR)){
			return true;
		}else if(opr.equals(CACHEOPR.PAIR_ONELISTEN_LOCAL_PRIORITY)){
			return true;
		}else if(opr.equals(CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY)){//if net ok ,don't load cache first.otherwise.do.
			// In this mode the cache is read only when the net type is NONE; any other net type
			// skips it.
			Connectivity.NetType netType = Connectivity.getInstance(context).getCurrentApnInfo().getNetType();
			if (netType==Connectivity.NetType.NONE) {
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	public interface OnCacheGetSuccess {
		void onSuccess(String cache);
	}
}
