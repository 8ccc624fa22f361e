/*
 * Robolectric tests for the LiveShare card view, run inside a bare Activity that inflates the
 * share pager layout. Each test feeds setMaterial, setUser or setGroup a model plus a JSON object
 * whose path and scene drive the mini-program code. It then checks which card is visible, what
 * text it shows and what the QR image decodes to. Share buttons are checked through the extras of
 * the activity they start, once a package under WeChat's name with the SDK's expected signature is
 * installed. The photo button is checked through toasts and the public Pictures folder, and native
 * graphics mode lets bitmaps really be drawn, compressed and decoded.
 */
package com.lorvono.sanye.ui.views.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvono.sanye.R;
import com.lorvono.sanye.TestRoom;
import com.lorvono.sanye.model.Group;
import com.lorvono.sanye.model.Manager;
import com.lorvono.sanye.model.MaterialContent;
import com.lorvono.sanye.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveShareTest {
    private Activity activity;
    private LiveShare share;

    /**
     * Signs a user in before the activity exists, inflates the share layout and drains the main
     * looper, so work the view posts while inflating has run before any test starts.
     */
    @Before
    public void setUp() {
        TestRoom.signIn("李明", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.pager_share);
        share = activity.findViewById(R.id.share_view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds material 12 with a fixed file name and owner name; ownerType and managerUid steer the
     * share caption, and a Manager is attached only when managerName is non-null, so a null name
     * leaves getManager() unset.
     */
    private static MaterialContent material(int ownerType, long managerUid, String managerName) {
        MaterialContent material = new MaterialContent();
        material.setId(12);
        material.setName("产品手册.v2.pdf");
        material.setFileTypeCn("文档");
        material.setOwnerName("三叶");
        material.setOwnerType(ownerType);
        material.setManagerUid(managerUid);
        if (managerName != null) {
            material.setManager(new Manager());
            material.getManager().setName(managerName);
        }
        return material;
    }

    /**
     * Reads back the text of the QR code now shown: the drawable's bitmap is copied to ARGB ints,
     * binarised and decoded with ZXing, and decode throws if the image holds no readable code.
     */
    private String qrText() throws Exception {
        Bitmap qr = ((BitmapDrawable) share.qrcodeView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void eachModeShowsItsCardAndQrCode() throws Exception {
        File cover = File.createTempFile("cover", ".png");
        cover.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MaterialContent material = material(1, 34, null);
        material.setCover(cover.getPath());
        share.setMaterial(material, JSONObject.parseObject("{\"path\":\"pages/material\"}"));
        // The cover and background images load off the main thread, so this polls up to 100 times
        // with 20 ms sleeps (about 2 s), idling the looper each round so results posted back get
        // applied.
        for (int i = 0; i < 100 && (share.coverView.getDrawable() == null || share.bgCoverView.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(share.coverView.getDrawable());
        assertNotNull(share.bgCoverView.getDrawable());
        // Only the last extension is dropped; the dot inside the name stays.
        assertEquals("产品手册.v2", share.materialTitle.getText().toString());
        assertEquals(View.VISIBLE, share.materialWxView.getVisibility());
        assertEquals(View.GONE, share.userCard.getVisibility());
        // The scene joins material id 12 and manager uid 34 with a comma.
        assertEquals("pages/material?scene=12,34", qrText());

        UserModel user = TestRoom.signIn("王五", null);
        user.setJob("讲师");
        share.setUser(user, JSONObject.parseObject("{\"path\":\"pages/card\",\"id\":\"u7\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.userCard.getVisibility());
        assertEquals(View.GONE, share.materialWxView.getVisibility());
        assertEquals("讲师", ((TextView) share.userCard.findViewById(R.id.job)).getText().toString());
        // For a user card the scene is the id from the JSON, u7, not a material id.
        assertEquals("pages/card?scene=u7", qrText());

        // No path: the QR request fails and the image stays as it was.
        Drawable before = share.qrcodeView.getDrawable();
        Group group = new Group();
        group.setName("三叶");
        // Member names from the JSON array are joined with the ideographic comma; the empty
        // JSONObject carries no path.
        share.setGroup(group, JSONArray.parseArray("[{\"name\":\"甲\"},{\"name\":\"乙\"}]"), new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.groupWxView.getVisibility());
        assertEquals(View.GONE, share.wxView.getVisibility());
        assertEquals("甲、乙", ((TextView) share.groupCard.findViewById(R.id.members)).getText().toString());
        assertSame(before, share.qrcodeView.getDrawable());
    }

    /**
     * Clicks a share button, runs posted work and returns the extras of the activity the click
     * started; if nothing was started, getNextStartedActivity gives null and this throws.
     */
    private Bundle click(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity().getExtras();
    }

    /**
     * The isLive flag switches the caption's ending between the live-room wording and the document
     * wording.
     */
    private String materialCaption(MaterialContent material, boolean live) {
        share.setMaterial(material, JSONObject.parseObject("{\"path\":\"p\",\"url\":\"pages/live?id=12\",\"isLive\":" + live + "}"));
        return click(R.id.share_to_weixin_btn).getString("_wxobject_title");
    }

    @Test
    public void shareButtonsHandTheCardToWeChat() throws Exception {
        // Reads the signature the WeChat SDK expects from its private static field and installs a
        // package under WeChat's name carrying it, so the SDK's check for the app passes and
        // sending starts an activity whose extras can be read.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        // As the cases show: owner type 1 with manager uid 34 speaks of the user's own room, uid
        // 99 with a manager names that manager, uid 99 without one falls back to the user's own
        // document, and owner type 2 names the owner set in material().
        assertEquals("你好！这是我的直播间，欢迎加入", materialCaption(material(1, 34, null), true));
        assertEquals("你好！这是王五的文档，请查看", materialCaption(material(1, 99, "王五"), false));
        assertEquals("你好！这是我的文档，请查看", materialCaption(material(1, 99, null), false));
        assertEquals("你好！这是我们三叶的直播间，欢迎加入", materialCaption(material(2, 34, null), true));

        UserModel user = TestRoom.signIn("李明", null);
        user.setCompany("三叶科技");
        user.setJob("讲师");
        share.setUser(user, JSONObject.parseObject("{\"path\":\"p\",\"url\":\"pages/card\"}"));
        // Chat share uses scene 0, takes the mini-program path from the JSON url and carries a
        // non-empty thumbnail.
        Bundle chat = click(R.id.share_to_weixin_btn);
        assertEquals("你好，我是三叶科技的讲师李明，请收下我的名片", chat.getString("_wxobject_title"));
        assertEquals("pages/card", chat.getString("_wxminiprogram_path"));
        assertEquals("gh_000000000000", chat.getString("_wxminiprogram_username"));
        assertEquals(0, chat.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(chat.getByteArray("_wxobject_thumbdata").length > 0);

        // Timeline share uses scene 1 and puts the caption in the description.
        Bundle timeline = click(R.id.share_to_timeline_btn);
        assertEquals(1, timeline.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("你好，我是三叶科技的讲师李明，请收下我的名片", timeline.getString("_wxobject_description"));
    }

    @Test
    public void savePhotoToastsOnlyWhenSaved() throws Exception {
        // Saving writes the QR image into the public Pictures folder; one file there shows a
        // single save.
        share.setMaterial(material(1, 34, null), JSONObject.parseObject("{\"path\":\"p\"}"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        activity.findViewById(R.id.share_to_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小程序码已保存到相册中！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.listFiles().length);

        // Pictures becomes a folder that takes no files (even for root): the save fails.
        ShadowToast.reset();
        // Files go first because File.delete removes only an empty folder, and the folder must be
        // gone, since createSymbolicLink fails on an existing path.
        for (File file : pictures.listFiles()) {
            file.delete();
        }
        pictures.delete();
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc/self/fdinfo"));
        activity.findViewById(R.id.share_to_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset, a null latest toast shows that the failed save raised no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
