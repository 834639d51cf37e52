/*
 * Connects a ControllerCover to the views under a source view: each field is filled by looking up
 * a required view by id, cast to ImageView, TextView or SeekBar where the field needs it. The
 * back, state and switch-screen icons also get click listeners that pass the clicked view to
 * target.onViewClick. Those three views are kept in fields here so unbind can detach their
 * listeners. unbind clears every bound field on the target and may run only once per binding.
 */
package com.drameto.manhua.views.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drameto.manhua.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewBindingUtils;

public class ControllerCover_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  private ControllerCover target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View backIconView;

  private View stateIconView;

  private View switchScreenView;

  @UiThread
  public ControllerCover_ViewBinding(final ControllerCover target, View source) {
    this.target = target;

    target.mTopContainer = ViewBindingUtils.findRequiredView(source, R.id.title_container, "field 'mTopContainer'");
    target.mBottomContainer = ViewBindingUtils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    View view;
    // The description string names both the field and the method that depend on this view.
    view = ViewBindingUtils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = ViewBindingUtils.castView(view, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clicked) {
        // One handler serves all three icons; it receives the view that was clicked, so the target
        // can tell them apart.
        target.onViewClick(clicked);
      }
    });
    target.mTopTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.state_icon, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = ViewBindingUtils.castView(view, R.id.state_icon, "field 'mStateIcon'", ImageView.class);
    stateIconView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mCurrTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = ViewBindingUtils.castView(view, R.id.switch_screen, "field 'mSwitchScreen'", ImageView.class);
    switchScreenView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mSeekBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.p_seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mBottomSeekBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.bottom_seekbar, "field 'mBottomSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerCover target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a later unbind hits the check
    // above.
    this.target = null;

    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.mSwitchScreen = null;
    target.mSeekBar = null;
    target.mBottomSeekBar = null;

    // Removing the listeners stops these views from calling onViewClick on a target whose fields
    // are now null.
    backIconView.setOnClickListener(null);
    backIconView = null;
    stateIconView.setOnClickListener(null);
    stateIconView = null;
    switchScreenView.setOnClickListener(null);
    switchScreenView = null;
  }
}
