/*
 * Lets the user pick a province, city and district on three linked wheels and returns the chosen
 * names to the caller as an activity result. initWidget parses the province_data.xml asset into
 * index-aligned name and code arrays and lookup maps, then fills the province wheel. A province
 * change rebuilds the city wheel, which in turn rebuilds the district wheel, and each rebuild
 * resets the lower wheels to their first row. The selected* fields are the shared state:
 * loadProvinceData, the update methods and onChanged write them, and DoneIntent reads them.
 */
package com.cymevio.shenhua.ui.util;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.WheelModel.CityModel;
import com.cymevio.shenhua.entity.WheelModel.DistrictModel;
import com.cymevio.shenhua.entity.WheelModel.ProvinceModel;
import com.cymevio.shenhua.entity.WheelModel.service.XmlParserHandler;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.wheel.OnWheelChangedListener;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择地址
 */

public class ChooseCityDialog extends BaseActivity implements OnWheelChangedListener {

    @Bind(R.id.wvProvince)
    WheelView provinceWV;
    @Bind(R.id.wvCity)
    WheelView cityWV;
    @Bind(R.id.wvDistrict)
    WheelView districtWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;
    // 所有省数据
    protected String[] provinceNames;
    /**
     * Index-aligned with provinceNames: position i in both arrays describes the same province, as
     * filled in loadProvinceData.
     */
    protected String[] provinceCodes;

    // key - 省 value - 市
    protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    /**
     * Keyed by province code, unlike cityNamesByProvince, which is keyed by province name; for one
     * province the two arrays share indexes.
     */
    protected Map<String, String[]> cityCodesByProvince = new HashMap<String, String[]>();

    // key - 市code values - 区
    protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
    // key - 区Name values - 区Code
    protected Map<String, String> zipCodesByDistrict = new HashMap<String, String>();
    // key - 市code values - 区code
    protected Map<String, String[]> districtZipsByCityCode = new HashMap<String, String[]>();

