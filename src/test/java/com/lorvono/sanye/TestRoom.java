package com.lorvono.sanye;

import com.lorvono.sanye.model.MaterialContent;
import com.lorvono.sanye.model.UserModel;
import com.lorvono.sanye.utils.ImManager;
import com.tencent.imsdk.TIMMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: signs a user in and enters the live room of a new material with a fresh
 * ImManager, keeping what the room's message listener receives.
 */
public class TestRoom {
    private static long nextId = 100;

    public final List<TIMMessage> received = new ArrayList<>();
    public final MaterialContent material = new MaterialContent();

    public TestRoom(String mia) {
        this(mia, nextId++);
    }

    public TestRoom(String mia, long id) {
        newManager();
        material.setId(id);
        material.setMia(mia);
        material.setOwnerGid(5);
        ImManager.getInstance().load(RuntimeEnvironment.getApplication(), material, received::addAll, null);
    }

    public static UserModel signIn(String name, String avatar) {
        UserModel user = new UserModel();
        user.setUid(34);
        user.setName(name);
        user.setAvatar(avatar);
        user.setMiA("m34");
        UserModel.saveToContext(user);
        return user;
    }

    /** The app holds one ImManager; a new one is what a new app start has. */
    public static void newManager() {
        try {
            Field manager = ImManager.class.getDeclaredField("_manager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
