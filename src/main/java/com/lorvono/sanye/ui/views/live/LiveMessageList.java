/*
 * Backs a RecyclerView of live-room chat lines. Messages are appended through addMessage and
 * counted by getItemCount. Each one is drawn by a holder that shows an optional avatar and an
 * HTML-formatted "name: text" line. The backing list is created on the first add, so before that
 * the adapter reports zero items. Every accepted add triggers a full notifyDataSetChanged rather
 * than a ranged insert notification.
 */
package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvono.sanye.R;
import com.lorvono.sanye.model.LiveMessage;
import com.lorvono.sanye.ui.views.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LiveMessageList extends RecyclerView.Adapter<LiveMessageList.LiveMessageListHolder> {
    private final Context context;
    /**
     * Stays null until the first addMessage call; getItemCount and onBindViewHolder both treat
     * null as an empty list.
     */
    private List<LiveMessage> list;

    public LiveMessageList(Context context) {
        this.context = context;
    }

    public void addMessage(LiveMessage message) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // A message with a blank body is dropped entirely, even when it carries a user name, so
        // nothing is stored or redrawn for it.
        if (StringUtils.isNoneBlank(message.getMsg())) {
            list.add(message);
            notifyDataSetChanged();
            scrollToBottom();
        }
    }

    private void scrollToBottom() {

    }


    @NonNull
    @Override
    public LiveMessageListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_message_item, parent, false);
        return new LiveMessageListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveMessageListHolder holder, int position) {
        // A position beyond the list is skipped, and the holder then keeps whatever it last
        // displayed.
        if (list != null && list.size() > position) {
            holder.setMessage(list.get(position));
        }
    }

    @Override
    public int getItemCount() {

        return list != null ? list.size() : 0;
    }

    /**
     * Caches the avatar, avatar container and text views of one item layout so setMessage can fill
     * them without further lookups.
     */
    static class LiveMessageListHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView avatarView;
        private final RoundConstraintLayout avatarBoxView;
        private final Context context;

        public LiveMessageListHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.avatarView = itemView.findViewById(R.id.avatar);
            this.textView = itemView.findViewById(R.id.message_text);
            this.avatarBoxView = itemView.findViewById(R.id.avatar_box);
        }

        public void setMessage(LiveMessage message) {
            if (message != null) {
                // With no avatar URL the whole avatar box is set to GONE, so it takes no space;
                // otherwise Glide loads the image asynchronously into avatarView.
                if (StringUtils.isNotBlank(message.getUserAvatar())) {
                    Glide.with(context).load(message.getUserAvatar()).into(this.avatarView);
                    this.avatarBoxView.setVisibility(View.VISIBLE);
                } else {
                    this.avatarBoxView.setVisibility(View.GONE);
                }

                String text = "";
                String name = message.getUserName();
                String msg = message.getMsg();

                // Name and message are HTML-escaped before being joined with the colour font tag,
                // so markup typed by a user shows as literal text. For example "a<b" becomes
                // "a&lt;b", which Html.fromHtml renders back as "a<b".
                if (StringUtils.isNoneBlank(name)) {
                    text = "<font color='#FCB930'>" + Html.escapeHtml(name) + ":  </font>";
                }

                if (StringUtils.isNoneBlank(msg)) {
                    text += Html.escapeHtml(msg);
                }

                // If both name and message are blank, the text view is not touched, so a recycled
                // holder keeps its previous line.
                if (StringUtils.isNoneBlank(text)) {
                    this.textView.setText(Html.fromHtml(text));
                }
            }
        }
    }
}
