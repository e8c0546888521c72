/*
 * A form screen that either adds a new delivery address or edits an existing one, depending on
 * whether addressBean arrived through the route. initData fills the inputs from addressBean. Save
 * runs validateForm, then calls the presenter's addAddress or updateAddress, and the presenter
 * answers through onAddressAdded or onAddressUpdated, which post a ChooseAddressEvent and close
 * the screen. The region picker's province/city/county data is read once from the province.json
 * asset on a background thread. The main-thread handler coordinates it: message 1 requests the
 * picker and message 2 reports that loading is done. The province, city and county fields are
 * shared by the prefill, the picker callback and the save path.
 */
package com.prinoro.mall.module.mine.child.address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.ProvinceBean;

import org.greenrobot.eventbus.EventBus;

import app.event.ChooseAddressEvent;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

import app.drawrecord.AddressPresenter2;
import app.drawrecord.AddressView2;

import org.json.JSONArray;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.AssetReader;
import app.util.StringUtil;
import app.util.ToastUtil;

@Route(path = "/edit/address")
public class EditAddressActivity extends BaseBarActivity implements AddressView2 {

    /**
     * Null means add mode and non-null means edit mode. This decides the title and which presenter
     * call onSaveClick makes, and update reuses this bean's id.
     */
    @Autowired
    public AddressBean addressBean;

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_edit_address);

        setTitle(getString(addressBean == null ? R.string.add_address : R.string.edit_address));
        setRightTextColor(getResources().getColor(R.color.blue));
        // The bar's right-hand text acts as the save button and routes to onSaveClick.
        setRightText(true, getString(R.string.save), this::onSaveClick);

        TextView editAddressTitle = findView(R.id.editAddressTitle);
        nameInput = findView(R.id.nameInput);
        TextView nameTip = findView(R.id.nameTip);
        phoneInput = findView(R.id.phoneInput);
        TextView regionLabel = findView(R.id.regionLabel);
        regionText = findView(R.id.regionText);
        TextView regionHint = findView(R.id.regionHint);
        CardView regionChoose = findView(R.id.regionChoose);
        detailInput = findView(R.id.detailInput);
        AppCompatImageView clear = findView(R.id.clear);
        defaultCheck = findView(R.id.defaultCheck);

        if (addressBean != null) {
            nameInput.setText(addressBean.getTruename());
            phoneInput.setText(addressBean.getAddTel());
            // The region is restored only when province is non-blank, so province stays null and
            // validateForm still demands a region for an address saved without one.
            if (!StringUtil.isBlank(addressBean.getProvince())) {
                province = addressBean.getProvince();
                city = addressBean.getCity();
                county = addressBean.getCounty();
                // The parts are joined with no separator, so province "A", city "B" and county "C"
                // display as "ABC".
                regionText.setText(province + city + county);
            }
            detailInput.setText(addressBean.getAddress());
            defaultCheck.setChecked(addressBean.isIfDefault());
        }

        regionText.setOnClickListener(this::onRegionClick);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAddressAdded() {
        ToastUtil.showToast("添加成功！");
        // Code 2 is posted without an address body, so listeners learn only that an add happened,
        // not its fields.
        EventBus.getDefault().post(new ChooseAddressEvent(2, null));
        finish();
    }

    @Override
    public void onAddressUpdated() {
        ToastUtil.showToast("修改成功！");
        // The bean is rebuilt from the current form values and the original id, so listeners of
        // code 4 receive exactly what the user entered.
        AddressBean addressBean4 = new AddressBean(addressBean.getId(), null, nameInput.getText().toString(), phoneInput.getText().toString(), province,
                city, county, detailInput.getText().toString(), 0, defaultCheck.isChecked());
        EventBus.getDefault().post(new ChooseAddressEvent(4, addressBean4));
        finish();
    }

    // 控件
    public TextView regionText;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText detailInput;
    public CheckBox defaultCheck;

    // 收件人地址（省/市/县）
    public String province;
    public String city;
    public String county;

    // 表单校验
    public final boolean validateForm() {
        // The rules run in order, and only the first failing rule's message is shown; 0 is never
        // shown because every branch that falls through assigns a message.
        int msgRes = 0;
        // 收货人不能为空
        if (nameInput.getText().toString().trim().length() == 0) {
            msgRes = R.string.the_recipient_cannot_be_empty;
        }
        // 手机号不能为空
        else if (phoneInput.getText().toString().trim().length() == 0) {
            msgRes = R.string.phone_number_cannot_be_empty;
        }
        // 手机号格式错误
        else if (phoneInput.getText().toString().trim().length() != 11) {
            msgRes = R.string.phone_number_format_error;
        }
        // 地区不能为空
        else if (province == null) {
            msgRes = R.string.region_cannot_be_empty;
        }
        // 详细地址不能为空
        else if (detailInput.getText().toString().trim().length() == 0) {
            msgRes = R.string.detail_address_cannot_be_empty;
        } else {
            return true;
        }

        ToastUtil.showToast(getString(msgRes));
        return false;
    }

    // 保存按钮
    private void onSaveClick(View view) {
        // Nothing is sent on failure, because validateForm has already shown its toast.
        if (validateForm()) {
            if (addressBean == null) {
                addressPresenter.addAddress(nameInput.getText().toString(), phoneInput.getText().toString(), province, city, county,
                        detailInput.getText().toString(), defaultCheck.isChecked());
            } else {
                addressPresenter.updateAddress(addressBean.getId(), nameInput.getText().toString(), phoneInput.getText().toString(), province, city, county,
                        detailInput.getText().toString(), defaultCheck.isChecked());
            }
        }
    }

    // 选择地区按钮
    private void onRegionClick(View view) {
        // Message 1 asks for the picker. The first click starts the loading thread, and later
        // clicks show the picker at once after loading has finished.
        handler.sendEmptyMessage(1);
    }

    /**
     * The presenter is built with this activity as its view, so add and update results come back
     * to onAddressAdded and onAddressUpdated.
     */
    @PresenterInject
    public AddressPresenter2 addressPresenter = new AddressPresenter2(this);

    // 省市县数据
    public List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
    /**
     * These lists are parallel by index: cityList.get(i) holds the city names of province i, and
     * areaList.get(i).get(j) holds the area names of city j in that province; the picker relies on
     * this alignment.
     */
    public ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
    public ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Null until the first picker request, so it serves as the "loading started" flag; once it is
     * no longer alive, the lists are complete.
     */
    public Thread loadThread;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Clicks made while the thread is still running fall through both branches and
                    // are ignored; the picker then opens once through message 2 when loading ends.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 加载省、市、县地区列表
                                readProvinceData();
                            }
                        });
                        loadThread.start();
                    } else if (!loadThread.isAlive()) {
                        showRegionPicker();
                    }
                    break;
                case 2:
                    // 加载完成则显示地区选择器
                    showRegionPicker();
                    break;
            }
        }
    };

    // 显示地区选择器
    public final void showRegionPicker() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = provinceList.size() > 0 ? provinceList.get(options1).getPickerViewText() : "";
                // Each level falls back to an empty string when its list is empty, so a province
                // with no cities yields city "" and county "".
                city = cityList.size() > 0 && cityList.get(options1).size() > 0 ? cityList.get(options1).get(options2) : "";
                county = cityList.size() > 0 && areaList.get(options1).size() > 0 && areaList.get(options1).get(options2).size() > 0 ? areaList.get(options1).get(options2).get(options3) : "";

                String tx = province + city + county;
                setTextById(R.id.regionText, tx);
            }
        })
                .setTitleText("请选择所在地区")
                .setCancelText(" ")
                .setBgColor(-1)
                .setTitleBgColor(-1)
                .setCancelColor(ContextCompat.getColor(this, R.color.gray))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_gray))
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_gray))
                .setDividerColor(ContextCompat.getColor(this, R.color.bg_gray))
                .build();
        // Hands the three index-aligned lists built by readProvinceData to the picker, whose
        // option indexes come back in onOptionsSelect.
        pickerView.setPicker(provinceList, cityList, areaList);
        pickerView.show();
    }

    // 读取省市县数据
    public final void readProvinceData() {
        // Runs on loadThread, and only once per activity because the handler starts that thread
        // only while it is null; a second run would append duplicate rows to cityList and
        // areaList.
        String json = new AssetReader().readAsset(this, "province.json");
        // If parsing fails, the list is empty, the loops add nothing, and the picker still opens
        // with empty lists after message 2.
        List<ProvinceBean> tempList = provinceList = parseProvinceJson(json);
        // 添加省份
        for (int i = 0; i < tempList.size(); i++) {
            // 该省的城市列表（第二级）
            ArrayList<String> cityList2 = new ArrayList<>();
            // 该省的所有地区列表（第三级）
            ArrayList<ArrayList<String>> cityAreaList = new ArrayList<ArrayList<String>>();
            // 遍历该省份的所有城市
            for (int j = 0; j < tempList.get(i).getCityList().size(); j++) {
                // 城市名称
                cityList2.add(tempList.get(i).getCityList().get(j).getName());
                // 该城市的所有地区列表
                ArrayList<String> cityAreaList2 = new ArrayList<>();
                // Each city's areas are copied into a fresh list, so the picker's lists stay
                // separate from the ProvinceBean objects.
                cityAreaList2.addAll(tempList.get(i).getCityList().get(j).getArea());
                cityAreaList.add(cityAreaList2);
            }
            // 添加该省份的城市列表
            cityList.add(cityList2);
            // 添加该省份的地区列表
            areaList.add(cityAreaList);
        }
        // Tells the main-thread handler that loading is done, which opens the picker for the click
        // that started the load.
        handler.sendEmptyMessage(2);
    }

    /**
     * Each element of the top-level JSON array is converted to a ProvinceBean with Gson. On any
     * exception, including a non-object element for which optJSONObject returns null, the elements
     * parsed so far are returned; for example, a failure on the third element still returns the
     * first two.
     */
    public ArrayList<ProvinceBean> parseProvinceJson(String json) {
        ArrayList<ProvinceBean> result = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                result.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();

            handler.sendEmptyMessage(3);
        }
        return result;
    }

}
