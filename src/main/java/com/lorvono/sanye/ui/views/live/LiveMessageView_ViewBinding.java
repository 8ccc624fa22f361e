/*
 * Connects LiveMessageView's listView field to the RecyclerView with id list inside a source view,
 * and clears it again on unbind. The single-argument constructor uses the target itself as the
 * source. findRequiredViewAsType fails if the view is absent or of another type. unbind nulls the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.lorvono.sanye.ui.views.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.sanye.R;

public class LiveMessageView_ViewBinding implements Unbinder {
  private LiveMessageView target;

  @UiThread
  public LiveMessageView_ViewBinding(LiveMessageView target) {
    this(target, target);
  }

  @UiThread
  public LiveMessageView_ViewBinding(LiveMessageView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
