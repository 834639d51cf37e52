/*
 * Keeps comic and novel reading-history records in step between the local database tables and the
 * server. syncCartoon and syncNovel first pull the server's records, which
 * onPullRemoteSuccessOpration writes into the matching "Remotable" table, and then upload the
 * local offline records that the pull step returns. The batch submitOneCarttonWrok or
 * submitOneNovelWrok builds the JSON upload; on success it sets each uploaded local record's
 * offline flag to 1. Every network path first passes through UserHelper.checkIfUserOnLine and acts
 * only in the onUserOnline branch. Deletion builds an MD5-signed request from the type, the uid
 * and a comma-joined id list.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.drameto.manhua.appprotocol.HttpUrlTypOfflineProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.OffLineBeanCartoon;
import com.drameto.manhua.beanv2.OffLineBeanNovel;
import com.drameto.manhua.beanv2.ReadHistoryAbstract;
import com.drameto.manhua.beanv2.ReadHistoryImpl;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTableRemotable;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTableRemotable;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ------------------------ 同步离线阅读记录 逻辑包括 1. 和服务器同步<br>
 * ------------------------ 1. 获取本地离线数据(十条) 获取最后更新的10条本地离线数据<br>
 * ------------------------ 2. 获取云端离线数据 <br>
 * ------------------------ 3. 云端离线数据合并和本地离线数据<br>
 * ------------------------ 4. 删除本地离线数据<br>
 * ------------------------ 5. 重新插入在线数据到本地<br>
 * ------------------------ 2. 上传更新本地离线数据<br>
 * ------------------------ 1. 上传本地离线数据<br>
 * ------------------------ 2. 云端更新成功后更改本地数据为在线<br>
 * 
 */
public final class ReadRecordOfflineHelper {

	/**
	 * Map from work id to history record used by the deprecated merge in onPullSuccessOpration;
	 * every insertion runs the record through ReadHistoryAbstract.formartReadHistoryStamp before
	 * it is stored.
	 */
	public static class WorkMap extends HashMap<String, ReadHistoryImpl> {
		private static final long serialVersionUID = 1L;

		/**
		 * Returns true only when the local record was stored, meaning it must be uploaded. A key
		 * already present is replaced only by a strictly newer read time; a key not present is
		 * added only when getOnline() is not 1.
		 */
		public boolean localMerge2Remote(String key, ReadHistoryImpl value) {
			formateReadHistoryStamp(value);
			// Despite its name, offlined is true exactly when getOnline() returns 1, so a new key
			// is added only for records whose online value is not 1.
			boolean offlined = value.getOnline() == 1 ? true : false;
			boolean needsync = false;
			// A record whose key is absent and whose online value is 1 fails this test, so it is
			// dropped and the method returns false.
			if (containsKey(key) || !offlined) {
				if (containsKey(key)) {
					ReadHistoryImpl getter = get(key);
					// Both read times are parsed as longs, so a non-numeric value throws
					// NumberFormatException. Example: a stored 1000 and an incoming 2000 replaces
					// the entry and returns true; equal times keep the stored entry and return
					// false.
					if (Long.parseLong(getter.getReadTime()) < Long.parseLong(value.getReadTime())) {
						needsync = true;
						super.put(key, value);
					}
				} else {
					needsync = true;
					super.put(key, value);

				}
			}
			return needsync;
		}

		/**
		 * Overridden so that plain puts, such as the remote records loaded first, are stamped the
		 * same way as merged local records.
		 */
		public ReadHistoryImpl put(String key, ReadHistoryImpl value) {
			formateReadHistoryStamp(value);
			return super.put(key, value);
		}

		private void formateReadHistoryStamp(ReadHistoryImpl value) {
			ReadHistoryAbstract.formartReadHistoryStamp(value);
		}
	}

