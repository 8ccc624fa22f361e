/*
 * Keeps one shared session with the Tencent IM SDK for a live chat group tied to a material item.
 * load stores the context, material and listeners and initializes the SDK. It then chains
 * asynchronous steps: fetch a user signature from the user service, log in, update the profile,
 * create or join the group, and finally attach the message listener through an ImMessageManager
 * bound to the group ID. Other code reaches this state through getInstance, getContext and
 * getMessageManager, which depend on load having run.
 */
package com.lorvono.sanye.utils;

import android.content.Context;
import android.util.Log;

import com.aliyun.vod.common.utils.DeviceUtils;
import com.lorvono.sanye.model.Callback;
import com.lorvono.sanye.model.MaterialContent;
import com.lorvono.sanye.model.ResponseResult;
import com.lorvono.sanye.model.UserModel;
import com.lorvono.sanye.service.ServiceFactory;
import com.lorvono.sanye.service.UserService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.apache.commons.lang3.StringUtils;

public class ImManager {
    /**
     * The same app ID configures the SDK and is sent when requesting the user signature.
     */
    private static final int SDK_ID = 1400344068;
    private static final String ROOM_TYPE = "AVChatRoom";

    private final boolean isPreview = false;

    private static ImManager _manager;

    private UserModel user;

    private Context context;

    boolean isLogin = false;
    private String roomId = "";

    private static final TIMSdkConfig CONFIG = new TIMSdkConfig(SDK_ID);

    private String identifier;

    private String userSig;

    private boolean isLoadRoom = false;

    private TIMMessageListener listener;
    private TIMGroupEventListener groupEventListener;
    private ImMessageManager _messageManager;
    private MaterialContent material;


    private ImManager() {}

    /**
     * Creates the single instance on first call; every later call returns that instance.
     */
    public static ImManager getInstance(){
        if (_manager == null){
            _manager = new ImManager();
        }
        return _manager;
    }

    /**
     * 获取用户配置
     */
    public TIMUserConfig getTimUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig();
        // Reads the field at call time, so the group listener must be assigned before this runs,
        // as load does.
        userConfig.setGroupEventListener(groupEventListener);
        return userConfig;
    }

    public void load(Context context, MaterialContent material, TIMMessageListener listener, TIMGroupEventListener groupEventListener) {
        this.material = material;
        this.context = context;
        this.listener = listener;
        this.groupEventListener = groupEventListener;
        TIMManager.getInstance().init(context, CONFIG);
        TIMManager.getInstance().setUserConfig(getTimUserConfig());
        // Each step starts from the previous step's callback. If login fails, its callback never
        // fires and nothing below runs; updateUserInfo starts without waiting, alongside
        // createRoom.
        login(() -> {
            updateUserInfo(() -> {});
            createRoom(() -> {
                loadUserNum();
                // Runs after createRoom whether joining worked or not, so the listener is attached
                // even when isLoadRoom is false.
                registerMessageListener(ImManager.this.listener);
            });
        });
    }

    /**
     * 获取用户配置  connectSig
     */
    public void getUserConfig(Callback callback) {
        // Needs the context stored by load; the device ID becomes part of the IM identity.
        String identifier = DeviceUtils.getUDID(context);
        ServiceFactory.getService(UserService.class).getLiveUserInfo(SDK_ID, identifier, new ResponseResult<String>() {
            @Override
            public void onFailure(String code, String msg) {
                // Failure still calls back, so login proceeds with whatever identifier and
                // signature were stored before, possibly none.
                callback.execute();
            }

            @Override
            public void onSuccess(String data) {
                UserModel user = UserModel.loadFromContext();
                // The identity is the user's getMiA value joined to the device ID, so one account
                // on two devices logs in as two IM users.
                ImManager.this.identifier = user.getMiA() + "_" + identifier;
                userSig = data;
                callback.execute();
            }
        });
    }

    public void login(Callback callback) {
        getUserConfig(() -> TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("IM：", desc);
            }

            @Override
            public void onSuccess() {
                isLogin = true;
                callback.execute();
            }
        }));
    }

    // 不要乱修改
    private String getRoomId() {
        String mia = material.getMia();
        String mid = String.valueOf(material.getId());
        return StringUtils.join(new String[]{mia, String.valueOf(material.getOwnerGid()), mid, "0"}, "_");
    }

    public void createRoom(Callback callback) {
        roomId = getRoomId();

        // Uses the room ID as the explicit group ID, with an empty name.
        V2TIMManager.getInstance().createGroup(ROOM_TYPE, roomId, "", new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                // 创建失败时尝试加入该群组
                V2TIMManager.getInstance().joinGroup(roomId, StringUtils.substring(roomId, 0, 30), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        // The callback runs on both outcomes; isLoadRoom records which one
                        // happened.
                        isLoadRoom = false;
                        callback.execute();
                    }

                    @Override
                    public void onSuccess() {
                        isLoadRoom = true;
                        callback.execute();
                    }
                });
            }

            @Override
            public void onSuccess(String groupId) {
                isLoadRoom = true;
                callback.execute();
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(Callback callback) {
        V2TIMUserFullInfo timUserFullInfo = new V2TIMUserFullInfo();
        UserModel userModel = UserModel.loadFromContext();
        timUserFullInfo.setFaceUrl(userModel.getAvatar());
        timUserFullInfo.setNickname(userModel.getName());
        V2TIMManager.getInstance().setSelfInfo(timUserFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callback.execute();
            }

            @Override
            public void onSuccess() {
                // Profile updates are best effort: the callback runs whether the avatar and name
                // were set or not.
                callback.execute();
            }
        });
    }

    private void loadUserNum() {

    }

    public Context getContext() {
        return context;
    }

    /**
     * The manager keeps the roomId current at its first creation; a later createRoom does not
     * rebind it, and a call before createRoom binds it to the empty string.
     */
    public ImMessageManager getMessageManager() {
        if (_messageManager == null) {
            _messageManager = new ImMessageManager(roomId);
        }

        return _messageManager;
    }

    /**
     * 注册消息监听
     */
    public void registerMessageListener(TIMMessageListener listener) {
        getMessageManager().setListener(listener);
    }

    public void logout() {

    }

    public void registerGroupEventListener(TIMGroupEventListener listener) {

    }
}
