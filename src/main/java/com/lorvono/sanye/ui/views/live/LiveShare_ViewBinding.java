/*
 * Connects LiveShare's ten view fields to views found by id in a source view, and routes the three
 * share buttons to onOperClick. Each button gets a DebouncingOnClickListener, which ignores clicks
 * that follow too closely on one another. The button views are kept so unbind can detach the
 * listeners. unbind clears the target's fields, removes each listener, and throws
 * IllegalStateException if called a second time.
 */
package com.lorvono.sanye.ui.views.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvono.sanye.R;
import com.lorvono.sanye.ui.views.GroupCard;
import com.lorvono.sanye.ui.views.UserCard;

public class LiveShare_ViewBinding implements Unbinder {
  private LiveShare target;

  /**
   * Button references are held only so unbind can remove their click listeners.
   */
  private View shareToWeixinBtnView;

  private View shareToTimelineBtnView;

  private View shareToPhotoBtnView;

  @UiThread
  public LiveShare_ViewBinding(LiveShare target) {
    this(target, target);
  }

  @UiThread
  public LiveShare_ViewBinding(final LiveShare target, View source) {
    this.target = target;

    // Reused for each button lookup in turn; its current value is copied into the matching field
    // before the next lookup.
    View view;
    // Every findRequiredViewAsType call fails if its id is missing or the view has another type,
    // so the inflated layout must contain all ten views.
    target.wxView = Utils.findRequiredViewAsType(source, R.id.wx_view, "field 'wxView'", ConstraintLayout.class);
    target.groupWxView = Utils.findRequiredViewAsType(source, R.id.group_wx_view, "field 'groupWxView'", ConstraintLayout.class);
    target.materialWxView = Utils.findRequiredViewAsType(source, R.id.material_wx_view, "field 'materialWxView'", ConstraintLayout.class);
    target.bgCoverView = Utils.findRequiredViewAsType(source, R.id.bg_cover, "field 'bgCoverView'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.materialTitle = Utils.findRequiredViewAsType(source, R.id.material_title, "field 'materialTitle'", TextView.class);
    target.shareCard = Utils.findRequiredViewAsType(source, R.id.weixin_share_card, "field 'shareCard'", ConstraintLayout.class);
    target.userCard = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'userCard'", UserCard.class);
    target.groupCard = Utils.findRequiredViewAsType(source, R.id.group_card, "field 'groupCard'", GroupCard.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcodeView'", ImageView.class);
    // findRequiredView fails if the button is missing, naming the target method in its message.
    // All three buttons share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.share_to_weixin_btn, "method 'onOperClick'");
    shareToWeixinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_timeline_btn, "method 'onOperClick'");
    shareToTimelineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_photo_btn, "method 'onOperClick'");
    shareToPhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes a repeated unbind fail fast instead of clearing
    // fields twice.
    LiveShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxView = null;
    target.groupWxView = null;
    target.materialWxView = null;
    target.bgCoverView = null;
    target.coverView = null;
    target.materialTitle = null;
    target.shareCard = null;
    target.userCard = null;
    target.groupCard = null;
    target.qrcodeView = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into a
    // LiveShare whose view fields are now null.
    shareToWeixinBtnView.setOnClickListener(null);
    shareToWeixinBtnView = null;
    shareToTimelineBtnView.setOnClickListener(null);
    shareToTimelineBtnView = null;
    shareToPhotoBtnView.setOnClickListener(null);
    shareToPhotoBtnView = null;
  }
}