	/**
	 * With all set to true it uploads every comic record, otherwise only those getOfflineRecords
	 * returns; the offline branch below does nothing and the callback is not invoked.
	 */
	@Deprecated
	public static synchronized void submitAllCarttonWroks(final Context context, final boolean all, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {
				List<ReadHistory> list = null;
				if (all) {
					list = ReadHistoryTable.getInstance(context).findAll();
				} else {
					list = ReadHistoryTable.getInstance(context).getOfflineRecords();
				}

				submitOneCarttonWrok(context, list, userModel, callback);

			}

			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * Uploads the given list; each element must be a ReadHistory, or the cast in the loop throws
	 * ClassCastException. The list is read only inside the online branch.
	 */
	public static synchronized void submitAllCarttonWroks(final Context context, final List<ReadHistoryImpl> lists, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {
				List<ReadHistory> models = new ArrayList<ReadHistory>();
				for (int i = 0; i < lists.size(); i++) {
					// The cast narrows the ReadHistoryImpl list to the comic type that the batch
					// upload expects.
					models.add((ReadHistory) lists.get(i));
				}

				submitOneCarttonWrok(context, models, userModel, callback);

			}

			// When no user is online nothing is uploaded and the callback is never invoked, so a
			// syncCartoon chain ends here.
			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * 拉取漫画阅读记录
	 * 
	 * @param context
	 * @param callback
	 *            回调,参数是需要同步的本地离线记录
	 */
	public static synchronized void pullAllCarttonWroks(final Context context, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(final UserModel userModel) {
				// Requests the user's comic reading progress; the path parameters are the format
				// "comic", the uid and "0".
				HttpUrlTypOfflineProtocol httpurlProtocol = new HttpUrlTypOfflineProtocol(context,
						URLPathMaker.URL_ENUM.HttpUrlTypePullReadProgress);
				String readProgressFormat = "comic";
				httpurlProtocol.setPathParam(readProgressFormat, userModel.getUid(), "0");
				httpurlProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						// The callback receives the local offline records returned by the merge
						// step, not the pulled records.
						List<ReadHistoryImpl> syncItems = onPullRemoteSuccessOpration(false, context, response);
						if (callback != null) {
							callback.onComplete(syncItems);
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					// On failure the callback is not invoked, so the upload step that syncCartoon
					// chains after the pull never runs.
					@Override
					public void onFailed(Object response) {
					}

				});

			}

			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * Replaces the contents of the remote-copy table with the pulled records, then returns every
	 * local record that getOfflineRecords yields, regardless of what the response held.
	 */
	public static synchronized List<ReadHistoryImpl> onPullRemoteSuccessOpration(boolean novel, Context context, Object response) {

		// The table is cleared before the response type is checked, so a response that is not a
		// JSONArray leaves the remote-copy table empty.
		if (novel) {
			ReadHistory4NovelTableRemotable.getInstance(context).removeAll();
		} else {
			ReadHistoryTableRemotable.getInstance(context).removeAll();
		}
		if (response instanceof JSONArray) {
			JSONArray array = (JSONArray) response;
			List<? extends ReadHistoryImpl> remoteList = null;
			if (novel) {
				remoteList = OffLineBeanNovel.getHistories(array);
			} else {
				remoteList = OffLineBeanCartoon.getHistories(array);
			}
			// Each parsed record is inserted one at a time; the novel flag picks the novel or
			// comic remote-copy table for both the clear and the inserts.
			for (int i = 0; i < remoteList.size(); i++) {
				if (novel) {
					ReadHistory4NovelTableRemotable.getInstance(context).addReadRecordImpl(remoteList.get(i));
				} else {
					ReadHistoryTableRemotable.getInstance(context).addReadRecordImpl(remoteList.get(i));
				}
			}
		}
		// This list is built only from the local tables, so the caller uploads whatever is still
		// offline locally even when the pull returned nothing.
		List<ReadHistoryImpl> needsyncItems = new ArrayList<ReadHistoryImpl>();

		if (novel) {

			List<ReadHistory4Novel> records = ReadHistory4NovelTable.getInstance(context).getOfflineRecords();
			ReadHistory4Novel history;
			for (int i = 0; i < records.size(); i++) {
				history = records.get(i);
				needsyncItems.add(history);
			}
		} else {
			List<ReadHistory> records = ReadHistoryTable.getInstance(context).getOfflineRecords();
			ReadHistory history;
			for (int i = 0; i < records.size(); i++) {
				history = records.get(i);
				needsyncItems.add(history);
			}
		}

		return needsyncItems;

	}

	/**
	 * Merges up to ten local records from getRecentRecords(10) into the pulled records through
	 * WorkMap, rewrites the local table from the merged result and returns the local records that
	 * won the merge.
	 */
	@Deprecated
	public static synchronized List<ReadHistoryImpl> onPullSuccessOpration(boolean novel, Context context, Object response) {
		List<ReadHistoryImpl> needsyncItems = new ArrayList<ReadHistoryImpl>();

		if (response instanceof JSONArray) {

			JSONArray array = (JSONArray) response;
			WorkMap workMap = new WorkMap();
			List<? extends ReadHistoryImpl> localModels = null;

			if (novel) {
				localModels = ReadHistory4NovelTable.getInstance(context).getRecentRecords(10);
			} else {
				localModels = ReadHistoryTable.getInstance(context).getRecentRecords(10);
			}

			// 计算更新数据(如果本地和网络不一致)
			List<? extends ReadHistoryImpl> remoteList = null;
			if (novel) {
				remoteList = OffLineBeanNovel.getHistories(array);
			} else {
				remoteList = OffLineBeanCartoon.getHistories(array);
			}
			ReadHistoryImpl item;
			for (int i = 0; i < remoteList.size(); i++) {
				item = remoteList.get(i);
				// Marks records that came from the server so the rewrite loop below can tell them
				// apart from local records that replaced them.
				item.setTag(36865, true);
				workMap.put(item.getWorkId(), item);
			}

			for (int i = 0; i < localModels.size(); i++) {
				item = localModels.get(i);
				// Local records that replaced a server entry or filled a missing key are returned
				// as needing upload.
				final boolean b = workMap.localMerge2Remote(item.getWorkId(), item);
				if (b) {
					needsyncItems.add(item);
				}
			}

			List<ReadHistoryImpl> addBeans = new ArrayList<ReadHistoryImpl>();

			// Copies the merged values into a list; HashMap iteration order is unspecified, so
			// order matters only once the cap below sorts the list.
			Set<String> keys = workMap.keySet();
			Iterator<String> iterator = keys.iterator();
			String string = null;
			ReadHistoryImpl model;
			while (iterator.hasNext()) {
				string = iterator.next();
				model = workMap.get(string);
				addBeans.add(model);
			}
			// Caps the rewrite at 50 records. Sorting puts the newest read times first, so with 60
			// merged entries the 10 oldest are not written back.
			if (addBeans.size() > 50) {

				Collections.sort(addBeans, new Comparator<ReadHistoryImpl>() {
					public int compare(final ReadHistoryImpl arg0, final ReadHistoryImpl arg1) {
						// Subtracting the first argument's time from the second's orders by
						// descending read time; for 2000 and 1000 the result is negative, so the
						// 2000 record sorts first.
						return (int) (Long.parseLong(arg1.getReadTime()) - Long.parseLong(arg0.getReadTime()));
					}
				});
				addBeans = addBeans.subList(0, 50);
			}

			// 清空本地记录后重新写入，远端带回的漫画记录页码减一
			if (novel) {
				// The whole local table is cleared before the rewrite, so local records outside
				// the ten merged ones are removed.
				ReadHistory4NovelTable.getInstance(context).removeAll();
			} else {
				ReadHistoryTable.getInstance(context).removeAll();
			}
			ReadHistoryImpl upHistory;
			for (int i = 0; i < addBeans.size(); i++) {
				upHistory = addBeans.get(i);
				// Every rewritten record is stored with online set to 1.
				upHistory.setOnline(1);
				if (!novel) {
					// Comic records from the server get their page reduced by one, which reverses
					// the increase applied to each page before a comic upload.
					if (upHistory.getTag(36865) != null && (Boolean) upHistory.getTag(36865)) {
						ReadHistory history = (ReadHistory) upHistory;
						history.setReadPage(history.getReadPage() - 1);
					}
				}
				if (novel) {
					ReadHistory4NovelTable.getInstance(context).addReadRecordImpl(upHistory);
				} else {
					ReadHistoryTable.getInstance(context).addReadRecordImpl(upHistory);
				}
			}
		}
		return needsyncItems;
	}

	public interface CompleteCallback {
		public void onComplete(Object o);
	}

	/**
	 * 比较合并列表和本地记录: 两边都有且阅读时间不同时取时间较新的一条(标记 true),
	 * 本地没有的直接加入(标记 false)
	 * 
	 * @param context
	 * @param combineList
	 * @param localModels
	 * @return
	 */
	public static synchronized List<ReadHistoryImpl> getNeededAlterRecordsGeneric(Context context, List<ReadHistoryImpl> combineList, List<? extends ReadHistoryImpl> localModels) {
		// Loops over the merged list and, for each entry, does a linear search of localModels by
		// work id, so the cost grows with the product of both sizes; the first local match is
		// used.
		List<ReadHistoryImpl> updateList = new ArrayList<ReadHistoryImpl>();

		ReadHistoryImpl cHistory;
		ReadHistoryImpl lHistory = null;
		boolean find;
		for (int i = 0; i < combineList.size(); i++) {
			cHistory = combineList.get(i);
			find = false;
			lHistory = null;
			for (int j = 0; j < localModels.size(); j++) {
				if (cHistory.getWorkId().equals(localModels.get(j).getWorkId())) {
					lHistory = localModels.get(j);
					find = true;
					break;
				}
			}

			if (find && lHistory != null) {

				// When both sides carry the same read time, nothing is added for that work.
				if (Long.parseLong(cHistory.getReadTime()) != Long.parseLong(lHistory.getReadTime())) {
					ReadHistoryImpl reval;
					// Example: a merged time of 2000 against a local 1500 keeps the merged record;
					// 1500 against 2000 keeps the local one. Either way the chosen record is
					// tagged true.
					if (Long.parseLong(cHistory.getReadTime()) - Long.parseLong(lHistory.getReadTime()) > 0) {
						reval = cHistory;
					} else {
						reval = lHistory;
					}
					reval.setTag(true);
					updateList.add(reval);
				}
			} else {
				// A merged record with no local match is always added and tagged false; the order
				// of add and setTag does not matter because the list holds the same object.
				updateList.add(cHistory);
				cHistory.setTag(false);
			}
		}
		return updateList;
	}

	/**
	 * 比较合并列表和本地记录: 两边都有且阅读时间不同时取时间较新的一条(标记 true),
	 * 本地没有的直接加入(标记 false)
	 * 
	 * @param context
	 * @param combineList
	 * @param localModels
	 * @return
	 */
	public static synchronized List<ReadHistory> getNeededAlterRecords(Context context, List<ReadHistory> combineList, List<ReadHistory> localModels) {
		// Same comparison as getNeededAlterRecordsGeneric, limited to comic records and matched by
		// getBookid instead of the work id.
		List<ReadHistory> updateList = new ArrayList<ReadHistory>();

		ReadHistory cHistory;
		ReadHistory lHistory = null;
		boolean find;
		for (int i = 0; i < combineList.size(); i++) {
			cHistory = combineList.get(i);
			find = false;
			lHistory = null;
			for (int j = 0; j < localModels.size(); j++) {
				if (cHistory.getBookid().equals(localModels.get(j).getBookid())) {
					lHistory = localModels.get(j);
					find = true;
					break;
				}
			}

			if (find && lHistory != null) {

				if (Long.parseLong(cHistory.getReadTime()) != Long.parseLong(lHistory.getReadTime())) {
					final ReadHistory reval;
					if (Long.parseLong(cHistory.getReadTime()) - Long.parseLong(lHistory.getReadTime()) > 0) {
						reval = cHistory;
					} else {
						reval = lHistory;
					}
					reval.setTag(true);
					updateList.add(reval);
				}
			} else {
				updateList.add(cHistory);
				cHistory.setTag(false);
			}
		}
		return updateList;
	}

	/**
	 * 添加漫画阅读记录
	 * 
	 * @param context
	 * @param model
	 */
	public static synchronized void submitOneCarttonWrok(final Context context, final ReadHistory model) {

		// A null record is ignored before any user check, so nothing is sent.
		if (model != null) {
			UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

				public void onUserOnline(UserModel userModel) {

					submitOneCarttonWrok(context, model, userModel);
				}

				public void onUserOffline() {
				};
			};

			UserHelper.checkIfUserOnLine(context, checkUserListener);
		}

	}

	/**
	 * 添加漫画阅读记录
	 * 
	 * @param context
	 * @param model
	 * @param userModel
	 */
	public static synchronized void submitOneCarttonWrok(Context context, ReadHistory model, UserModel userModel) {

		// Wraps the single record in a list and uploads it with no completion callback.
		if (model != null && userModel != null) {

			List<ReadHistory> models = new ArrayList<ReadHistory>();
			models.add(model);
			submitOneCarttonWrok(context, models, userModel, null);
		}

	}

	/**
	 * 批量添加漫画阅读记录
	 * 
	 * @param context
	 * @param models
	 * @param userModel
	 * @param callback
	 */
	public static synchronized void submitOneCarttonWrok(final Context context, final List<ReadHistory> models, final UserModel userModel, final CompleteCallback callback) {

		// Uploads only when the list is non-empty and a user is given; otherwise it falls to the
		// else branch, which only reports completion.
		if (models != null && models.size() > 0 && userModel != null) {

			HttpUrlTypOfflineProtocol httpurlProtocol = new HttpUrlTypOfflineProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeSubmitReadProgress);

			JSONArray array = new JSONArray();
			JSONObject object;
			for (int i = 0; i < models.size(); i++) {
				// The page increase below is applied to the caller's objects themselves, so they
				// keep the increased page after this call, and a second upload of the same objects
				// increases it again.
				ReadHistory model = models.get(i);
				// 提交前页码加一
				model.setReadPage(model.getReadPage() + 1);

				object = new JSONObject();
				try {
					// Each entry also carries the comic id as a key whose value is the chapter id,
					// in addition to the named fields.
					object.put(model.getBookid(), model.getChapterid());
					object.put("comicId", model.getBookid());
					object.put("chapterId", model.getChapterid());
					object.put("page", model.getReadPage());
					object.put("time", model.getReadTime());
				} catch (JSONException e) {

					// A JSONException is only printed; the partly filled object is still added to
					// the array.
					e.printStackTrace();
				}
				array.put(object);
			}
			// Wraps the JSON array in the shared parameter bundle tagged as comic.
			Bundle data = getUnifiedParams(false, userModel.getUid(), array.toString());
			// The callback runs once the upload has ended, whether it succeeded or not.
			httpurlProtocol.setOnRequestFinishListener(new JSONBaseProtocol.OnRequestFinishListener() {
				@Override
				public void onFinish() {
					if (callback != null) {
						callback.onComplete(null);
					}
				}
			});
			httpurlProtocol.runProtocol(null, data, new JSONBaseProtocol.OnSuccessListener() {
				@Override
				public void onSuccess(Object response) {
					// 成功后更改本地数据为在线数据
					for (int i = 0; i < models.size(); i++) {
						ReadHistory bean = models.get(i);
						// Sets the offline flag to 1 in the local comic table for each uploaded
						// comic id; on failure the flags stay unchanged, so the records remain in
						// getOfflineRecords and are sent again on the next sync.
						ReadHistoryTable.getInstance(context).updateOffLineFlag(bean.getBookid(), 1);
					}

				}
			}, new JSONBaseProtocol.OnFailedListener() {
				@Override
				public void onFailed(Object response) {

				}
			});

		} else if (callback != null) {
			// With an empty list or no user, the callback is still invoked with null so that
			// chained callers can continue.
			callback.onComplete(null);
		}

	}

