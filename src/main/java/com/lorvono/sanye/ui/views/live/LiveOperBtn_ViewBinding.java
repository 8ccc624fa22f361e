/*
 * Binds LiveOperBtn's iconView and textView to the views with ids icon and btn_text in a source
 * view. findRequiredViewAsType fails if either view is missing or has another type. The
 * single-argument constructor searches the target itself. unbind nulls both fields and the stored
 * target, and a second call throws IllegalStateException because the target is already gone.
 */
package com.lorvono.sanye.ui.views.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.sanye.R;
import com.lorvono.sanye.ui.views.FontIconView;

public class LiveOperBtn_ViewBinding implements Unbinder {
  private LiveOperBtn target;

  @UiThread
  public LiveOperBtn_ViewBinding(LiveOperBtn target) {
    this(target, target);
  }

  @UiThread
  public LiveOperBtn_ViewBinding(LiveOperBtn target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", FontIconView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOperBtn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
  }
}
