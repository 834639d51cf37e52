/*
 * Sends a praise (vote) for a cartoon voice item at most once per local record. It stops with a
 * hint when no praise id is given, or when the local cookie table already holds a type 3 entry
 * keyed by praise id plus work id. Otherwise it posts the praise through the supplied interactions
 * object, and on success stores that key so later calls stop at the duplicate check.
 */
package com.drameto.manhua.apputils;

import android.os.Bundle;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.LocalCookie;
import com.drameto.manhua.dbabst.db.LocalCookieTable;
import com.drameto.manhua.interaction.InteractionsImpleable;

public class PublishVoiceHelper {

	public static void doCartoonVoicePriase(final StepActivity activity,InteractionsImpleable mInteractionsImpleable,String priaiseId,String workid){
		if (priaiseId == null) {
			AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_SUCCESS, activity.getString(R.string.publish_un_checked));
			return ;
		}
	
		LocalCookieTable coolieTable = LocalCookieTable.getInstance(activity);
		// The key is the plain string concatenation of the two ids; type 3 separates these records
		// from other cookie kinds in the same table.
		LocalCookie findbean = coolieTable.getModelByTypeKey(3, priaiseId+workid);
		if (findbean != null) {
			AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_SUCCESS, activity.getString(R.string.publish_view_prise_already_praised));
			return;
		}

		Bundle params = new Bundle();
		// The server parameters carry the praise id as vote_id and the work id as sub_type.
		params.putString("vote_id", priaiseId);
		params.putString("sub_type", workid);
		mInteractionsImpleable.postPraise( new InteractionsImpleable.OnPostInteractionComplete() {
			@Override
			public void onComplete(Bundle params) {
				AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_SUCCESS, activity.getString(R.string.publish_view_prise_success));
				LocalCookie bean4Cookie = new LocalCookie();
				bean4Cookie.setType(3);
				bean4Cookie.setKey(priaiseId+workid);
				// The value only marks presence; the lookup above tests for a non-null record and
				// never reads it.
				bean4Cookie.setValue("1");
				LocalCookieTable.getInstance(activity).add(bean4Cookie);
			}
			
			@Override
			public void onFailed(Bundle params) {
				AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_FAILED, activity.getString(R.string.publish_view_error));
			}
		}, params);

	}
}