	/**
	 * 添加漫画阅读记录
	 * 
	 * @param context
	 * @param workid
	 */
	public static synchronized void submitOneCarttonWrok(Context context, String workid) {
		// A comic id with no local record yields null, which the called method ignores.
		ReadHistory model = ReadHistoryTable.getInstance(context).getRecordByBookId((workid));
		submitOneCarttonWrok(context, model);
	}

	/**
	 * 添加漫画阅读记录
	 * 
	 * @param context
	 * @param userModel
	 * @param workid
	 * @param callback
	 */
	public static synchronized void submitOneCarttonWrok(Context context, UserModel userModel, String workid, CompleteCallback callback) {
		// A missing record leaves the list empty, so the batch method reports completion at once
		// without a request.
		ReadHistory model = ReadHistoryTable.getInstance(context).getRecordByBookId((workid));
		List<ReadHistory> models = new ArrayList<ReadHistory>();
		if (model != null) {
			models.add(model);
		}
		submitOneCarttonWrok(context, models, userModel, callback);
	}

	/**
	 * Novel counterpart of the deprecated comic upload; the all flag picks every novel record or
	 * only the offline ones, and the offline branch does nothing.
	 */
	@Deprecated
	public static synchronized void submitAllNovelWroks(final Context context, final boolean all, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {

				List<ReadHistory4Novel> list = null;
				if (all) {
					list = ReadHistory4NovelTable.getInstance(context).findAll();
				} else {
					list = ReadHistory4NovelTable.getInstance(context).getOfflineRecords();
				}

				submitOneNovelWrok(context, list, userModel, callback);

			}

			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * Each element must be a ReadHistory4Novel, or the cast in the loop throws ClassCastException.
	 */
	public static synchronized void submitAllNovelWroks(final Context context, final List<ReadHistoryImpl> lists, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {
				List<ReadHistory4Novel> models = new ArrayList<ReadHistory4Novel>();
				for (int i = 0; i < lists.size(); i++) {
					models.add((ReadHistory4Novel) lists.get(i));
				}

				submitOneNovelWrok(context, models, userModel, callback);

			}

			// When no user is online the callback is never invoked, so a syncNovel chain ends
			// here.
			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * 拉取小说阅读记录
	 * 
	 * @param context
	 * @param callback
	 *            回调,参数是需要同步的本地离线记录
	 */
	public static synchronized void pullAllNovelWroks(final Context context, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(final UserModel userModel) {

				// Same pull as the comic version, with the format "novel", and the response goes
				// through the novel branch of onPullRemoteSuccessOpration.
				HttpUrlTypOfflineProtocol httpurlProtocol = new HttpUrlTypOfflineProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypePullReadProgress);
				String readProgressFormat = "novel";
				httpurlProtocol.setPathParam(readProgressFormat, userModel.getUid(), "0");
				httpurlProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						List<ReadHistoryImpl> syncItems = onPullRemoteSuccessOpration(true, context, response);
						if (callback != null) {
							callback.onComplete(syncItems);
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					// Failure is silent and the callback is not invoked, so the novel upload step
					// does not run.
					@Override
					public void onFailed(Object response) {
					}

				});

			}

			public void onUserOffline() {
			};
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * 添加小说阅读记录
	 * 
	 * @param context
	 * @param model
	 */
	public static synchronized void submitOneNovelWrok(final Context context, final ReadHistory4Novel model) {

		// A null record is ignored before the user check.
		if (model != null) {

			UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

				public void onUserOnline(UserModel userModel) {
					submitOneNovelWrok(context, model, userModel);
				}

				public void onUserOffline() {
				};
			};

			UserHelper.checkIfUserOnLine(context, checkUserListener);
		}
	}

