/*
 * Share panel for three kinds of content: a material item, a user card or a group. One of
 * setMaterial, setUser or setGroup records the content and share kind, then initView shows the
 * matching preview layout. initView also requests a mini-program code image from MaterialService
 * and posts it into qrcodeView when it arrives. The three share buttons route to onOperClick,
 * which builds a greeting text and snapshots a layout to a Bitmap. The Bitmap is sent to a WeChat
 * chat, posted to the WeChat timeline, or saved to the gallery. A setter must run before the
 * buttons are used, since the click path reads shareType and params.
 */
package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vod.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.lorvono.sanye.R;
import com.lorvono.sanye.constants.UserConst;
import com.lorvono.sanye.model.Group;
import com.lorvono.sanye.model.Manager;
import com.lorvono.sanye.model.MaterialContent;
import com.lorvono.sanye.model.ResponseResult;
import com.lorvono.sanye.model.UserModel;
import com.lorvono.sanye.model.Weixin;
import com.lorvono.sanye.service.MaterialService;
import com.lorvono.sanye.service.ServiceFactory;
import com.lorvono.sanye.ui.views.GroupCard;
import com.lorvono.sanye.ui.views.UserCard;
import com.lorvono.sanye.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.StringUtils;

public class LiveShare extends ConstraintLayout {
    @BindView(R.id.weixin_share_card)
    ConstraintLayout shareCard;
    @BindView(R.id.wx_view)
    ConstraintLayout wxView;
    @BindView(R.id.group_wx_view)
    ConstraintLayout groupWxView;
    @BindView(R.id.material_wx_view)
    ConstraintLayout materialWxView;
    @BindView(R.id.material_title)
    TextView materialTitle;
    @BindView(R.id.bg_cover)
    ImageView bgCoverView;
    @BindView(R.id.cover)
    ImageView coverView;
    @BindView(R.id.qrcode)
    ImageView qrcodeView;
    @BindView(R.id.user_card)
    UserCard userCard;
    @BindView(R.id.group_card)
    GroupCard groupCard;

    private UserModel user;
    private JSONObject params;
    private MaterialContent material;
    private Group group;
    private JSONArray userList;
    private ShareType shareType;
    /**
     * Boxed Boolean: setMaterial copies fastjson's getBoolean result, which is null when "isLive"
     * is absent, so readers check for null before unboxing.
     */
    private Boolean isLive = false;

