/*
 * Lets the user pick a province, city and district on three linked wheels and saves the choice to
 * the user profile. On setup, loadProvinceData parses a bundled XML asset into name and code
 * arrays and lookup maps. initWidget then fills the province wheel and cascades through
 * updateCityWheel into updateDistrictWheel. A wheel change refreshes the wheels below it and the
 * selected* fields that hold the current names and codes. Tapping done sends the three codes to
 * the server and, after a successful response, returns a combined text label to the caller as the
 * activity result.
 */
package com.cymevio.shenhua.ui.util;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.WheelModel.CityModel;
import com.cymevio.shenhua.entity.WheelModel.DistrictModel;
import com.cymevio.shenhua.entity.WheelModel.ProvinceModel;
import com.cymevio.shenhua.entity.WheelModel.service.XmlParserHandler;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.user.ModificationDataActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.wheel.OnWheelChangedListener;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseAddressDialog extends BaseActivity implements OnWheelChangedListener {

    /**
     * These are parallel arrays: index n of provinceNames and of provinceCodes describe the same
     * province, in the same order as the province wheel's items.
     */
    protected String[] provinceNames;
    protected String[] provinceCodes;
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
    /**
     * Current selection, set by the wheel handlers; DoneIntent reads these values as they stand
     * when the button is tapped.
     */
    protected String selectedProvince;
    protected String selectedProvinceCode;
    protected String selectedCity;
    protected String selectedCityCode;
    /**
     * Lookup tables filled by loadProvinceData. City name arrays are keyed by province name, district
     * name arrays by city code and code arrays by province or city code. A name array and its code array describe the same
     * entries at the same index, so they must keep the same length and order.
     */
    protected Map<String, String[]> cityNamesByProvince = new HashMap<>();
    protected Map<String, String[]> cityCodesByProvince = new HashMap<>();
    protected Map<String, String[]> districtNamesByCity = new HashMap<>();
    /**
     * Maps a district name to its zipcode across all cities; a district name that occurs in more
     * than one city keeps only the last zipcode read.
     */
    protected Map<String, String> districtZipcodes = new HashMap<>();
    /**
     * Holds zipcode arrays parallel to districtNamesByCity and likewise keyed by city code.
     */
    protected Map<String, String[]> districtZipcodesByCityCode = new HashMap<>();
    /**
     * Set to "-1" by onChanged when the city has no district list, and to "" when the district
     * wheel is hidden or blank.
     */
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";

    @OnClick(R.id.tvClose)
    void CloseIntent() {   //关闭
        finish();
    }

    /**
     * Tapping the container dismisses the activity just like the close button, without saving
     * anything.
     */
    @OnClick(R.id.container)
    void close() {  //关闭
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent() { //完成
        // The label joins name plus code for each level with hyphens: province P with code 11,
        // city C with code 1101 and district D with zip 110101 give "P11-C1101-D110101". A level
        // without data contributes its "-1" or empty placeholders.
        String province_city_district = selectedProvince + selectedProvinceCode + "-" + selectedCity + selectedCityCode + "-" + selectedDistrict + selectedZipcode;

        final JsonObject obj = new JsonObject();
        // The server payload carries only ids: the user id held statically by
        // ModificationDataActivity, the province and city codes, and the district's zipcode as its
        // id.
        obj.addProperty("id", ModificationDataActivity.userId);
        obj.addProperty("provinceid", selectedProvinceCode);
        obj.addProperty("cityid", selectedCityCode);
        obj.addProperty("districtid", selectedZipcode);

        submitUserInfo(obj,province_city_district);

    }

    /**
     * Sends the payload asynchronously through the shared Retrofit client, so the activity stays
     * open until one of the callbacks runs.
     */
    public void submitUserInfo(JsonObject object, final String province_city_district) {
        RetrofitClient.getInstance().getCommonServiceDefault().putUserInfo(object, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                handleSuccess(modificationDataEntity, response);
            }

            // On any successful response the label is returned as RESULT_OK under "intent_entity"
            // and the activity finishes, whether the body is null or not; a non-empty message is
            // only shown as a toast.
            public void handleSuccess(ModificationDataEntity modificationDataEntity, Response response) {
                if(!EmptyUtils.isEmpty(modificationDataEntity)) {
                    if(!EmptyUtils.isEmpty(modificationDataEntity.message))
                        ToastUtil.showToast(modificationDataEntity.message);
                }
                Intent intent = new Intent();
                intent.putExtra("intent_entity",province_city_district);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==","" + retrofitError);
                ToastUtil.showToast("网络错误");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_address);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        provinceWV.addChangingListener(this);
        cityWV.addChangingListener(this);
        districtWV.addChangingListener(this);
        loadProvinceData();
        //仅显示省级数据
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(this, provinceNames) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        };

        provinceWV.setViewAdapter(provinceAdapter);

        updateCityWheel();

    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Receives the wheel that moved, its old index and its new index (i1). A province change
     * rebuilds both lower wheels. A city change takes the names and codes at the new index and
     * rebuilds the district wheel. Any other wheel is treated as the district wheel.
     */
    @Override
    public void onChanged(WheelView wheel, int i, int i1) {
        if (wheel == provinceWV) {
            updateCityWheel();
        } else if (wheel == cityWV) {
            String[] cityNames = cityNamesByProvince.get(selectedProvince);
            String[] cityCodes = cityCodesByProvince.get(selectedProvinceCode);
            // When the province has no city list, the selection is marked with "-1" instead of
            // indexing a missing array.
            if (cityNames != null) {
                selectedCity = cityNames[i1];
                selectedCityCode = cityCodes[i1];
            } else {
                selectedCity = "-1";
                selectedCityCode = "-1";
            }
            // updateDistrictWheel re-reads the city from cityWV.getCurrentItem(), overwriting the
            // values just set, and resets the district wheel to its first item.
            updateDistrictWheel();
        } else {
            String[] districtNames = districtNamesByCity.get(selectedCityCode);
            String[] zipcodes = districtZipcodesByCityCode.get(selectedCityCode);
            if (districtNames != null) {
                selectedDistrict = districtNames[i1];
                selectedZipcode = zipcodes[i1];
            } else {
                selectedDistrict = "-1";
                selectedZipcode = "-1";
            }
        }
    }

    /**
     * Takes the province at the province wheel's current item and shows its cities on the city
     * wheel starting at item 0. It records that first city as selected and then refreshes the
     * districts.
     */
    private void updateCityWheel() {
        int currentItem = provinceWV.getCurrentItem();
        selectedProvince = provinceNames[currentItem];
        selectedProvinceCode = provinceCodes[currentItem];
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        String[] cityCodes = cityCodesByProvince.get(selectedProvinceCode);
        // A province without a city entry gets a single blank item, so the wheel still has one row
        // and index 0 stays valid.
        if (cityNames == null) {
            cityNames = new String[]{""};
            cityCodes = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(this, cityNames) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        };
        cityWV.setViewAdapter(cityAdapter);
        // Resetting to item 0 is needed because the previous province's index may lie past the end
        // of this province's city list.
        cityWV.setCurrentItem(0);

        if (EmptyUtils.isEmpty(cityNames)) {
            selectedCity = "";
            selectedCityCode = "";
        } else {
            selectedCity = cityNames[0];
            selectedCityCode = cityCodes[0];
        }

        updateDistrictWheel();
    }

    /**
     * Shows the districts of the city at the city wheel's current index and hides the district
     * wheel when the selected province has no city data. For example, with the city wheel at index
     * 2, the code at index 2 of that province's city codes selects the district list; if no list
     * is mapped to it, a single blank item is shown.
     */
    private void updateDistrictWheel() {
        int currentItem = cityWV.getCurrentItem();
        String[] districtNames;
        String[] zipcodes;
        // This branch covers the case where no city data was loaded at all while a province is
        // selected: the selection is blank and the wheel is hidden.
        if (EmptyUtils.isEmpty(cityNamesByProvince) && !EmptyUtils.isEmpty(selectedProvince)) {
            districtNames = new String[]{""};
            zipcodes = new String[]{""};
            selectedDistrict = "";
            selectedZipcode = "";

            districtWV.setVisibility(View.INVISIBLE);
        } else if (!EmptyUtils.isEmpty(cityNamesByProvince.get(selectedProvince))) {
            // The city name and code are read from the province's parallel arrays at the same
            // index, which relies on both arrays having equal length and order.
            selectedCity = cityNamesByProvince.get(selectedProvince)[currentItem];
            selectedCityCode = cityCodesByProvince.get(selectedProvinceCode)[currentItem];
            districtNames = districtNamesByCity.get(selectedCityCode);
            zipcodes = districtZipcodesByCityCode.get(selectedCityCode);
            if (districtNames == null) {
                districtNames = new String[]{""};
                zipcodes = new String[]{""};
            }
            districtWV.setVisibility(View.VISIBLE);
            if (EmptyUtils.isEmpty(districtNames)) {
                selectedDistrict = "";
                selectedZipcode = "";
            } else {
                selectedDistrict = districtNames[0];
                selectedZipcode = zipcodes[0];
            }
        } else {
            districtNames = new String[]{""};
            zipcodes = new String[]{""};
            // The province has no city list, so the district wheel is hidden but still receives a
            // one-item blank adapter.
            districtWV.setVisibility(View.INVISIBLE);
            selectedDistrict = "";
            selectedZipcode = "";
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(this, districtNames) {
            @Override
            protected void configureTextView(TextView view) {
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        };
        // Each branch ends here with a new adapter reset to item 0, so an index left over from the
        // previous city never points past the new list.
        districtWV.setViewAdapter(districtAdapter);
        districtWV.setCurrentItem(0);
        // Recomputes the selection from item 0, overriding whatever the branches above assigned.
        if (EmptyUtils.isEmpty(districtNames)) {
            selectedDistrict = "";
            selectedZipcode = "";
        } else {
            selectedDistrict = districtNames[0];
            selectedZipcode = zipcodes[0];
        }
    }

    /**
     * Parses the "province_data.xml" asset into province models with a SAX parser and
     * XmlParserHandler, and preselects the first province, city and district. It then flattens the
     * tree into the parallel arrays and maps that the wheels read.
     */
    protected void loadProvinceData() {

        AssetManager asset = getAssets();

        try {
            try {
                InputStream input = asset.open("province_data.xml");
                // 创建一个解析xml的工厂对象
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser parser = spf.newSAXParser();
                XmlParserHandler handler = new XmlParserHandler();
                parser.parse(input, handler);
                input.close();
                List<ProvinceModel> provinceList = handler.getDataList();

                // Preselection happens only when the list is non-empty and the first province has
                // cities; otherwise the selected* fields keep their previous values.
                if (provinceList != null && !provinceList.isEmpty()) {
                    selectedProvince = provinceList.get(0).getName();
                    selectedProvinceCode = provinceList.get(0).getPrcode();
                    List<CityModel> cityList = provinceList.get(0).getCityList();
                    if (cityList != null && !cityList.isEmpty()) {
                        selectedCity = cityList.get(0).getName();
                        selectedCityCode = cityList.get(0).getCtcode();
                        List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                        selectedDistrict = districtList.get(0).getName();
                        selectedZipcode = districtList.get(0).getZipcode();
                    }
                }

                // The arrays are sized to the list and filled in the same loop as the maps, so
                // index i of provinceNames, index i of provinceCodes and the map entries for
                // province i all come from the same model.
                provinceNames = new String[provinceList.size()];
                provinceCodes = new String[provinceList.size()];

                for (int i = 0; i < provinceList.size(); i++) {
                    provinceNames[i] = provinceList.get(i).getName();
                    provinceCodes[i] = provinceList.get(i).getPrcode();
                    List<CityModel> cityList = provinceList.get(i).getCityList();
                    String[] cityNames = new String[cityList.size()];
                    String[] cityCodes = new String[cityList.size()];

                    for (int j = 0; j < cityList.size(); j++) {
                        cityNames[j] = cityList.get(j).getName();
                        cityCodes[j] = cityList.get(j).getCtcode();
                        List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                        String[] districtNames = new String[districtList.size()];
                        String[] districtZipcodes = new String[districtList.size()];

                        DistrictModel[] districtArray = new DistrictModel[districtList.size()];
                        for (int k = 0; k < districtList.size(); k++) {
                            DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                            // Fills the name-to-zipcode map across every city, so later duplicates
                            // of a name replace earlier ones.
                            this.districtZipcodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                            districtArray[k] = districtModel;
                            districtNames[k] = districtList.get(k).getName();
                            districtZipcodes[k] = districtList.get(k).getZipcode();
                        }

                        // Keyed by city code, so two cities with the same name in different
                        // provinces keep separate entries.
                        districtNamesByCity.put(cityCodes[j], districtNames);
                        districtZipcodesByCityCode.put(cityCodes[j], districtZipcodes);
                    }
                    // City names are keyed by province name and city codes by province code, so
                    // every lookup elsewhere must pass the matching kind of key.
                    cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);
                    cityCodesByProvince.put(provinceList.get(i).getPrcode(), cityCodes);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } finally {
        }

    }

}
