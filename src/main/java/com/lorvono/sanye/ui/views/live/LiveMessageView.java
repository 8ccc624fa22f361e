/*
 * Custom layout that inflates a chat panel holding a RecyclerView and feeds it live messages. The
 * attribute-set constructor inflates the layout, binds listView, and posts adapter setup to the
 * view's queue. That setup installs a vertical LinearLayoutManager, seeds a fixed system welcome
 * message and attaches the adapter. Incoming Tencent IM TIMMessage batches or ready LiveMessage
 * objects are then handed to the adapter, and the list is scrolled to its last row.
 */
package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvono.sanye.R;
import com.lorvono.sanye.model.LiveMessage;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class LiveMessageView extends ConstraintLayout {
    @BindView(R.id.list)
    RecyclerView listView;

    private LiveMessageList list;
    private LinearLayoutManager layoutManager;

    /**
     * This constructor neither inflates the layout nor creates the adapter, so list stays null and
     * both addMessage methods do nothing.
     */
    public LiveMessageView(Context context) {
        super(context);
    }

    public LiveMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.live_message_list, this);
        ButterKnife.bind(view);

        loadList();
    }

    private void loadList() {
        // Adapter creation is posted to run later. Until it runs, list is null, and both
        // addMessage methods drop anything that arrives in that window.
        this.post(() -> {
            this.list = new LiveMessageList(getContext());
            layoutManager = new LinearLayoutManager(getContext());
            listView.setLayoutManager(layoutManager);

            // The welcome line goes into the adapter before it is attached, so it is the first row
            // shown.
            LiveMessage message = new LiveMessage();
            message.setUserName("系统");
            message.setMsg("欢迎进入直播间，请规范用词，文明用语，禁止不当言论、肢体动作。");
            message.setType(TIMConversationType.Group);
            list.addMessage(message);

            listView.setAdapter(list);
        });
    }

    /**
     * The parameter shadows the field; this.list is the adapter.
     */
    public void addMessage(List<TIMMessage> list) {
        if (list != null && this.list != null) {
            // Each TIMMessage is converted with LiveMessage.from, and the adapter drops those with
            // blank text. The scroll runs once after the whole batch, to index count minus one;
            // for example, 5 rows scroll to position 4.
            list.forEach(msg -> {
                this.list.addMessage(LiveMessage.from(msg));
            });

            listView.scrollToPosition(this.list.getItemCount() - 1);
        }
    }

    public void addMessage(LiveMessage msg) {
        if (this.list != null) {
            this.list.addMessage(msg);
            listView.scrollToPosition(this.list.getItemCount() - 1);
        }
    }

}
