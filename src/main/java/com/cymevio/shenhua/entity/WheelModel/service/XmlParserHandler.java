/*
 * Builds the province, city and district tree as SAX events arrive: startElement attaches each new
 * model to the currently open parent, and endElement closes that parent. getDataList returns the
 * live list itself, so read it after parsing has finished.
 */
package com.cymevio.shenhua.entity.WheelModel.service;

import com.cymevio.shenhua.entity.WheelModel.CityModel;
import com.cymevio.shenhua.entity.WheelModel.DistrictModel;
import com.cymevio.shenhua.entity.WheelModel.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for the bundled province_data.xml:
 * {@code <province name prcode><city name ctcode><district name zipcode/></city></province>}.
 * Each city goes into the province it stands in and each district into its city, in file order.
 */
public class XmlParserHandler extends DefaultHandler {
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            // A missing attribute comes back null from Attributes.getValue and is stored as is.
            province = new ProvinceModel(attributes.getValue("name"), attributes.getValue("prcode"));
            provinceList.add(province);
        } else if ("city".equals(qName) && province != null) {
            city = new CityModel(attributes.getValue("name"), attributes.getValue("ctcode"));
            province.getCityList().add(city);
        } else if ("district".equals(qName) && city != null) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Clearing city on its end tag stops a district that comes after a closed city, still
        // inside the province, from joining that city.
        if ("city".equals(qName)) {
            city = null;
        } else if ("province".equals(qName)) {
            province = null;
        }
    }
}
