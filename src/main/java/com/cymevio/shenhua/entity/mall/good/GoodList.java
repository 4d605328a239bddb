/*
 * Describes one page of product summaries. The top level holds oper_code and a DataBeanX, whose
 * ResultBean pairs paging data with the list of items. PageBean is the only class that renames its
 * fields, so its hyphenated keys reach the Java fields through Gson's SerializedName mapping.
 */
package com.cymevio.shenhua.entity.mall.good;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodList {

    public DataBeanX data;
    public int oper_code;

    public static class DataBeanX {

        public ResultBean result;

        public static class ResultBean {

            public PageBean page;
            public List<DataBean> data;

            public static class PageBean {

                /**
                 * Gson matches these fields by the hyphenated names in the annotations. The Java
                 * field names can change freely, but the annotation strings must stay equal to the
                 * keys.
                 */
                @SerializedName("page-num")
                public int pagenum;
                @SerializedName("page-row")
                public int pagerow;
                @SerializedName("total-page")
                public int totalpage;
                @SerializedName("total-row")
                public int totalrow;
                @SerializedName("page-hasnext")
                public boolean pagehasnext;
            }

            public static class DataBean {

                public long goodsId;
                public String goodsIntro;
                public String goodsListImage;
                public String goodsName;
                public long preferentialPrice;
                public long purchaseNumber;
                public double salePrice;
                public long stocks;
            }
        }
    }
}
