/*
 * Starts LiveActivity with a signed-in user and a fresh ImManager, sends one chat message into the
 * room, and checks the list, the material title and the page buttons. The list holds the welcome
 * row plus the new one, the title drops the file extension, and clicking share moves the pager to
 * page 1 and moves the highlight.
 */
package com.lorvono.sanye.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.sanye.R;
import com.lorvono.sanye.TestRoom;
import com.lorvono.sanye.utils.ImManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Test
    public void startsTheRoomAndShowsSentMessages() {
        TestRoom.signIn("李明", null);
        // A fresh ImManager keeps room state left by other tests out of this one.
        TestRoom.newManager();
        Intent intent = new Intent()
                .putExtra("material", "{\"id\":41,\"name\":\"直播.mp4\",\"mia\":\"m34\",\"ownerGid\":5,\"ownerType\":1}")
                .putExtra("params", "{\"isLive\":true,\"path\":\"pages/live\"}");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImManager.getInstance().getMessageManager().sendTextMessage("开始了");
        // Idling delivers the row that LiveActivity's listener posted with runOnUiThread.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        // Two rows: the welcome row at 0 and this message at 1, shown as "name: text".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李明: 开始了", ((TextView) list.getChildAt(1).findViewById(R.id.message_text)).getText().toString());
        // The material name 直播.mp4 is shown without its extension.
        assertEquals("直播", ((TextView) activity.findViewById(R.id.material_title)).getText().toString());

        activity.findViewById(R.id.share_btn).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The activated button gets 0xFFFCB930 and the other turns transparent.
        assertEquals(0xFFFCB930, ((ColorDrawable) activity.findViewById(R.id.share_btn).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.findViewById(R.id.chat_btn).getBackground()).getColor());
    }
}
