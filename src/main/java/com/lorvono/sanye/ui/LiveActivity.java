/*
 * Builds the live room screen. It parses the material and params extras, fills a two-page pager,
 * wires two buttons that switch pages, and joins the IM room for the material. Message batches
 * from the room are posted to the UI thread before they are added to the message view. show keeps
 * the visible page and the buttons' activated state in step.
 */
package com.lorvono.sanye.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvono.sanye.R;
import com.lorvono.sanye.model.MaterialContent;
import com.lorvono.sanye.ui.views.live.BasePager;
import com.lorvono.sanye.ui.views.live.LiveMessageView;
import com.lorvono.sanye.ui.views.live.LiveOperBtn;
import com.lorvono.sanye.ui.views.live.LivePager;
import com.lorvono.sanye.ui.views.live.LiveShare;
import com.lorvono.sanye.ui.views.live.PagerType;
import com.lorvono.sanye.utils.ImManager;

/**
 * The live room of a material: the chat and share pages, their buttons, and the IM room.
 * Extras: "material" and "params", both JSON.
 */
public class LiveActivity extends Activity {
    private ViewPager viewPager;
    private LiveOperBtn chatBtn;
    private LiveOperBtn shareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        // The same parsed material goes to the share page and to the IM room below.
        MaterialContent material = JSON.parseObject(getIntent().getStringExtra("material"), MaterialContent.class);
        JSONObject params = JSON.parseObject(getIntent().getStringExtra("params"));

        LivePager pager = new LivePager();
        // addView returns the page it was given, so its inner view can be looked up at once.
        // LiveControlsTest shows that pages are placed by PagerType index, so the order of these
        // two calls does not set their positions.
        LiveMessageView messageView = pager.addView(new BasePager(this, PagerType.Message)).findViewById(R.id.message_view);
        LiveShare share = pager.addView(new BasePager(this, PagerType.Share)).findViewById(R.id.share_view);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pager);
        share.setMaterial(material, params);

        chatBtn = findViewById(R.id.chat_btn);
        shareBtn = findViewById(R.id.share_btn);
        chatBtn.setOnClickListener(v -> show(PagerType.Message));
        shareBtn.setOnClickListener(v -> show(PagerType.Share));
        // The room opens on the chat page with only the chat button activated.
        show(PagerType.Message);

        // Rows reach the view only through runOnUiThread, so the view is touched only on the UI
        // thread whatever thread delivers the batch.
        ImManager.getInstance().load(this, material, messages -> {
            runOnUiThread(() -> messageView.addMessage(messages));
            return false;
        }, null);
    }

    private void show(PagerType type) {
        // Exactly one button ends up activated, the one matching type; LiveActivityTest checks
        // that it gets the highlight background.
        viewPager.setCurrentItem(type.getIndex());
        chatBtn.setActivated(type == PagerType.Message);
        shareBtn.setActivated(type == PagerType.Share);
    }
}