	/**
	 * 添加小说阅读记录
	 * 
	 * @param context
	 * @param model
	 * @param userModel
	 */
	public static synchronized void submitOneNovelWrok(Context context, ReadHistory4Novel model, UserModel userModel) {
		// Both the record and the user must be present; the upload then runs without a completion
		// callback.
		if (model != null && userModel != null) {
			List<ReadHistory4Novel> models = new ArrayList<ReadHistory4Novel>();
			models.add(model);
			submitOneNovelWrok(context, models, userModel, null);
		}
	}

	/**
	 * 批量添加小说阅读记录
	 * 
	 * @param context
	 * @param models
	 * @param userModel
	 * @param callback
	 */
	public static synchronized void submitOneNovelWrok(final Context context, final List<ReadHistory4Novel> models, final UserModel userModel, final CompleteCallback callback) {

		// Same preconditions and fallback as the comic batch upload, but no page adjustment is
		// made before sending.
		if (models != null && models.size() > 0 && userModel != null) {

			HttpUrlTypOfflineProtocol httpurlProtocol = new HttpUrlTypOfflineProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeSubmitReadProgress);

			JSONArray array = new JSONArray();
			JSONObject object;
			for (int i = 0; i < models.size(); i++) {
				ReadHistory4Novel model = models.get(i);

				object = new JSONObject();
				try {
					// The novel id is used as a key whose value is the chapter id, alongside the
					// named fields.
					object.put(model.getNovel_id(), model.getChapter_id());
					object.put("lnovel_id", model.getNovel_id());
					object.put("volume_id", model.getVolume_id());
					object.put("chapter_id", model.getChapter_id());
					// total_num comes from getTotle_length and page from getRead_progress.
					object.put("total_num", model.getTotle_length());
					object.put("page", model.getRead_progress());
					object.put("time", model.getReadTime());
				} catch (JSONException e) {

					e.printStackTrace();
				}
				array.put(object);
			}

			// Same parameter bundle as the comic upload, tagged as novel.
			Bundle data = getUnifiedParams(true, userModel.getUid(), array.toString());

			// The callback runs once the upload has ended, whether it succeeded or not.
			httpurlProtocol.setOnRequestFinishListener(new JSONBaseProtocol.OnRequestFinishListener() {
				@Override
				public void onFinish() {
					if (callback != null) {
						callback.onComplete(null);
					}
				}
			});
			httpurlProtocol.runProtocol(null, data, new JSONBaseProtocol.OnSuccessListener() {
				@Override
				public void onSuccess(Object response) {
					// 成功后更改本地数据为在线数据
					for (int i = 0; i < models.size(); i++) {
						ReadHistory4Novel bean = models.get(i);
						// On success each uploaded novel id gets offline flag 1 in the local novel
						// table.
						ReadHistory4NovelTable.getInstance(context).updateOffLineFlag(bean.getNovel_id(), 1);
					}
				}
			}, new JSONBaseProtocol.OnFailedListener() {
				@Override
				public void onFailed(Object response) {
				}

			});

		} else if (callback != null) {
			callback.onComplete(null);
		}

	}

	/**
	 * 添加小说阅读记录
	 * 
	 * @param context
	 * @param workid
	 */
	public static synchronized void submitOneNovelWrok(Context context, String workid) {
		// A novel id with no local record yields null, which the called method ignores.
		ReadHistory4Novel model = ReadHistory4NovelTable.getInstance(context).getRecordByBookId(workid);
		submitOneNovelWrok(context, model);
	}

	/**
	 * 添加小说阅读记录
	 * 
	 * @param context
	 * @param userModel
	 * @param workid
	 * @param callback
	 */
	public static synchronized void submitOneNovelWrok(Context context, UserModel userModel, String workid, CompleteCallback callback) {
		// An id with no local record leaves the list empty, so the batch method reports completion
		// without a request.
		ReadHistory4Novel model = ReadHistory4NovelTable.getInstance(context).getRecordByBookId(workid);

		List<ReadHistory4Novel> models = new ArrayList<ReadHistory4Novel>();
		if (model != null) {
			models.add(model);
		}
		submitOneNovelWrok(context, models, userModel, callback);
	}

	/**
	 * Clears both local history tables and leaves the remote-copy tables untouched.
	 */
	public static synchronized void removeAllReadRecord(Context context) {
		ReadHistoryTable.getInstance(context).removeAll();
		ReadHistory4NovelTable.getInstance(context).removeAll();
	}

	/**
	 * Clears only the two remote-copy tables; the local history tables are kept.
	 */
	public static synchronized void logoutRemoveReadRecord(Context context) {
		ReadHistoryTableRemotable.getInstance(context).removeAll();
		ReadHistory4NovelTableRemotable.getInstance(context).removeAll();
	}

	public static synchronized Bundle getUnifiedParams(boolean novel, String uid, String json) {

		// Builds the upload parameters: a fixed callback name, the uid, "novel" or "comic" under
		// st, type "3", and the JSON string.
		Bundle data = new Bundle();
		data.putString("callback", "record_jsonpCallback");
		data.putString("uid", uid);
		data.putString("st", novel ? "novel" : "comic");
		data.putString("type", "3");
		data.putString("json", json.toString());
		return data;
	}

	/**
	 * Deletes one record on the server. With no user online the callback receives a Bundle with
	 * user_status 0, so the callback must not be null on that path.
	 */
	public static void deleteWork(final Context context, final boolean novel, final String workid, final CompleteCallback callback) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {
				// The String uid argument makes this call resolve to the private varargs
				// deleteWork, with workid as its single id.
				ReadRecordOfflineHelper.deleteWork(context, novel, userModel.getUid(), callback, workid);
			}

			public void onUserOffline() {
				Bundle info = new Bundle();
				info.putInt("user_status", 0);
				callback.onComplete(info);

			}
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * 删除阅读记录
	 * 
	 * @param context
	 * @param novel
	 *            true 为小说
	 * @param callback
	 * @param bookid
	 *            漫画/小说id,可多个
	 */
	public static void deleteWork(final Context context, final boolean novel, final CompleteCallback callback, final String... bookid) {

		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			// Forwards every given id to the private delete, which sends them in one request.
			public void onUserOnline(UserModel userModel) {
				ReadRecordOfflineHelper.deleteWork(context, novel, userModel.getUid(), callback, bookid);
			}

			// As in the single-id version, the offline branch reports user_status 0 and needs a
			// non-null callback.
			public void onUserOffline() {
				Bundle info = new Bundle();
				info.putInt("user_status", 0);
				callback.onComplete(info);

			}
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * Gathers the work ids of every local record of the chosen type before the user check, then
	 * deletes them all on the server; the local tables are not changed here.
	 */
	public static void deleteAllWorks(final Context context, final boolean novel, final CompleteCallback callback) {
		List<? extends ReadHistoryImpl> list;
		if (novel) {
			list = ReadHistory4NovelTable.getInstance(context).findAllHistorys();
		} else {
			list = ReadHistoryTable.getInstance(context).findAllHistorys();
		}
		final String[] ids = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i).getWorkId();
		}
		UserHelper.OnCheckUserListener checkUserListener = new UserHelper.OnCheckUserListener() {

			public void onUserOnline(UserModel userModel) {
				ReadRecordOfflineHelper.deleteWork(context, novel, userModel.getUid(), callback, ids);
			}

			// Unlike the other delete methods, the offline branch does nothing and the callback is
			// not invoked.
			public void onUserOffline() {

			}
		};

		UserHelper.checkIfUserOnLine(context, checkUserListener);

	}

	/**
	 * Builds the parameters tid, uid and id, signs them, and sends a delete request; the callback
	 * runs with null only on success.
	 */
	private static void deleteWork(Context context, final boolean novel, final String uid, final CompleteCallback callback, final String... bookid) {

		Bundle data = new Bundle();

		// tid: 1 为漫画, 3 为小说
		data.putString("tid", novel ? "3" : "1");
		data.putString("uid", uid);

		StringBuilder builder = new StringBuilder();
		// Joins the ids with commas and no trailing comma; ids "12" and "34" become "12,34".
		for (int i = 0; i < bookid.length; i++) {
			builder.append(bookid[i]).append(i < bookid.length - 1 ? "," : "");
		}
		data.putString("id", builder.toString());

		// The signed text lists tid, uid and id in this fixed order, for example
		// tid=1&uid=U&id=12,34.
		String plainText = "tid=" + data.getString("tid") + "&" + "uid" + "=" + data.getString("uid") + "&" + "id" + "=" + data.getString("id");

		// The signature is the lowercase MD5 hex of that text and is sent as an extra parameter.
		String md5Str = MD5.MD5Encode(plainText).toLowerCase();

		data.putString("signature", md5Str);

		HttpUrlTypOfflineProtocol httpurlProtocol = new HttpUrlTypOfflineProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeDelReadCord);
		httpurlProtocol.runProtocol(null, data, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (callback != null) {
					callback.onComplete(null);
				}
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			// A failed delete is silent and the callback is not invoked.
			@Override
			public void onFailed(Object response) {

			}
		});
	}

	/**
	 * 同步当前阅读数据
	 * 
	 * @param context
	 */
	public static void syncData(final Context context) {
		// 同步漫画阅读记录
		syncCartoon(context, null);
		// 同步小说阅读记录
		syncNovel(context, null);
	}

	/**
	 * @param context
	 * @param novel
	 *            true 为小说
	 * @param callback
	 */
	public static void syncData(final Context context, final boolean novel, final CompleteCallback callback) {
		// Runs only the chosen sync; the comic and novel flows share no state apart from the class
		// lock on the synchronized methods.
		if (novel) {
			Log.d("demo_user", "novel syncData  ------------>>>>> ");
			syncNovel(context, callback);
		} else {
			syncCartoon(context, callback);
		}

	}

	/**
	 * 同步漫画阅读记录
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncCartoon(final Context context, final CompleteCallback callback) {
		// Chains pull then upload: the list that the pull reports is passed straight to the
		// upload, and the caller's callback is invoked with null once the upload finishes.
		ReadRecordOfflineHelper.pullAllCarttonWroks(context, new CompleteCallback() {
			@Override
			public void onComplete(Object o) {
				// Unchecked cast; the pull step always reports a List of ReadHistoryImpl.
				List<ReadHistoryImpl> syncItems = (List<ReadHistoryImpl>) o;
				// 同步失败目前不提示
				ReadRecordOfflineHelper.submitAllCarttonWroks(context, syncItems, new CompleteCallback() {
					@Override
					public void onComplete(Object o) {
						if (callback != null) {
							callback.onComplete(null);
						}
					}
				});
			}
		});
	}

	/**
	 * 同步小说阅读记录
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncNovel(final Context context, final CompleteCallback callback) {
		// Novel counterpart of syncCartoon; the callback is reached only if the pull succeeds and
		// a user is online at both checks.
		ReadRecordOfflineHelper.pullAllNovelWroks(context, new CompleteCallback() {
			@Override
			public void onComplete(Object o) {
				Log.d("demo_user", "syncNovel onComplete ------------>>>>> ");
				// Unchecked cast of the pulled offline records before they are uploaded.
				List<ReadHistoryImpl> syncItems = (List<ReadHistoryImpl>) o;
				// 同步失败目前不提示
				ReadRecordOfflineHelper.submitAllNovelWroks(context, syncItems, new CompleteCallback() {
					@Override
					public void onComplete(Object o) {
						if (callback != null) {
							callback.onComplete(null);
						}

					}
				});
			}
		});
	}

	/**
	 * 清理本地数据
	 * 
	 * @param context
	 * @param novel
	 * @param histories
	 */
	public static void deleteLocalDBdata(final Context context, final boolean novel, List<ReadHistoryAbstract> histories) {
		// For each given history, its getId() value is removed from both the local and the
		// remote-copy table of the chosen type, so the record disappears from both.
		ReadHistoryAbstract model;
		for (int i = 0; i < histories.size(); i++) {
			model = histories.get(i);
			if (novel) {
				ReadHistory4NovelTable.getInstance(context).removeByBookId(model.getId());
				ReadHistory4NovelTableRemotable.getInstance(context).removeByBookId(model.getId());
			} else {
				ReadHistoryTable.getInstance(context).removeByBookId(model.getId());
				ReadHistoryTableRemotable.getInstance(context).removeByBookId(model.getId());
			}
		}
	}
}
