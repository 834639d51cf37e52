package com.drameto.manhua.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the app's pager fragments: keeps the context of the screen hosting it. */
public class BaseFragment extends Fragment {

	private Context mHostContext;

	public void setHostContext(Context context) {
		mHostContext = context;
	}
}