    // 当前省的名称
    protected String selectedProvince;
    /**
     * Always assigned from the same source position as selectedProvince, so the name and code
     * describe one province.
     */
    protected String selectedProvinceCode;
    //当前市的名称
    protected String selectedCity;
    //当前市的code
    protected String selectedCityCode;
    //当前区的名称
    protected String selectedDistrict = "";
    //当前区的code
    protected String selectedZipCode = "";

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no extras.
     */
    @OnClick(R.id.tvClose)
    void CloseIntent(){
        finish();
    }
    /**
     * Only names are returned, under three extra keys; the codes gathered in the selected*Code
     * fields stay inside this dialog.
     */
    @OnClick(R.id.tvDone)
    void DoneIntent(){
        Intent intent = new Intent();
        intent.putExtra("intent_entity_province", selectedProvince);
        // For these four city names the city extra is sent as an empty string, so the caller
        // receives just the province and the district.
        if(selectedCity.equals("北京市")||selectedCity.equals("上海市")||selectedCity.equals("天津市")||selectedCity.equals("重庆市")){
            intent.putExtra("intent_entity_city", "");
        }else{
            intent.putExtra("intent_entity_city", selectedCity);
        }
        intent.putExtra("intent_entity_area", selectedDistrict);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_city);
    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        // The same activity listens to all three wheels, and onChanged tells them apart by
        // reference.
        provinceWV.addChangingListener(this);
        cityWV.addChangingListener(this);
        districtWV.addChangingListener(this);
        // 从assets目录下读取xml文件
        loadProvinceData();
        provinceWV.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames) {
            @Override
            protected void configureTextView(TextView tv) {
                super.configureTextView(tv);

                tv.setTextColor(Color.BLACK);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            }
        });
        // Fills the city and district wheels and the selected* fields for the province row the
        // wheel currently shows.
        updateCityWheel();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is an index into the arrays for the current province or city, not a code.
        if (wheel == provinceWV) {
            updateCityWheel();
        } else if (wheel == cityWV) {
            // The name array is looked up by province name and the code array by province code,
            // and both must describe the same province for the index to pair them.
            String[] cityNames = cityNamesByProvince.get(selectedProvince);
            String[] cityCodes = cityCodesByProvince.get(selectedProvinceCode);
            if (cityNames != null) {
                // Example: moving the city wheel to its third row gives newValue 2, so
                // selectedCity is cityNames[2] and selectedCityCode is cityCodes[2].
                selectedCity = cityNames[newValue];
                selectedCityCode = cityCodes[newValue];
            } else {
                // "-1" marks that the current province has no city list.
                selectedCity = "-1";
                selectedCityCode = "-1";
            }
            // updateDistrictWheel reads cityWV.getCurrentItem() on its own and re-derives the city
            // from it, then resets the district wheel to its first row.
            updateDistrictWheel();
        } else {
            // These are keyed by city code, so a city name shared by two provinces keeps its own list.
            String[] districtNames = districtNamesByCity.get(selectedCityCode);
            String[] districtZips = districtZipsByCityCode.get(selectedCityCode);
            if (districtNames != null) {
                // newValue indexes both arrays, which loadProvinceData builds from the same
                // district list, so the name and zip stay paired.
                selectedDistrict = districtNames[newValue];
                selectedZipCode = districtZips[newValue];
            } else {
                selectedDistrict = "-1";
                selectedZipCode = "-1";
            }
        }
    }

    /**
     * 更新市
     */
    private void updateCityWheel() {
        // One index drives both lookups, keeping selectedProvince and selectedProvinceCode paired.
        int current = provinceWV.getCurrentItem();
        selectedProvince = provinceNames[current];
        selectedProvinceCode = provinceCodes[current];
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        String[] cityCodes = cityCodesByProvince.get(selectedProvinceCode);
        // A province missing from the map gets one blank row, so the city wheel shows an empty
        // entry rather than no rows.
        if (cityNames == null) {
            cityNames = new String[]{""};
            cityCodes = new String[]{""};
        }
        cityWV.setViewAdapter(new ArrayWheelAdapter<String>(this, cityNames) {
            @Override
            protected void configureTextView(TextView tv) {
                super.configureTextView(tv);

                tv.setTextColor(Color.BLACK);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Resets to the first row so the index stays within the new, possibly shorter, city list.
        cityWV.setCurrentItem(0);
        // After the fallback above cityNames is non-null; an array EmptyUtils reports as empty,
        // such as a province with zero cities, clears the city selection to "".
        if (EmptyUtils.isEmpty(cityNames)) {
            selectedCity = "";
            selectedCityCode = "";
        } else {
            selectedCity = cityNames[0];
            selectedCityCode = cityCodes[0];
        }
        // Rebuilds the districts for the first city just selected.
        updateDistrictWheel();
    }

    /**
     * Updates the district wheel
     */
    private void updateDistrictWheel() {
        // Current row of the city wheel, which the caller has just reset or moved.
        int current = cityWV.getCurrentItem();
        String[] areas;
        String[] areaCodes;

        // No city data at all while a province is named, as when parsing stopped early: the
        // district wheel is hidden and the selection cleared.
        if (EmptyUtils.isEmpty(cityNamesByProvince) && !EmptyUtils.isEmpty(selectedProvince)) {
            areas = new String[]{""};
            areaCodes = new String[]{""};
            selectedDistrict = "";
            selectedZipCode = "";
            districtWV.setVisibility(View.INVISIBLE);
        } else if (!EmptyUtils.isEmpty(cityNamesByProvince.get(selectedProvince))) {
            // Re-derives the city from the wheel index, overwriting what the caller set, then
            // looks up districts by the city code.
            selectedCity = cityNamesByProvince.get(selectedProvince)[current];
            selectedCityCode = cityCodesByProvince.get(selectedProvinceCode)[current];
            areas = districtNamesByCity.get(selectedCityCode);
            areaCodes = districtZipsByCityCode.get(selectedCityCode);
            // A city with no district entry falls back to a single blank row.
            if (areas == null) {
                areas = new String[]{""};
                areaCodes = new String[]{""};
            }
            districtWV.setVisibility(View.VISIBLE);
            if (EmptyUtils.isEmpty(areas)) {
                selectedDistrict = "";
                selectedZipCode = "";
            } else {
                selectedDistrict = areas[0];
                selectedZipCode = areaCodes[0];
            }
        } else {
            // The province has no cities, so there are no districts to show and the wheel is
            // hidden.
            areas = new String[]{""};
            areaCodes = new String[]{""};
            districtWV.setVisibility(View.INVISIBLE);
            selectedDistrict = "";
            selectedZipCode = "";
        }
        districtWV.setViewAdapter(new ArrayWheelAdapter<String>(this, areas) {
            @Override
            protected void configureTextView(TextView tv) {
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Resets to the first district so the index is valid for the new list.
        districtWV.setCurrentItem(0);
        // Final selection follows the first row shown, whichever branch ran: a city with districts
        // {A, B} leaves A and A's zip; a blank row leaves "" for both.
        if (EmptyUtils.isEmpty(areas)) {
            selectedDistrict = "";
            selectedZipCode = "";
        } else {
            selectedDistrict = areas[0];
            selectedZipCode = areaCodes[0];
        }
    }


    /**
     * Resolves provinces xml data
     */
    protected void loadProvinceData() {
        AssetManager asset = getAssets();
        try {
            // The asset is read with a SAX parser, and XmlParserHandler collects it into
            // ProvinceModel objects holding their cities and districts.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
           List<ProvinceModel> provinceList = handler.getDataList();

            // Seeds the selection from the first province, its first city and that city's first
            // district, before any wheel exists.
            if (provinceList!= null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                selectedProvinceCode = provinceList.get(0).getPrcode();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList!= null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    selectedCityCode = cityList.get(0).getCtcode();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipCode = districtList.get(0).getZipcode();
                }
            }
            // Both arrays are sized to the province count and filled at the same index i.
            provinceNames = new String[provinceList.size()];
            provinceCodes = new String[provinceList.size()];
            // * 遍历所有省的数据
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                provinceCodes[i] = provinceList.get(i).getPrcode();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                // Per-province city arrays, index-aligned; they become the values of the two
                // province maps below.
                String[] cityNames = new String[cityList.size()];
                String[] cityCodes = new String[cityList.size()];
                // * 遍历省下面的所有市的数据
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    cityCodes[j] = cityList.get(j).getCtcode();
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    String[] distrinctZipcodeArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    // * 遍历市下面所有区/县的数据
                    for (int k = 0; k < districtList.size(); k++) {
                        // * 区/县对于的邮编，保存到zipCodesByDistrict
                        DistrictModel districtModel = new DistrictModel(districtList.get(k)
                                .getName(),districtList.get(k).getZipcode());
                        // Keyed by district name, so a later district with the same name replaces
                        // the earlier one's zip.
                        zipCodesByDistrict.put(districtList.get(k).getName(),districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtList.get(k).getName();
                        distrinctZipcodeArray[k] = districtList.get(k).getZipcode();
                    }
                    // * 市-区/县的数据，保存到districtNamesByCity
                    districtNamesByCity.put(cityCodes[j], distrinctNameArray);
                    // District names and zips are stored under the city code, so cities sharing a
                    // name keep separate lists; a repeated city code replaces the earlier entry.
                    districtZipsByCityCode.put(cityCodes[j], distrinctZipcodeArray);
                }
                // * 省-市的数据，保存到cityNamesByProvince
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);
                // Names are stored under the province name and codes under the province code,
                // matching the keys updateCityWheel and onChanged use.
                cityCodesByProvince.put(provinceList.get(i).getPrcode(), cityCodes);
            }
        } catch (Throwable e) {
            // Any failure while opening, parsing or walking the data is printed and swallowed;
            // whatever arrays and maps were filled before it stay as they are.
            e.printStackTrace();
        }
    }
}
