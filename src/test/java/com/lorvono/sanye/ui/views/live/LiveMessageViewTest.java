/*
 * Checks how LiveMessageView builds rows from the messages a TestRoom collects. A message added
 * before idling is dropped, markup characters stay literal, blank text and system instructions add
 * no row, and a sender with an empty avatar has the avatar box hidden. The first row is the system
 * welcome line.
 */
package com.lorvono.sanye.ui.views.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.sanye.R;
import com.lorvono.sanye.TestRoom;
import com.lorvono.sanye.model.SyncAction;
import com.lorvono.sanye.utils.ImManager;
import com.lorvono.sanye.utils.ImMessageManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMessageViewTest {
    @Test
    public void showsWelcomeThenChatRows() {
        TestRoom.signIn("李明", "file:///nowhere/li.png");
        // TestRoom gathers everything the room's listener receives into room.received, which is
        // handed to the view by hand.
        TestRoom room = new TestRoom("m34");
        ImMessageManager messages = ImManager.getInstance().getMessageManager();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.pager_message);
        LiveMessageView view = activity.findViewById(R.id.message_view);
        // A batch that comes before the list is made is dropped, as a single message is.
        messages.sendTextMessage("早到了");
        view.addMessage(room.received);
        // Clearing keeps the early message from being passed again with the next batch.
        room.received.clear();
        shadowOf(Looper.getMainLooper()).idle();

        messages.sendTextMessage("a <b> & c");
        // Whitespace-only text and the SyncAction are sent but make no row; the count of 3 below
        // depends on this.
        messages.sendTextMessage("   ");
        messages.sendSystemMessage(new SyncAction("page", Collections.emptyMap()));
        // Saving a second user and updating the IM profile makes later messages carry the new name
        // and the empty avatar.
        TestRoom.signIn("王五", "");
        ImManager.getInstance().updateUserInfo(() -> { });
        messages.sendTextMessage("你好");
        view.addMessage(room.received);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = view.findViewById(R.id.list);
        // Three rows: the welcome line, 李明's message and 王五's message.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("系统: 欢迎进入直播间，请规范用词，文明用语，禁止不当言论、肢体动作。", row(list, 0).getText().toString());

        TextView first = row(list, 1);
        assertEquals("李明: a <b> & c", first.getText().toString());
        // The span found over the first three characters colours the sender's name in the
        // highlight colour.
        ForegroundColorSpan name = ((Spanned) first.getText()).getSpans(0, 3, ForegroundColorSpan.class)[0];
        assertEquals(0xFFFCB930, name.getForegroundColor());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.avatar_box).getVisibility());

        assertEquals("王五: 你好", row(list, 2).getText().toString());
        // An empty avatar string hides the box, while 李明's unreachable file URL still leaves it
        // visible.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.avatar_box).getVisibility());
    }

    private static TextView row(RecyclerView list, int i) {
        // Reads child views, so only rows that are already laid out can be checked.
        return list.getChildAt(i).findViewById(R.id.message_text);
    }
}
