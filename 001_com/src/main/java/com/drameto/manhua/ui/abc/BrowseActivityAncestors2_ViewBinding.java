/*
 * Fills the view fields of a BrowseActivityAncestors2 activity by looking up each view by id under
 * a root view, and clears them in unbind(). The fields stay set from construction until unbind(),
 * which may run only once.
 */
package com.drameto.manhua.ui.abc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drameto.manhua.R;
import com.drameto.manhua.interaction.InteractionView;

public class BrowseActivityAncestors2_ViewBinding implements Unbinder {
  private BrowseActivityAncestors2 target;

  public BrowseActivityAncestors2_ViewBinding(BrowseActivityAncestors2 target) {
    // Searches the whole window, so the activity's layout must already be set or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  public BrowseActivityAncestors2_ViewBinding(BrowseActivityAncestors2 target, View source) {
    this.target = target;

    // Throws IllegalStateException, quoting the field text, if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'mainLayout'", FrameLayout.class);
    target.layerWhite = Utils.findRequiredViewAsType(source, R.id.layer_white, "field 'layerWhite'", RelativeLayout.class);
    target.page_navigation = Utils.findRequiredViewAsType(source, R.id.page_navigation, "field 'page_navigation'", TextView.class);
    // No type given, so the field gets a plain View.
    target.layer_light_cover = Utils.findRequiredView(source, R.id.layer_light_cover, "field 'layer_light_cover'");
    target.mInteractionView = Utils.findRequiredViewAsType(source, R.id.interactionview, "field 'mInteractionView'", InteractionView.class);
    target.view_movewarning = Utils.findRequiredView(source, R.id.view_movewarning, "field 'view_movewarning'");
  }

  @Override
  public void unbind() {
    BrowseActivityAncestors2 target = this.target;
    // A second unbind() lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be garbage-collected.
    target.mRecyclerView = null;
    target.mainLayout = null;
    target.layerWhite = null;
    target.page_navigation = null;
    target.layer_light_cover = null;
    target.mInteractionView = null;
    target.view_movewarning = null;
  }
}
