package com.drameto.manhua.ui.game.activity;

import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

/**
 * The game list screen of the comic scene's game button. The game list pieces (GameMainAdapter,
 * HttpUrlTypeGameDownProtocol) are out of the build, so the screen shows its title only.
 */
public class GameMainActivity extends StepActivity {

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_special);
	}

	@Override
	protected void findViews() {
		((TextView) findViewById(R.id.txt_title)).setText(R.string.appui1_game_title);
	}
}
