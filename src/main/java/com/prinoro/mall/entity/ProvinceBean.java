package com.prinoro.mall.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 省市区（assets/province.json：[{"name":"省","city":[{"name":"市","area":["区"]}]}]）
 */
@Data
public class ProvinceBean implements IPickerViewData {
    private String name;
    @SerializedName("city")
    private List<CityBean> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Data
    public static class CityBean {
        private String name;
        private List<String> area;
    }
}
