/*
 * Sends messages to one IM group conversation and keeps a single SDK message listener registered.
 * sendSystemMessage and sendTextMessage both go through sendMessage. It builds a message with an
 * optional custom element carrying a JSON command header, followed by a text element, and sends it
 * on the group conversation. Send failures show a toast using the context that ImManager.load
 * stores.
 */
package com.lorvono.sanye.utils;

import com.alibaba.fastjson.JSON;
import com.aliyun.vod.common.utils.ToastUtil;
import com.lorvono.sanye.model.Group;
import com.lorvono.sanye.model.SyncAction;
import com.lorvono.sanye.model.UserModel;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ImMessageManager {
    private final TIMManager manager;
    private final String groupId;
    private TIMMessageListener listener;

    public ImMessageManager(String groupId) {
        this.groupId = groupId;
        // TIMManager.getInstance returns the SDK's shared manager, the same one ImManager
        // initializes.
        manager = TIMManager.getInstance();
    }

    public void setListener(TIMMessageListener listener) {
        // The earlier listener, if any, leaves the SDK; the new one takes its place.
        if (this.listener != null) {
            manager.removeMessageListener(this.listener);
        }
        this.listener = listener;
        if(listener != null) {
            manager.addMessageListener(listener);
        }
    }

    /**
     * 获取群会话
     */
    public TIMConversation getConversation() {
        // The conversation is looked up from the SDK on every send, using the group ID fixed at
        // construction.
        return manager.getConversation(TIMConversationType.Group, groupId);
    }

    /**
     * 发送同步指令消息
     */
    public void sendSystemMessage(SyncAction action) {
        sendMessage("CustomCmdMsg", action.toInstruction());
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(String text) {
        sendMessage(null, text);
    }

    public void sendMessage(String cmd, String text) {
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        // 透传消息
        TIMCustomElem elem = new TIMCustomElem();

        // A blank cmd sends text only; sendTextMessage passes null to get that.
        if (StringUtils.isNotBlank(cmd)) {
            // A TreeMap makes cmd serialize before data. For CustomCmdMsg the payload is
            // {"cmd":"CustomCmdMsg","data":{"cmd":"ActionSync"}}; any other cmd gets an empty data
            // object.
            Map<String, Object> map = new TreeMap<>();
            map.put("cmd", cmd);

            Map<String, String> data = new HashMap<>();
            if ("CustomCmdMsg".equals(cmd)) {
                data.put("cmd", "ActionSync");
            }
            map.put("data", data);

            // String.getBytes uses the platform default charset.
            elem.setData(JSON.toJSONString(map).getBytes());
            msg.addElement(elem);
        }

        // The text element is always added; for system messages it carries the instruction from
        // SyncAction.toInstruction.
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        //将text添加为消息元素
        msg.addElement(textElem);

        //发送消息
        getConversation().sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                ToastUtil.showToast(ImManager.getInstance().getContext(), "消息发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                //发送消息成功
            }
        });
    }

    private Map<String, Object> getUserInfo(String action, boolean isGroup) {
        UserModel user = UserModel.loadFromContext();
        String headPic = user.getAvatar();
        String nickName = user.getName();

        Group group = Group.loadFromContext();
        if ((group != null && (group.getOwnerId() == user.getUid() || !group.isIndividual())) || isGroup) {
            headPic = group.getLogo();
            nickName = group.getName();
        }

        Map<String, Object> data = new HashMap<>();
        data.put("nickName", nickName);
        data.put("headPic", headPic);

        return data;
    }
}
