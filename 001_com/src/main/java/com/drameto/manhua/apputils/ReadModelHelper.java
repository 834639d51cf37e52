/*
 * Builds and keeps in step two page lists for a comic reader: readModels in reading order and
 * readModelsReverse as its mirror for right-to-left paging. Each chapter becomes a BOOK_HEAD node
 * followed by BOOK_ITEM nodes and, when its last URL is null, an AD node. Both lists are framed by
 * a HEAD sentinel at index 0 and a TAIL sentinel at the end, and these carry the neighbouring
 * chapters. initParams must run first to create the sentinels; insertHeadBook and appendTailBook
 * then splice chapters in as ReadHelper delivers their URLs, and recompute every chapter head's
 * offset from bookHeaders. Results reach the caller through OnReadModelsCompleteListener, which
 * receives the live lists.
 */
package com.drameto.manhua.apputils;

import android.os.Bundle;
import android.os.Handler;

import com.drameto.manhua.R;
import com.drameto.manhua.ad.AD4BridgeADProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypInteractionProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.beanv2.ReadPageRecommandBean;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.abc.BrowseActivityAncestors2;
import com.drameto.manhua.utils.RandomUtil;
import com.drameto.manhua.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadModelHelper
{
	public static final String TAG = "ReadModelHelper";

	/**
	 * Forward and mirrored page lists; chapter nodes are the same objects in both, and only the
	 * HEAD and TAIL sentinels are separate instances.
	 */
	private List<ReadModel> readModels        = new ArrayList<>();
	private List<ReadModel> readModelsReverse = new ArrayList<>();
	/**
	 * Chapter head nodes in forward reading order; their sizes are summed to give each head its
	 * offset.
	 */
	private List<ReadModel> bookHeaders       = new ArrayList<>();
	private BrowseActivityAncestors2 mActivity;
	private Handler mActivityHandler;
	private BookInfo  mBookInfo;
	private ReadHelper mReadHelper;
	private BookList firstBookList;
	private CommicInfoHelper mCommicInfoHelper;
	private ReadModel        currentModel;

	public ReadModelHelper(BrowseActivityAncestors2 mActivity, BookInfo mBookInfo, Handler mActivityHandler)
	{
		this.mActivity = mActivity;
		this.mBookInfo = mBookInfo;
		this.mActivityHandler = mActivityHandler;

		mReadHelper = new ReadHelper(mActivity, mActivityHandler);

		mCommicInfoHelper = new CommicInfoHelper(mActivity, mBookInfo);

		mReadHelper.setCommicInfoHelper(mCommicInfoHelper);
	}

	public static void reset()
	{
	}

	/**
	 * Seeds both lists with the first chapter; if ReadHelper delivers no URLs the lists stay empty
	 * and callBack is never called. The mirrored list swaps the neighbours, so its HEAD sentinel
	 * carries the next chapter and its TAIL carries the previous one.
	 */
	public void initParams(final BookList firstBookList, final OnReadModelsCompleteListener callBack)
	{
		final BookList preList            = mCommicInfoHelper.getPreviousChapter(firstBookList.getId(), firstBookList.isAlone());
		final BookList nextList           = mCommicInfoHelper.getNextChapter(firstBookList.getId(), firstBookList.isAlone());
		final BookList nextListReverse    = mCommicInfoHelper.getPreviousChapter(firstBookList.getId(), firstBookList.isAlone());
		final BookList previousListRevers = mCommicInfoHelper.getNextChapter(firstBookList.getId(), firstBookList.isAlone());
		this.firstBookList = firstBookList;
		// Resetting the counter to 0 makes the first chapter's AD slot request a banner ad rather
		// than a recommendation.
		adRecommandPost = 0;

		//初始化推荐返回资源
		BrowseAdHelper.getRecommandBeans(mActivity, new BrowseAdHelper.OnGetRecommandBeansCallBack()
		{
			@Override
			public void onCallback(List<ReadPageRecommandBean> beans)
			{
				// Arrives asynchronously; until then recommandBeans is null and getReadModelTag
				// falls back to banner ads.
				recommandBeans = beans;
			}
		});

		mReadHelper.onReadChapter(mBookInfo, firstBookList, new ReadHelper.OnPreparedUrlsListener()
		{
			@Override
			public void onPrepared(String[] urls, List<ReadModel.LocalWrapper> localWrappers)
			{
				if (urls == null || urls.length == 0) return;

				ReadModel headModel = new ReadModel();
				headModel.setnType(ReadModel.N_TYPE.HEAD);
				headModel.setBookList(preList);
				getReadModels().add(headModel);

				ReadModel headModelReverse = new ReadModel();
				headModelReverse.setnType(ReadModel.N_TYPE.HEAD);
				headModelReverse.setBookList(previousListRevers);
				getReadModelsReverse().add(headModelReverse);

				ReadModel head_node = new ReadModel();
				head_node.setnType(ReadModel.N_TYPE.BOOK_HEAD);
				head_node.setBookList(firstBookList);
				head_node.setSize(urls.length);
				// The head sits at index 1, behind the HEAD sentinel, so its offset starts at 1.
				head_node.setOffset(1);
				head_node.setOffset_local(0);
				head_node.setUrl(urls[0]);
				head_node.setLocalWrapper(localWrappers == null || localWrappers.isEmpty() ? null : localWrappers.get(0));
				head_node.setHeaderNode(head_node);
				List<ReadModel> readModelss = new ArrayList<ReadModel>();
				bookHeaders.add(head_node);

				readModelss.add(head_node);
				BookList book = mCommicInfoHelper.getNextChapter(firstBookList.getId(), firstBookList.isAlone());
				for (int i = 1; i < urls.length; i++)
				{
					ReadModel model = new ReadModel();
					// Only a null in the last URL slot becomes an AD node; a null earlier stays a
					// BOOK_ITEM with a null URL.
					if (urls[i] == null && i == (urls.length - 1))
					{
						model = getADNode(i, head_node);
						// True when there is no next chapter.
						model.setTag(R.id.bool_commic_tail, book == null);
					}
					else
					{
						model.setnType(ReadModel.N_TYPE.BOOK_ITEM);
						model.setOffset_local(i);
						model.setUrl(urls[i]);
						// The head guards against an empty wrapper list, but items index
						// localWrappers by i, so a non-null list must hold one entry per URL.
						model.setLocalWrapper(localWrappers == null ? null : localWrappers.get(i));
						model.setHeaderNode(head_node);
					}
					readModelss.add(model);
				}

				getReadModels().addAll(readModelss);

				// addAll copied the references, so reversing here leaves readModels as it was; a
				// three-page chapter then reads item2, item1, head in the mirror.
				Collections.reverse(readModelss);

				getReadModelsReverse().addAll(readModelss);

				ReadModel tailModel = new ReadModel();
				tailModel.setnType(ReadModel.N_TYPE.TAIL);
				tailModel.setBookList(nextList);
				getReadModels().add(tailModel);

				ReadModel tailModelReverse = new ReadModel();
				tailModelReverse.setnType(ReadModel.N_TYPE.TAIL);
				tailModelReverse.setBookList(nextListReverse);
				getReadModelsReverse().add(tailModelReverse);

				// Position 1 is the first chapter's head, just after the HEAD sentinel.
				if (callBack != null)
					callBack.onLoadFinish(readModels, readModelsReverse, 1);
			}
		});
	}

	/**
	 * Signed distance in chapters from the last banner ad: appendTailBook adds one, insertHeadBook
	 * subtracts one, and getADNode resets it to 0 when it picks an ad.
	 */
	private int adRecommandPost = 0;
	private static int ADRECOMMANDPOST_DISTANCE = 4;

	/**
	 * Prepends a chapter in forward order; with fromRightToLeft it calls appendTailBook with the
	 * flag cleared, and since each method forwards only when the flag is true there is no loop.
	 */
	public void insertHeadBook(final BookList mBookList, final OnReadModelsCompleteListener callback, boolean fromRightToLeft)
	{
		if (fromRightToLeft)
		{
			appendTailBook(mBookList, callback, false);
		}
		else
		{
			adRecommandPost--;

			mReadHelper.onReadChapter(mBookInfo, mBookList, new ReadHelper.OnPreparedUrlsListener()
			{
				@Override
				public void onPrepared(String[] urls, List<ReadModel.LocalWrapper> localWrappers)
				{
					if (urls == null || urls.length == 0) return;

					List<ReadModel> nodes = new ArrayList<>(urls.length);
					ReadModel head_node = new ReadModel();
					head_node.setnType(ReadModel.N_TYPE.BOOK_HEAD);
					head_node.setBookList(mBookList);
					head_node.setSize(urls.length);
					// -1 is a placeholder until the offset loop below assigns the real value.
					head_node.setOffset(-1);
					head_node.setOffset_local(0);
					head_node.setUrl(urls[0]);
					head_node.setLocalWrapper(localWrappers == null || localWrappers.isEmpty() ? null : localWrappers.get(0));
					head_node.setHeaderNode(head_node);
					nodes.add(head_node);
					// Inserting at 0 keeps bookHeaders in forward order, which the offset loop
					// relies on.
					bookHeaders.add(0, head_node);

					for (int i = 1; i < urls.length; i++)
					{
						ReadModel model = new ReadModel();

						if (urls[i] == null && i == (urls.length - 1))
							model = getADNode(i, head_node);
						else
						{
							model.setnType(ReadModel.N_TYPE.BOOK_ITEM);
							model.setOffset_local(i);
							model.setUrl(urls[i]);
							model.setLocalWrapper(localWrappers == null ? null : localWrappers.get(i));
							model.setHeaderNode(head_node);
						}

						nodes.add(model);
					}

					// Index 1 puts the chapter right after the HEAD sentinel, which is then
					// replaced with one pointing at the chapter before the inserted one.
					getReadModels().addAll(1, nodes);

					BookList book = mCommicInfoHelper.getPreviousChapter(mBookList.getId(), mBookList.isAlone());

					ReadModel headModel = new ReadModel();
					headModel.setnType(ReadModel.N_TYPE.HEAD);
					headModel.setBookList(book);
					getReadModels().remove(0);
					getReadModels().add(0, headModel);

					ReadModel tailModel1 = new ReadModel();
					tailModel1.setnType(ReadModel.N_TYPE.TAIL);
					tailModel1.setBookList(book);

					Collections.reverse(nodes);

					// In the mirror the earlier chapter goes at the end, before the TAIL sentinel,
					// which is then swapped for a TAIL holding that same previous chapter.
					getReadModelsReverse().addAll(getReadModelsReverse().size() - 1, nodes);
					getReadModelsReverse().remove(getReadModelsReverse().size() - 1);
					getReadModelsReverse().add(tailModel1);

					// Each head's offset is 1 plus the sizes of all heads before it: sizes 8 and
					// 10 give offsets 1 and 9, matching each head's index in readModels because
					// the HEAD sentinel takes index 0.
					int preOffset = 1;
					for (int i = 0; i < bookHeaders.size(); i++)
					{
						bookHeaders.get(i).setOffset(preOffset);
						preOffset += bookHeaders.get(i).getSize();
					}

					// Passes the inserted node count, which is how far every later forward
					// position moved.
					if (callback != null)
						callback.onLoadFinish(readModels, readModelsReverse, head_node.getSize());
				}
			});
		}
	}

	/**
	 * Appends a chapter in forward order, mirroring insertHeadBook; the splice runs inside a try,
	 * so a failure is only printed and the callback is skipped.
	 */
	public void appendTailBook(final BookList mBookList, final OnReadModelsCompleteListener callback, boolean fromRightToLeft)
	{
		if (fromRightToLeft)
		{
			insertHeadBook(mBookList, callback, false);
		}
		else
		{
			adRecommandPost++;

			mReadHelper.onReadChapter(mBookInfo, mBookList, new ReadHelper.OnPreparedUrlsListener()
			{
				@Override
				public void onPrepared(String[] urls, List<ReadModel.LocalWrapper> localWrappers)
				{
					try
					{
						if (urls == null || urls.length == 0) return;

						List<ReadModel> nodes = new ArrayList<>(urls.length);
						ReadModel head_node = new ReadModel();
						head_node.setnType(ReadModel.N_TYPE.BOOK_HEAD);
						head_node.setBookList(mBookList);
						head_node.setSize(urls.length);
						head_node.setOffset(-1);
						head_node.setOffset_local(0);
						head_node.setUrl(urls[0]);
						head_node.setLocalWrapper(localWrappers == null || localWrappers.isEmpty() ? null : localWrappers.get(0));
						head_node.setHeaderNode(head_node);
						nodes.add(head_node);
						bookHeaders.add(head_node);

						BookList book = mCommicInfoHelper.getNextChapter(mBookList.getId(), mBookList.isAlone());

						for (int i = 1; i < urls.length; i++)
						{
							ReadModel model = new ReadModel();
							if (urls[i] == null && i == (urls.length - 1))
							{
								model = getADNode(i, head_node);
								model.setTag(R.id.bool_commic_tail, book == null);
							}
							else
							{
								model.setnType(ReadModel.N_TYPE.BOOK_ITEM);
								model.setOffset_local(i);
								model.setUrl(urls[i]);
								model.setHeaderNode(head_node);
								model.setLocalWrapper(localWrappers == null ? null : localWrappers.get(i));
							}
							nodes.add(model);
						}

						ReadModel tailModel = new ReadModel();
						tailModel.setnType(ReadModel.N_TYPE.TAIL);
						tailModel.setBookList(book);

						// Nodes go in before the TAIL sentinel, which is then replaced with one
						// holding the chapter after the appended one.
						getReadModels().addAll(getReadModels().size() - 1, nodes);
						getReadModels().remove(getReadModels().size() - 1);
						getReadModels().add(tailModel);

						Collections.reverse(nodes);
						// In the mirror the appended chapter goes right after the HEAD sentinel,
						// reversed, and that HEAD is replaced with one holding the same next
						// chapter.
						getReadModelsReverse().addAll(1, nodes);

						ReadModel headModel1 = new ReadModel();
						headModel1.setnType(ReadModel.N_TYPE.HEAD);
						headModel1.setBookList(book);
						getReadModelsReverse().remove(0);
						getReadModelsReverse().add(0, headModel1);

						int preOffset = 1;
						for (int i = 0; i < bookHeaders.size(); i++)
						{
							bookHeaders.get(i).setOffset(preOffset);
							preOffset += bookHeaders.get(i).getSize();
						}

						// After recomputation the new head's offset equals its index in
						// readModels, e.g. 19 after chapters of 8 and 10 pages.
						if (callback != null)
							callback.onLoadFinish(readModels, readModelsReverse, head_node.getOffset());

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}

	private List<ReadPageRecommandBean> recommandBeans = null;

	/**
	 * Builds an AD node and picks its content: a banner ad when the counter is 0 or exactly 4
	 * away, which resets it to 0, otherwise a recommendation. Appending from a fresh start gives
	 * counters 1, 2 and 3 (recommendations), then 4 (ad, back to 0); one prepend and one append
	 * cancel out to 0.
	 */
	public ReadModel getADNode(int offset_local, ReadModel head_node)
	{
		ReadModel ad_node = new ReadModel();
		ad_node.setnType(ReadModel.N_TYPE.AD);
		ad_node.setOffset_local(offset_local);
		ad_node.setHeaderNode(head_node);
		boolean getAd = false;
		if (Math.abs(adRecommandPost) == ADRECOMMANDPOST_DISTANCE || adRecommandPost == 0)
		{
			getAd = true;
			adRecommandPost = 0;
		}
		getReadModelTag(ad_node, head_node, getAd);
		return ad_node;
	}

	/**
	 * Fills ad_node's tags asynchronously, after the node has already been returned and listed:
	 * the voice data for its chapter under bean_voices, with failures ignored, then either a
	 * random recommendation under bean_recommand or a banner ad under bean_ads.
	 */
	public void getReadModelTag(final ReadModel ad_node, ReadModel head_node, boolean get_ad)
	{
		HttpUrlTypInteractionProtocol voiceProtocol = new HttpUrlTypInteractionProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeCartoonIndexVoice);
		// For a head node getHeaderNode() is the node itself, which supplies both the comic id and
		// the chapter id.
		voiceProtocol.setPathParam(head_node.getHeaderNode().getBookList().getComic_id(), head_node.getHeaderNode().getBookList().getId());
		Bundle params = new Bundle();
		params.putString("channel", "android");
		params.putString("version", SystemUtils.getPackageInfo(mActivity, "com.drameto.manhua").versionName);
		voiceProtocol.runProtocol(null, params, new JSONBaseProtocol.OnSuccessListener()
		{
			@Override
			public void onSuccess(Object response)
			{
				ad_node.setTag(R.id.bean_voices, response);
			}
		}, new JSONBaseProtocol.OnFailedListener()
		{
			@Override
			public void onFailed(Object response)
			{

			}
		});

		// While recommendations are not yet loaded, even a non-ad slot falls back to a banner ad.
		if (!get_ad && recommandBeans != null)
		{
			//get recommandpage data
			int pos = RandomUtil.getRandomIn(0, recommandBeans.size() - 1);
			ReadPageRecommandBean bean = recommandBeans.get(pos);
			ad_node.setTag(R.id.bean_recommand, bean);
		}
		else
		{
			//get ad data
			AD4BridgeADProtocol.getBannerAd(mActivity, "10000241", 480, 320, new AD4BridgeADProtocol.OnADGetCallback()
			{
				@Override
				public void onCallback(Object bridegeList)
				{
					ad_node.setTag(R.id.bean_ads, bridegeList);
				}
			});
		}
	}

	/**
	 * Returns the live list that callbacks also receive, so changes made through it alter this
	 * helper's state.
	 */
	public List<ReadModel> getReadModels()
	{
		return readModels;
	}

	public void setReadModels(List<ReadModel> readModels)
	{
		this.readModels = readModels;
	}

	public List<ReadModel> getReadModelsReverse()
	{
		return readModelsReverse;
	}

	public void setReadModelsReverse(List<ReadModel> readModelsReverse)
	{
		this.readModelsReverse = readModelsReverse;
	}

	public List<ReadModel> getBookHeaders()
	{
		return bookHeaders;
	}

	/**
	 * Replaces the header list, whose order drives the offset loops in both splice methods.
	 */
	public void getBookHeaders(List<ReadModel> bookHeaders)
	{
		this.bookHeaders = bookHeaders;
	}

	public ReadModel getCurrentModel()
	{
		return currentModel;
	}

	public void setCurrentModel(ReadModel currentModel)
	{
		this.currentModel = currentModel;
	}

	public interface OnReadModelsCompleteListener
	{
		/**
		 * headerPosition is 1 from initParams, the inserted node count from insertHeadBook, and
		 * the new chapter's offset from appendTailBook.
		 */
		void onLoadFinish(List<ReadModel> models, List<ReadModel> modelsReverse, int headerPosition);
	}
}
