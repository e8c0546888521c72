/*
 * Profile editing screen that loads the user's personal info through the presenter and fills in
 * nickname, gender, region, phone, avatar and nickname audit status. Choosing a gender or a region
 * sends updatePersonalInfo at once, built from the current nickname and sex text plus the
 * province, city and avatarUrl fields. A picked image is uploaded immediately, and onUploadSuccess
 * sends the whole profile again. Region data is parsed once from province.json on a background
 * thread, coordinated through handler messages: 1 means a region tap, 2 means parsing finished,
 * and 3 means a parse error. A NicknameChangedEvent reloads the profile.
 */
package com.prinoro.mall.module.mine.child.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.route.LoginRedirectCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.ProvinceBean;
import com.prinoro.mall.popup.SexSelectPopup;
import com.prinoro.mall.popup.TakePhotoWindow;

import app.util.AssetReader;
import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.image.ImagePicker;
import app.image.PickCallback;

import app.event.NicknameChangedEvent;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.drawrecord.PersonalInfoPresenter;
import app.drawrecord.PersonalInfoView;

import callback.PermissionCallback;
import permission.PermissionHelper;

@Route(path = "/mine/profile")
public class MineProfileActivity extends BaseBarActivity implements PersonalInfoView {

    public SexSelectPopup sexPopup;
    public ImagePicker imagePicker;

    public ShapeableImageView avatarView;

    /**
     * Holds the string returned by the image picker, not the server avatar. It stays null until
     * the user picks an image, so saving only uploads after a pick.
     */
    public String avatarUrl; // 头像地址

    /**
     * Nickname as loaded from the server in onPersonalInfo.
     */
    public String nickname; // 昵称
    /**
     * Set only in the region picker's select handler. Until a region is picked, province and city
     * stay null and are passed that way to every updatePersonalInfo call.
     */
    public String province; // 省份
    public String city; // 城市
    /**
     * Created on the first region tap and never replaced, so province.json is parsed at most once.
     */
    public Thread provinceThread; // 解析省市区域数据线程

