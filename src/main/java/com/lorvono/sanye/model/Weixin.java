package com.lorvono.sanye.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvono.sanye.R;
import com.lorvono.sanye.utils.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through the WeChat SDK; the app id is the wx_app_id setting.
 */
public class Weixin {
    private final Context context;
    private final IWXAPI api;

    public Weixin(Context context) {
        this.context = context;
        String appId = context.getString(R.string.wx_app_id);
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        this.api.registerApp(appId);
    }

    /**
     * Sends a mini program card to a chat: the image is its thumbnail, path the page it opens.
     */
    public void shareToMpa(Bitmap image, String title, String description, UserName userName, String path) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = path;
        program.userName = context.getString(userName.id);
        program.path = path;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        message.thumbData = FileUtils.compress(image);
        send("miniProgram", message, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Sends a picture; scene 0 is a chat, 1 the timeline.
     */
    public void sharePictureToWx(int scene, String text, Bitmap image) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        message.description = text;
        message.thumbData = FileUtils.compress(Bitmap.createScaledBitmap(image, 150,
                Math.max(1, image.getHeight() * 150 / image.getWidth()), true));
        send("img", message, scene);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * The mini programs shared to, each with the setting that holds its original id.
     */
    public enum UserName {
        Sanye(R.string.wx_mini_program_id);

        private final int id;

        UserName(int id) {
            this.id = id;
        }
    }
}
