/*
 * Shows the signed-in user's profile for editing and saves it, plus a new avatar, to the server.
 * On create it asks for camera and storage permission, fills the two sex labels and loads the
 * profile through PostUserInfo with type "2". That success callback fills the form and the avatar.
 * The same request object is reused to save: the complete button sets type1 to "1", and the shared
 * callback checks type1 to tell a save (refresh MyFragment and close) from a load (fill the form).
 * A new avatar goes through the popup and the camera or album flow of BasePictureActivity, and
 * photoResult then uploads the file with PostUserHead.
 */
package com.calderel.xindan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BasePictureActivity;
import com.calderel.xindan.bean.MyUserInfoBean;
import com.calderel.xindan.bean.UserHeadBean;
import com.calderel.xindan.conn.PostUserHead;
import com.calderel.xindan.conn.PostUserInfo;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.utils.PickerUtils;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.widget.SelectPicPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends BasePictureActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.iv_face)
    private ImageView iv_face;
    @BoundView(R.id.et_nickname)
    private EditText et_nickname;
    @BoundView(R.id.tv_sex)
    private TextView tv_sex;
    @BoundView(R.id.tv_birthday)
    private TextView tv_birthday;
    @BoundView(R.id.et_sign)
    private EditText et_sign;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(isClick = true, value = R.id.tv_complete)
    private TextView tv_complete;
    @BoundView(isClick = true, value = R.id.ll_sex)
    private LinearLayout ll_sex;
    @BoundView(isClick = true, value = R.id.ll_birthday)
    private LinearLayout ll_birthday;
    @BoundView(isClick = true, value = R.id.ll_receive_aadress)
    private LinearLayout ll_receive_aadress;

    /**
     * Labels for the sex picker: index 0 "男" maps to code "1", index 1 "女" to code "2".
     */
    private List<String> list = new ArrayList<>();
    private String username = "";
    /**
     * Stays "" until the complete button is pressed, then holds "1" for the rest of the screen's
     * life, so later profile successes are treated as saves.
     */
    private String type1 = "";
    private String years = "";
    /**
     * Holds the server code "1" or "2", not the label shown in tv_sex; while it is empty, saving
     * is refused.
     */
    private String sex = "";
    private String sign = "";
    private String picurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setTitleName("我的信息");
        setBack();
        // Runs before the user can open the avatar popup, so the camera can be granted up front.
        applyWritePermission();
        list.add("男");
        list.add("女");
        // "2" marks the request as a profile load; the callback itself branches on type1, not on
        // this field.
        postUserInfo.type = "2";
        postUserInfo.execute();
    }

    private PostUserInfo postUserInfo = new PostUserInfo(new AsyCallBack<MyUserInfoBean>() {
        @Override
        public void onSuccess(String toast, int type, MyUserInfoBean myUserInfoBean) throws Exception {
            // Any code other than 200 is ignored without a message.
            if (myUserInfoBean.code == 200) {
                if (type1.equals("1")) {
                    if (MyFragment.refreshListener != null)
                        MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
                    finish();
                } else {
                    // Each assignment inside setText keeps the field and the view holding the same
                    // value.
                    tv_birthday.setText(years = myUserInfoBean.data.years);
                    sex = myUserInfoBean.data.sex;
                    if (!TextUtils.isEmpty(sex)) {
                        // A code other than "1" or "2" leaves the label blank while sex still
                        // keeps that code, so saving is allowed.
                        if (myUserInfoBean.data.sex.equals("1")) {
                            tv_sex.setText("男");
                        } else if (myUserInfoBean.data.sex.equals("2")) {
                            tv_sex.setText("女");
                        }
                    }
                    et_nickname.setText(username = myUserInfoBean.data.username);
                    et_sign.setText(sign = myUserInfoBean.data.sign);
                    // The server sends a relative path, which is appended to a fixed base address,
                    // for example "a/b.jpg" becomes base + "a/b.jpg".
                    picurl = "http://www.app-server.example/" + myUserInfoBean.data.picurl;
                    // The camera icon shows while loading and when the load fails; the 90 is the
                    // corner radius passed to RoundedCorners.
                    Glide.with(context).load(picurl).apply(new RequestOptions().centerCrop().transform(new RoundedCorners(90))).placeholder(R.mipmap.xiangji).error(R.mipmap.xiangji).into(iv_face);
                }
            }
        }
    });

    private PostUserHead postUserHead = new PostUserHead(new AsyCallBack<UserHeadBean>() {
        @Override
        public void onSuccess(String toast, int type, UserHeadBean userHeadBean) throws Exception {
            if (userHeadBean.code == 200) {
                //头像上传成功后刷新用户信息
                postUserInfo.type = "2";
                // The profile is fetched again with type "2", and the screen closes right after.
                postUserInfo.execute(false);
                if (MyFragment.refreshListener != null)
                    MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows whatever toast text the upload request reports when it ends.
            Utils.myToast(context, toast);
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_face:
                // Taps inside the popup go to itemsOnClick, which closes the popup and starts the
                // camera or album flow.
                selectPicPopWindow = new SelectPicPopWindow(PersonalInfoActivity.this, itemsOnClick);///显示窗口
                selectPicPopWindow.showAtLocation(findViewById(R.id.ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.ll_sex:
                PickerUtils.showOneWheel(PersonalInfoActivity.this, list, new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        // position indexes list, so the label and the code stored in sex always
                        // come from the same entry.
                        tv_sex.setText(list.get(position));
                        if (list.get(position).equals("男"))
                            sex = "1";
                        else if (list.get(position).equals("女"))
                            sex = "2";
                    }
                });
                break;
            case R.id.ll_birthday:
                PickerUtils.showDateWheel(PersonalInfoActivity.this, 0, 1, new OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day) {
                        // Pads month and day to two digits, for example 2001, 3, 7 gives
                        // "2001-03-07" and 2001, 12, 5 gives "2001-12-05"; only the view is set,
                        // and years is read back from it on save.
                        if (month < 10 && day < 10) {
                            tv_birthday.setText(year + "-0" + month + "-0" + day);
                        } else if (month < 10) {
                            tv_birthday.setText(year + "-0" + month + "-" + day);
                        } else if (day < 10) {
                            tv_birthday.setText(year + "-" + month + "-0" + day);
                        } else {
                            tv_birthday.setText(year + "-" + month + "-" + day);
                        }
                    }
                });
                break;
            case R.id.ll_receive_aadress:
                // Flag "my" matches no branch in the address screen's row tap, so from here a row
                // can only be edited or deleted.
                startActivity(new Intent(context, ReceiveAddressActivity.class).putExtra("flag","my"));
                break;
            case R.id.tv_complete:
                username = et_nickname.getText().toString().trim();
                sign = et_sign.getText().toString().trim();
                years = tv_birthday.getText().toString();
                // Set before the check below, so type1 is "1" even when the save is refused.
                type1 = "1";
                // Sex is the only field checked; an empty nickname, sign or birthday is sent as it
                // is.
                if (TextUtils.isEmpty(sex)){
                    Utils.myToast(context,"请选择性别");
                    return;
                }
                // Fills the shared request with the save values; a later load reuses the same
                // object with only type changed.
                postUserInfo.type = type1;
                postUserInfo.username = username;
                postUserInfo.sign = sign;
                postUserInfo.years = years;
                postUserInfo.sex = sex;
                postUserInfo.execute();
                break;
        }
    }

    //头像选择弹窗及其选项点击监听
    private SelectPicPopWindow selectPicPopWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup closes before any option runs, including taps outside the two options.
            selectPicPopWindow.dismiss();
            switch (v.getId()) {
                // 相机功能
                case R.id.tv_camera:
                    // setCrop runs before both the camera and the album.
                    setCrop();
                    showCamera();
                    break;
                case R.id.tv_gallery:
                    setCrop();
                    showAlbum();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void photoResult(String photoPath) {
        // Receives the path of the picked or taken picture; on a 200 reply the upload callback
        // refreshes and closes the screen.
        postUserHead.file = new File(photoPath);
        postUserHead.execute();
    }

    public void applyWritePermission() {
        // All four permissions are asked for together, but only the camera grant decides whether
        // to ask; once the camera is granted, nothing is requested.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        // Runtime permission checks apply from API 23; below that nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permission, 1);
            }
        }
    }
}