    /**
     * These three lists run in parallel: cityNames.get(i) holds the city names of
     * provinces.get(i), and areaNames.get(i).get(c) holds the areas of city c. This is the shape
     * setPicker expects.
     */
    public List<ProvinceBean> provinces = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    @PresenterInject
    public PersonalInfoPresenter presenter = new PersonalInfoPresenter(this);

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The first tap starts parsing. While the thread is still alive, further taps
                    // do nothing. After it finishes, taps open the picker directly.
                    if (provinceThread == null) {  //如果已创建就不再重新创建子线程了
                        provinceThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadProvinceData();
                            }
                        });
                        provinceThread.start();
                    } else if (!provinceThread.isAlive()) {
                        showCityPicker();
                    }
                    break;
                case 2:
                    //解析数据成功、显示选择器
                    showCityPicker();
                    break;
                // Sent by parseProvinces on an exception and ignored here. loadProvinceData still
                // posts 2 afterwards, so the picker opens with whatever was parsed.
                case 3:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // 获取个人信息
        presenter.loadPersonalInfo();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_modify);

        setTitle(R.string.my_data);
        setDividerColor(ContextCompat.getColor(getHostActivity(), R.color.biaoge));
        setRightIcon(R.drawable.select);
        setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.blank));

        avatarView = (ShapeableImageView) findView(R.id.shapeView);

        // The title bar's "完成" text triggers onSaveClick.
        setRightText(false,"完成", v -> onSaveClick(v));

        initImagePicker();

        setOnClickListener(R.id.rl_portrait, v -> onAvatarClick(v));
        setOnClickListener(R.id.rl_address_manage, v -> onAddressClick(v));
        setOnClickListener(R.id.tv_sex, v -> onSexClick(v));
        setOnClickListener(R.id.tv_region, v -> onRegionClick(v));
        setOnClickListener(R.id.tv_nick_name, v -> onNicknameClick(v));
    }

    private void onSaveClick(View view) {
        // 检测昵称不能为空
        if (StringUtil.isBlank(((TextView) findView(R.id.tv_nick_name)).getText().toString())) {
            ToastUtil.showToast("昵称不能为空！");
            return;
        }

        // 检测所在区域不为空
        if (StringUtil.isBlank(((TextView) findView(R.id.tv_region)).getText().toString())) {
            ToastUtil.showToast("请选择所在区域");
            return;
        }

        // 检测昵称长度不能超过15
        if (((TextView) findView(R.id.tv_nick_name)).getText().toString().length()>15) {
            ToastUtil.showToast("昵称字符数控制在15字哦~");
            return;
        }

       //上传用户头像 接口
        if (avatarUrl!=null){
            presenter.uploadAvatar(avatarUrl);
        }
//        上传昵称 性别 地址
        String nikeName = ((TextView) findView(R.id.tv_nick_name)).getText().toString().trim();
        if (nikeName.equals(nickname)){
            //如果昵称与原昵称一样，则不作处理
        }
        String sex = ((TextView) findView(R.id.tv_sex)).getText().toString();
        // Sends the trimmed nickname. Province and city come from the fields set by the picker,
        // not from the tv_region text.
        presenter.updatePersonalInfo(nikeName,sex, province, city, avatarUrl);
    };

    @Override
    public void onUpdateSuccess() {

    }

    @Override
    public void onUploadSuccess() {
        // 上传用户头像成功
        String nikeName = ((TextView) findView(R.id.tv_nick_name)).getText().toString();
        String sex = ((TextView) findView(R.id.tv_sex)).getText().toString();
        presenter.updatePersonalInfo(nikeName, sex, province, city, avatarUrl);
    }

    @Override
    public void onPersonalInfo(PersonalInfoBean bean) {
        nickname = bean.getNickname();

        // 昵称
        setText(R.id.tv_nick_name, bean.getNickname());
        // 性别
        setText(R.id.tv_sex, (bean.getGender() == 0) ? "女" : (bean.getGender() == 1) ? "男" : "保密");
        // 所在区域
        if (!StringUtil.isBlank(bean.getProvince())) {
            // Province and city are joined without a separator for display only. The province and
            // city fields are not set from the server data.
            setText(R.id.tv_region, bean.getProvince() + bean.getCity());
        }
        // 手机号
        setText(R.id.tv_phone, bean.getMobile());
        // 头像
        ImageView avatarView = (ImageView) findView(R.id.shapeView);
        // With no avatar URL, a default drawable is set as the view's background.
        if (StringUtil.isBlank(bean.getAvatar())) {
            avatarView.setBackgroundResource(R.drawable.wod);
        } else {
            ImageLoader.loadUrl(this, bean.getAvatar(), avatarView);
        }
        // 昵称审核状态提示
        if (bean.getNicknameAuditStatus() == -1) {
            // 审核失败，展示原因
            setVisible(R.id.status_container, true);
            setText(R.id.status_text, bean.getNicknameAuditDesc());
        } else if (bean.getNicknameAuditStatus() == 0) {
            // 待审核
            setVisible(R.id.status_container, true);
            setText(R.id.status_text, getString(R.string.nickname_audited));
        } else {
            setVisible(R.id.status_container, false);
        }
    }

    /**
     * Delivered on the main thread. It reloads the whole profile so a nickname changed on another
     * screen shows up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyNickname(NicknameChangedEvent event) {
        // 刷新页面
        initView();
    }

    private void onAvatarClick(View view) {
        // 检测存储权限
        requestStoragePermission();
    }

    public final void requestStoragePermission() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showTakePhotoWindow();
        } else {
            // The photo source window opens only from onGranted in this branch, after both storage
            // permissions are requested.
            PermissionHelper.requestPermission(this, new PermissionCallback<List<String>>() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    showTakePhotoWindow();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    // 初始化图片选择器
    public final void initImagePicker() {
        // Created in initData so that onActivityResult has a picker to forward to before any
        // avatar tap.
        imagePicker = ImagePicker.newInstance(getHostActivity());
        imagePicker.setCallback(new PickCallback() {
            @Override
            public void onSuccess(String result) {
                // The picked image is shown at once and uploaded. A successful upload then leads
                // to onUploadSuccess, which sends the full profile.
                avatarUrl = result;
                ImageLoader.loadUrl(getHostActivity(), avatarUrl, avatarView); // 加载头像
                if (avatarUrl != null) {
                    // 上传用户头像
                    presenter.uploadAvatar(avatarUrl);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void showTakePhotoWindow() {
        // Both choices hand off to the picker, which returns its result through the PickCallback
        // set in initImagePicker.
        new TakePhotoWindow(this, new TakePhotoWindow.OnPhotoSourceListener() {

            @Override
            public void onCameraSelected() {
                // 选择拍摄回调
                imagePicker.openCamera();
            }

            @Override
            public void onAlbumSelected() {
                // 选择相册回调
                imagePicker.openGallery();
            }
        }).setPopupGravity(Gravity.BOTTOM).showPopupWindow();
    }

    /**
     * 将结果转交给图片选择器<br>
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guard covers results that arrive before initImagePicker has assigned the picker.
        if (null != imagePicker) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onAddressClick(View view) {
        // 地址管理
        ARouter.getInstance().build("/address/list")
                .withBoolean("isSelect", false)
                .navigation(getHostActivity(), new LoginRedirectCallback());
    }

    private void onSexClick(View view) {
        // A new popup is built on each tap. It is kept in a field so the listener can dismiss it.
        sexPopup = new SexSelectPopup(this, new SexSelectPopup.OnSexSelectedListener() {
            @Override
            public void onSexSelected(String sex) {
                setText(R.id.tv_sex, sex);
                sexPopup.dismiss();
                // tv_sex is read after setText, so the newly chosen value is the one sent.
                presenter.updatePersonalInfo(((TextView) findView(R.id.tv_nick_name)).getText().toString(), ((TextView) findView(R.id.tv_sex)).getText().toString(), province, city, avatarUrl);
            }
        });
        sexPopup.setPopupGravity(Gravity.CENTER); // 设置居中
        sexPopup.showPopupWindow();
    }

    private void onRegionClick(View v) {
        // Goes through the handler so the thread logic in message 1 decides whether to parse first
        // or show the picker.
        handler.sendEmptyMessage(1); // 所在区域点击
    }

    private void onNicknameClick(View view) {
        // 修改昵称
        ARouter.getInstance().build("/mine/modify/nickname").navigation(getHostActivity(), new LoginRedirectCallback());
    }

    /**
     * 加载城市相关数据
     */
    public final void loadProvinceData() {
        // Runs on provinceThread, so reading and parsing the asset stay off the main thread.
        AssetReader assetReader = new AssetReader();
        String countryString = assetReader.readAsset(this, "province.json");

        // The lists start empty because this runs only once. cityNames and areaNames are appended
        // to rather than rebuilt.
        provinces = parseProvinces(countryString);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> area = new ArrayList<ArrayList<String>>();
            // For a province with 2 cities of 3 areas each, cityList ends with 2 names and area
            // with 2 lists of 3 entries.
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName); //添加城市

                ArrayList<String> cityArea = new ArrayList<>();
                cityArea.addAll(provinces.get(i).getCityList().get(c).getArea());
                area.add(cityArea); // 添加地区
            }
            cityNames.add(cityList);
            areaNames.add(area);
        }

        //解析数据成功 并显示选择器
        handler.sendEmptyMessage(2);
    }

    /**
     * 解析省市区级联选择器的省份数据
     */
    public ArrayList<ProvinceBean> parseProvinces(String countryString) {
        ArrayList<ProvinceBean> provinceList = new ArrayList<>();
        try {
            // 获取json数组对象
            JSONArray provinceList_array = new JSONArray(countryString);
            Gson gson = new Gson();
            for (int i = 0; i < provinceList_array.length(); i++) {
                JSONObject itemObj = provinceList_array.optJSONObject(i);
                ProvinceBean item = gson.fromJson(itemObj.toString(), ProvinceBean.class);
                provinceList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return provinceList;
    }

    /**
     * pickerView级联选择器
     */
    public final void showCityPicker() {
        OptionsPickerView cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1, options2 and options3 are the selected positions. A selection of
                // (0,1,2) reads provinces[0], cityNames[0][1] and areaNames[0][1][2], and the
                // guards give "" when lists are empty.
                String province = provinces.size() > 0 ?
                        provinces.get(options1).getPickerViewText() : "";

                String city = (cityNames.size() > 0 &&
                        cityNames.get(options1).size() > 0) ?
                        cityNames.get(options1).get(options2) : "";

                String area = (cityNames.size() > 0 && areaNames.get(options1).size() > 0 &&
                        areaNames.get(options1).get(options2).size() > 0) ?
                        areaNames.get(options1).get(options2).get(options3) : "";

                // Only province and city are stored and sent. The area is shown in tv_region but
                // not passed to the presenter.
                MineProfileActivity.this.province = province;
                MineProfileActivity.this.city = city;
                setText(R.id.tv_region, province + city + area);
                presenter.updatePersonalInfo(((TextView) findView(R.id.tv_nick_name)).getText().toString(), ((TextView) findView(R.id.tv_sex)).getText().toString(), MineProfileActivity.this.province, MineProfileActivity.this.city, avatarUrl);
            }
        })
                .setTitleText("请选择所在地区")
                .setCancelText(" ")
                .setBgColor(-1)
                .setTitleBgColor(-1)
                .setCancelColor(ContextCompat.getColor(this, R.color.backgroud))
                .setSubmitColor(ContextCompat.getColor(this, R.color.fanhui))
                .setTitleColor(ContextCompat.getColor(this, R.color.small))
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.small))
                .setDividerColor(ContextCompat.getColor(this, R.color.biaoge))
                .build();
        // Three-level cascade in which province labels come from getPickerViewText.
        cityPickerView.setPicker(provinces, cityNames, areaNames);
        cityPickerView.show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Drops queued messages, such as a pending 2 from the parsing thread, so the picker is
            // not shown for a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
