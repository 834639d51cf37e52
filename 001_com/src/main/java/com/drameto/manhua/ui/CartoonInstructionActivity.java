package com.drameto.manhua.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.ImageLoaderHelper;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.FlowLayout;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Comic detail (intent_extra_cid / intent_extra_cname): cover, authors, types, status,
 * description and the chapters by group; subscribe / unsubscribe; a chapter, or "start reading"
 * for the first one, opens the reader; "comments" opens the comic's comments (comment version 1,
 * AppBeanUtils.toReadCode: the old comments list).
 */
public class CartoonInstructionActivity extends StepActivity implements View.OnClickListener {

	private ImageView img_cover;
	private TextView txt_authors, txt_types, txt_status, txt_description, txt_subscribe, txt_read;
	private LinearLayout layout_chapters;
	private HttpUrlTypeCartoonProtocol mDescriptionProtocol;
	private SubScribeManager mScribeManager;
	private CartoonDescription mDescription;
	private String cid;
	private boolean subscribed;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_instruction);
	}

	@Override
	protected void findViews() {
		cid = getIntent().getStringExtra("intent_extra_cid");
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_cname"));
		img_cover = (ImageView) findViewById(R.id.img_cover);
		txt_authors = (TextView) findViewById(R.id.txt_authors);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_description = (TextView) findViewById(R.id.txt_description);
		txt_subscribe = (TextView) findViewById(R.id.txt_subscribe);
		txt_read = (TextView) findViewById(R.id.txt_read);
		layout_chapters = (LinearLayout) findViewById(R.id.layout_chapters);
	}

	@Override
	protected void initData() {
		mScribeManager = new SubScribeManager(getActivity());
		mDescriptionProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonInstruction);
		mDescriptionProtocol.setPathParam(cid);
		mDescriptionProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof JSONObject)
					showDescription(ObjectMaker.convert((JSONObject) response, CartoonDescription.class));
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
			}
		});
		mScribeManager.whetherSubscribe(SubScribeManager.CARTOON, cid, new SubScribeManager.IfSubscribeListener() {
			@Override
			public void ifSubscribed(boolean isSubscribed) {
				showSubscribed(isSubscribed);
			}
		});
	}

	@Override
	protected void setListener() {
		txt_subscribe.setOnClickListener(this);
		txt_read.setOnClickListener(this);
		findViewById(R.id.txt_comments).setOnClickListener(this);
	}

	private void showDescription(CartoonDescription description) {
		if (description == null)
			return;
		mDescription = description;
		ImageLoaderHelper.getInstance(getActivity()).showImage(img_cover, description.getCover());
		txt_authors.setText(typesText(description.getAuthors()));
		txt_types.setText(typesText(description.getTypes()));
		txt_status.setText(typesText(description.getStatus()));
		txt_description.setText(description.getDescription());
		layout_chapters.removeAllViews();
		if (description.getChapters() == null)
			return;
		for (CartoonDescription.Chapter group : description.getChapters()) {
			TextView groupTitle = new TextView(getActivity());
			groupTitle.setText(group.getTitle());
			groupTitle.setPadding(0, dip2px(getActivity(), 8), 0, dip2px(getActivity(), 4));
			layout_chapters.addView(groupTitle);
			FlowLayout chapters = new FlowLayout(getActivity());
			if (group.getData() != null) {
				for (final ChapterInfo chapter : group.getData()) {
					TextView item = new TextView(getActivity());
					item.setText(chapter.getChapter_title());
					item.setBackgroundResource(R.drawable.shape_rectangle_color_white_border_gray);
					int pad = dip2px(getActivity(), 8);
					item.setPadding(pad, pad / 2, pad, pad / 2);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppBeanUtils.loadCartoonAndOpen(getActivity(), cid, chapter.getChapter_id(), false, null);
						}
					});
					chapters.addView(item);
				}
			}
			layout_chapters.addView(chapters);
		}
	}

	private static String typesText(java.util.List<CartoonDescription.Type> types) {
		return types == null ? "" : AppBeanFunctionUtils.tyeps2Str(new ArrayList<CartoonDescription.Type>(types));
	}

	private void showSubscribed(boolean isSubscribed) {
		subscribed = isSubscribed;
		txt_subscribe.setText(isSubscribed ? R.string.appui1_unsubscribe : R.string.browse_addview_club);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_subscribe) {
			SubScribeManager.OnOprationComplete done = new SubScribeManager.OnOprationComplete() {
				@Override
				public void onSuccess() {
					showSubscribed(!subscribed);
					if (subscribed)
						mScribeManager.showSubscribeSuccessHint();
				}

				@Override
				public void onFailed() {
					mScribeManager.showSubscribeFailedHint();
				}
			};
			if (subscribed) {
				mScribeManager.cancelCartoon(done, cid);
			} else {
				mScribeManager.addCartoon(done, cid);
			}
		} else if (v.getId() == R.id.txt_read) {
			ChapterInfo first = firstChapter();
			if (first != null)
				AppBeanUtils.loadCartoonAndOpen(getActivity(), cid, first.getChapter_id(), false, null);
		} else if (v.getId() == R.id.txt_comments) {
			AppBeanUtils.startSpecialCommentList(getActivity(), cid, AppBeanUtils.CategoryType.CARTOON, false);
		}
	}

	/** The first chapter of the first group (the lowest chapter_order there). */
	private ChapterInfo firstChapter() {
		if (mDescription == null || mDescription.getChapters() == null || mDescription.getChapters().isEmpty())
			return null;
		ChapterInfo first = null;
		ArrayList<ChapterInfo> data = mDescription.getChapters().get(0).getData();
		if (data != null)
			for (ChapterInfo chapter : data)
				if (first == null || chapter.getChapter_order() < first.getChapter_order())
					first = chapter;
		return first;
	}

	@Override
	protected void cancelRequests() {
		if (mDescriptionProtocol != null)
			mDescriptionProtocol.cancelRequest();
	}
}
