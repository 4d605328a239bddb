package com.cymevio.shenhua.entity.WheelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of province_data.xml: its name, its code (ctcode) and its districts.
 */
public class CityModel {
    private String name;
    private String ctcode;
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name, String ctcode) {
        this.name = name;
        this.ctcode = ctcode;
    }

    public String getName() {
        return name;
    }

    public String getCtcode() {
        return ctcode;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
