/*
 * Robolectric tests of ImManager: each builds a TestRoom for an account and optional material id,
 * whose received list gathers the messages delivered to it. Each test then checks the login flag,
 * the private isLoadRoom flag and whether the room's group can be joined. Messages go out through
 * ImManager's message manager and are read straight from received, so the tests rely on delivery
 * finishing before the send call returns.
 */
package com.lorvono.sanye.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvono.sanye.TestRoom;
import com.lorvono.sanye.model.SyncAction;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    @Before
    public void signIn() {
        TestRoom.signIn("李明", "https://img.example/li.png");
    }

    /**
     * Reads ImManager's private isLoadRoom flag by reflection; renaming that field makes this
     * throw NoSuchFieldException at run time.
     */
    private static boolean roomLoaded() throws ReflectiveOperationException {
        Field loaded = ImManager.class.getDeclaredField("isLoadRoom");
        loaded.setAccessible(true);
        return (boolean) loaded.get(ImManager.getInstance());
    }

    /**
     * Reads the flag right after joinGroup returns, so it reports true only when the success
     * callback ran before the return; an error or a later callback reads as false.
     */
    private static boolean groupExists(String id) {
        boolean[] joined = new boolean[1];
        V2TIMManager.getInstance().joinGroup(id, "", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                joined[0] = true;
            }
        });
        return joined[0];
    }

    @Test
    public void entersTheRoomAndReceivesItsMessages() throws Exception {
        TestRoom room = new TestRoom("m34", 12);
        assertTrue(ImManager.getInstance().isLogin);
        assertTrue(roomLoaded());
        // The group id embeds the account m34 and the material id 12.
        assertTrue(groupExists("m34_5_12_0"));

        // Delivery is done by the time the send returns, so the first received message is checked
        // at once; sender name and face URL come from the sign-in in signIn().
        ImManager.getInstance().getMessageManager().sendTextMessage("大家好");
        TIMMessage msg = room.received.get(0);
        assertEquals("大家好", ((TIMTextElem) msg.getElement(0)).getText());
        assertEquals("李明", msg.getSenderNickname());
        assertEquals("https://img.example/li.png", msg.getSenderFaceUrl());
        assertEquals("m34_5_12_0", msg.getConversation().getPeer());

        // A second entry finds the room taken and joins it.
        TestRoom second = new TestRoom("m34", 12);
        assertTrue(roomLoaded());
        ImManager.getInstance().getMessageManager().sendTextMessage("又来了");
        // The second room gets exactly this one message.
        assertEquals(1, second.received.size());

        // A recreated screen enters again; only it gets the messages.
        List<TIMMessage> recreated = new ArrayList<>();
        // Loading again with a fresh callback moves delivery to it: second.received stays at 1
        // while recreated gets the new message.
        ImManager.getInstance().load(RuntimeEnvironment.getApplication(), second.material, recreated::addAll, null);
        ImManager.getInstance().getMessageManager().sendTextMessage("换屏了");
        assertEquals(1, second.received.size());
        assertEquals(1, recreated.size());
    }

    @Test
    public void sendsSyncInstructionsAsCommandAndText() {
        TestRoom room = new TestRoom("m34");
        SyncAction action = new SyncAction("page", Collections.singletonMap("index", 3));
        // A sync action becomes one message of two elements: a custom element marking an
        // ActionSync command, then a text element holding the action and its params as JSON.
        ImManager.getInstance().getMessageManager().sendSystemMessage(action);

        TIMMessage msg = room.received.get(0);
        assertEquals(2, msg.getElementCount());
        assertEquals("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"ActionSync\"}}",
                new String(((TIMCustomElem) msg.getElement(0)).getData()));
        assertEquals("{\"action\":\"page\",\"params\":{\"index\":3}}", ((TIMTextElem) msg.getElement(1)).getText());
    }

    @Test
    public void failedSigRequestMeansNoLoginAndNoRoom() {
        // A blank device id: the backend refuses to sign it.
        RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE)
                .edit().putString("udid", " ").commit();
        TestRoom room = new TestRoom("m34", 77);
        assertFalse(ImManager.getInstance().isLogin);
        // With login refused, the group for material 77 cannot be joined.
        assertFalse(groupExists("m34_5_77_0"));
    }

    @Test
    public void roomThatCanBeNeitherCreatedNorJoined() throws Exception {
        // The group id is longer than the IM service takes.
        TestRoom room = new TestRoom("a-mini-program-account-id-far-too-long-for-a-group");
        // Login still succeeds; only the room fails, so a send delivers nothing and shows the
        // send-failure toast.
        assertTrue(ImManager.getInstance().isLogin);
        assertFalse(roomLoaded());
        ImManager.getInstance().getMessageManager().sendTextMessage("有人吗");
        assertTrue(room.received.isEmpty());
        assertEquals("消息发送失败", ShadowToast.getTextOfLatestToast());
    }
}
