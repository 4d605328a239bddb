package com.cymevio.shenhua.entity.WheelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of province_data.xml: its name, its code (prcode) and its cities.
 */
public class ProvinceModel {
    private String name;
    private String prcode;
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name, String prcode) {
        this.name = name;
        this.prcode = prcode;
    }

    public String getName() {
        return name;
    }

    public String getPrcode() {
        return prcode;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
