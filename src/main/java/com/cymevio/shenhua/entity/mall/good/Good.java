/*
 * Holds one product's detail as nested public-field beans. The top level pairs an integer
 * oper_code with one DataBean, whose lists carry comments, gifts, images, promotions and
 * specification groups. No class here has methods or a constructor other than the default, so
 * whatever fills them writes the fields directly. Readers must expect any list or nested object to
 * be null until it is set.
 */
package com.cymevio.shenhua.entity.mall.good;

import java.util.List;

public class Good {

    public DataBean data;
    public int oper_code;

    public static class DataBean {

        public String commentNumber;
        public String goodsDesc;
        public long goodsId;
        public String goodsImage;
        public String goodsIntro;
        public String goodsName;
        public long preferentialPrice;
        public long purchaseNumber;
        public long salePrice;
        public String shareUrl;
        public long stocks;
        /**
         * Nothing here initializes these lists, so each may be null or empty, and callers that
         * iterate must check first.
         */
        public List<CommentsBean> comments;
        public List<GiftsBean> gifts;
        public List<GoodsImagesBean> goodsImages;
        public List<PromotionsBean> promotions;
        public List<SpecificationsBean> specifications;

        public static class CommentsBean {

            public String commentId;
            public String content;
            public String userNickname;
            public String userAvata;
            public String userLevel;
            public String specifications;
            public String purchaseDate;
            public String commentDate;
            public int startLevel;
            /**
             * Holds one AppendComment rather than a list, so each comment carries at most one
             * appended text with its own commentId.
             */
            public AppendComment comments;
            public List<CommentGalleryBean> commentGallery;

            public static class AppendComment {

                public String commentId;
                public String content;
            }

            public static class CommentGalleryBean {

                public String imageUrl;
            }
        }

        public static class GiftsBean {

            public String giftId;
            public String giftImage;
            public String giftName;
            public String giftNumber;
        }

        public static class GoodsImagesBean {

            public String url;
        }

        public static class PromotionsBean {

            public String promotionId;
            public String promotionMsg;
        }

        public static class SpecificationsBean {

            public String attrId;
            public String attrName;
            /**
             * Each specification group pairs an attrId and attrName with its selectable values in
             * goodsAttrs, and each value carries its own attrId.
             */
            public List<GoodsAttrsBean> goodsAttrs;

            public static class GoodsAttrsBean {

                public String attrId;
                public String attrValue;
            }
        }
    }
}