    public LiveShare(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.live_share_view, this);
        ButterKnife.bind(view);
    }

    /**
     * params is read later by initView for "path" and by the chat share for "url".
     */
    public void setGroup(Group group, JSONArray userList, JSONObject params) {
        this.shareType = ShareType.Group;
        this.group = group;
        this.userList = userList;
        this.params = params;

        initView();
    }

    public void setMaterial(MaterialContent material, JSONObject params) {
        this.shareType = ShareType.Material;
        this.material = material;
        this.params = params;
        // params is dereferenced here and again in initView, so it must be non-null.
        this.isLive = params.getBoolean("isLive");

        initView();
    }

    public void setUser(UserModel user, JSONObject params) {
        this.shareType = ShareType.User;
        this.user = user;
        this.params = params;

        initView();
    }

    private String getMaterialName() {
        String name = material != null ? material.getName() : "";
        // Strips the last extension: the pattern matches a final dot plus the non-dot characters
        // after it. For example, "report.v2.pdf" becomes "report.v2", and a name with no dot is
        // unchanged.
        return name.replaceAll("\\.[^\\.]+$", "");
    }

    private void initView() {
        String id = "";

        // Each branch also requires its content object; if that is null no layout changes, but the
        // code image is still requested with an empty id.
        if (this.shareType == ShareType.Material && material != null) {
            if (StringUtils.isNotBlank(material.getCover())) {
                // The same cover is loaded twice: blurred with radius 15 as the backdrop, and
                // unaltered as the foreground image.
                Glide.with(this)
                        .load(material.getCover())
                        .transform(new BlurTransformation(15))
                        .into(bgCoverView);

                Glide.with(this)
                        .load(material.getCover())
                        .into(coverView);
            }

            if (StringUtils.isNotBlank(material.getName())) {
                String text = material.getName().replaceAll("\\.[^\\.]+$", "");
                materialTitle.setText(text);
            }

            userCard.setVisibility(GONE);
            materialWxView.setVisibility(VISIBLE);
            groupWxView.setVisibility(GONE);

            // The code id joins the material id and the logged-in user's uid with a comma; for
            // example, material 42 and uid 7 give "42,7".
            long uid = UserModel.loadFromContext().getUid();
            id = material.getId() + "," + uid;
        } else if (this.shareType == ShareType.User && user != null) {
            userCard.setUser(user);
            userCard.setVisibility(VISIBLE);
            groupWxView.setVisibility(GONE);
            materialWxView.setVisibility(GONE);
            // User shares take the id from params under "id"; group shares leave it as an empty
            // string.
            id = params.getString("id");
        } else if (this.shareType == ShareType.Group && group != null) {
            groupCard.setGroup(group, userList);
            wxView.setVisibility(GONE);
            materialWxView.setVisibility(GONE);
            groupWxView.setVisibility(VISIBLE);
        }

        MaterialService service = ServiceFactory.getService(MaterialService.class);

        String url = params.getString("path");
        // The bitmap is applied through post, so the view update is queued on the view's UI thread
        // whichever thread delivers the result. A failure leaves qrcodeView unchanged.
        service.genMpaImage(url, id, new ResponseResult<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                LiveShare.this.post(() -> qrcodeView.setImageBitmap(result));
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Requires user to be set. The company phrase is used only when company is non-blank, and the
     * job is appended when present. The name and a closing phrase always end the text.
     */
    private String getUserTitle() {
        String text = "你好，我是";

        if (StringUtils.isNotBlank(user.getCompany())) {
            text = "你好，我是" + user.getCompany() + "的";
        }

        if (StringUtils.isNotBlank(user.getJob())) {
            text += user.getJob();
        }

        text += user.getName() + "，请收下我的名片";
        return text;
    }

    /**
     * A user-owned material reads as the viewer's own when its manager uid equals the logged-in
     * uid. Otherwise it names the attached manager, falling back to "my" when there is none. Other
     * owner types name the owner. When isLive is true, the type word becomes a live-room word and
     * the ending becomes an invitation.
     */
    private String getMaterialTitle() {
        String ownerName = material.getOwnerName();
        String type = material.getFileTypeCn();

        if (isLive != null && isLive) {
            type = "直播间";
        }

        String text = "";
        if (material.getOwnerType() == UserConst.OwnerType.user.getValue()) {
            if (material.getManagerUid() == UserModel.loadFromContext().getUid()) {
                text = "你好！这是我的" + type;
            } else {
                Manager manager = material.getManager();
                if (manager != null) {
                    text = "你好！这是" + manager.getName() + "的" + type;
                } else {
                    text = "你好！这是我的" + type;
                }
            }
        } else {
            text = "你好！这是我们" + ownerName + "的" + type;
        }

        if (isLive != null && isLive) {
            text += "，欢迎加入";
        } else {
            text += "，请查看";
        }

        return text;
    }

    private void hide(View view) {
        this.setVisibility(GONE);
    }

    @OnClick({
            R.id.share_to_weixin_btn,
            R.id.share_to_timeline_btn,
            R.id.share_to_photo_btn
    })
    void onOperClick(View view) {
        // Group shares get an empty greeting text.
        String text = "";
        if (this.shareType == ShareType.Material) {
            text = getMaterialTitle();
        } else if (this.shareType == ShareType.User) {
            text = getUserTitle();
        }

        switch (view.getId()) {
            case R.id.share_to_weixin_btn:
                // The chat share snapshots the preview layout for the current kind; with no kind
                // set, image stays null.
                Bitmap image = null;
                if (this.shareType == ShareType.Material) {
                    image = ImageUtils.getBitmap(materialWxView);
                } else if (this.shareType == ShareType.User) {
                    image = ImageUtils.getBitmap(wxView);
                } else if (this.shareType == ShareType.Group) {
                    image = ImageUtils.getBitmap(groupWxView);
                }

                String url = "";
                // The link comes from params under "url", and stays empty if params was never set.
                if (this.params != null) {
                    url = this.params.getString("url");
                }
                new Weixin(getContext()).shareToMpa(image, text, "", Weixin.UserName.Sanye, url);
                break;
            case R.id.share_to_timeline_btn:
                // The timeline share and the gallery save both snapshot the whole share card. The
                // toast appears only when saveImageToGallery reports success.
                Bitmap cardImage = ImageUtils.getBitmap(shareCard);
                new Weixin(getContext()).sharePictureToWx(SendMessageToWX.Req.WXSceneTimeline, text, cardImage);
                break;
            case R.id.share_to_photo_btn:
                Bitmap qrcodeBitmap = ImageUtils.getBitmap(shareCard);
                if (ImageUtils.saveImageToGallery(getContext(), qrcodeBitmap)) {
                    ToastUtil.showToast(getContext(), "小程序码已保存到相册中！");
                }
                break;
        }
    }

    /**
     * Records which setter ran last; initView and onOperClick branch on it to choose layouts, text
     * and snapshot.
     */
    private enum ShareType {
        Material, User, Group
    }
}
