/*
 * Parses the bundled province_data.xml asset with the platform SAX parser and XmlParserHandler. It
 * then checks the nested province, city and district lists the handler builds: the province count,
 * Beijing's first city and district with their codes, and Shanghai's single city with its 16
 * districts.
 */
package com.cymevio.shenhua.entity.WheelModel;

import com.cymevio.shenhua.entity.WheelModel.service.XmlParserHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import static org.junit.Assert.assertEquals;

/** The address and city pickers read the bundled province_data.xml into province, city and district wheels. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceDataTest {

    @Test
    public void bundledProvinceDataParsesIntoNestedLists() throws Exception {
        XmlParserHandler handler = new XmlParserHandler();
        // The asset is opened from the Robolectric application's assets, and try-with-resources
        // closes the stream even when parsing throws.
        try (InputStream input = RuntimeEnvironment.getApplication().getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        }
        List<ProvinceModel> provinces = handler.getDataList();

        assertEquals(34, provinces.size());
        ProvinceModel beijing = provinces.get(0);
        assertEquals("北京市", beijing.getName());
        assertEquals("110000", beijing.getPrcode());
        CityModel city = beijing.getCityList().get(0);
        assertEquals("110100", city.getCtcode());
        DistrictModel district = city.getDistrictList().get(0);
        assertEquals("东城区", district.getName());
        assertEquals("110101", district.getZipcode());

        ProvinceModel shanghai = null;
        // Shanghai is found by its code 310000 rather than by position. The loop does not break,
        // so with duplicate codes the last match wins, and with no match shanghai stays null and
        // the next line throws NullPointerException.
        for (ProvinceModel province : provinces) {
            if ("310000".equals(province.getPrcode())) {
                shanghai = province;
            }
        }
        assertEquals("上海市", shanghai.getName());
        assertEquals(1, shanghai.getCityList().size());
        assertEquals(16, shanghai.getCityList().get(0).getDistrictList().size());
    }
}
