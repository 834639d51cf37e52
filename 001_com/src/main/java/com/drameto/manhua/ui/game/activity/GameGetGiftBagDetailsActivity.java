package com.drameto.manhua.ui.game.activity;

import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

/**
 * A screen of the game area (opened by AppBeanUtils for game ids). The game pieces
 * (GameMainAdapter, HttpUrlTypeGameDownProtocol) are out of the build, so it shows its title only.
 */
public class GameGetGiftBagDetailsActivity extends StepActivity {

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_special);
	}

	@Override
	protected void findViews() {
		((TextView) findViewById(R.id.txt_title)).setText(R.string.appui1_game_gift);
	}
}
