/*
 * Shows shopping-cart entries in a RecyclerView and reports quantity changes to an
 * OnCartChangeListener. addAll appends entries, and each bind fills a CartItemVH from the first
 * goods item of its entry. It then wires the select toggle, the quantity control and the row
 * click. Toggling selection writes isSelect back into the entry and rebinds every row. A quantity
 * change goes to the listener as the goods itemId, new count and position, and purchaseNumber is
 * left untouched. A row click reaches onGoodClick through CartItemClickAction and opens the goods
 * detail.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity;
import com.cymevio.shenhua.ui.view.SelectCountLayout;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CartAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list backing the adapter; getData hands out this same list, so changes made through it
     * show only on the next notify call.
     */
    private List<Cart.DataBeanX.ResultBean.DataBean> cartItems;
    /**
     * Optional; while it is null, quantity changes are not reported anywhere.
     */
    private OnCartChangeListener listener;//商品选择数量的变化

    public CartAdapter(@NonNull Context context) {
        this.context = context;
        cartItems = new ArrayList<>();
    }

    public void setOnCartChangeListener(@NonNull OnCartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so a refresh needs clear first; a null list is ignored and
     * triggers no redraw.
     */
    public void addAll(List<Cart.DataBeanX.ResultBean.DataBean> goods) {
        if (goods != null) {
            cartItems.addAll(goods);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView; the redraw comes from the next addAll
     * or an explicit notify.
     */
    public void clear() {
        if (cartItems != null)
            cartItems.clear();
    }

    public List<Cart.DataBeanX.ResultBean.DataBean> getData() {
        return cartItems;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return cartItems != null ? cartItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final Cart.DataBeanX.ResultBean.DataBean bean = cartItems.get(position);
        if (holder1 instanceof CartItemVH) {
            final CartItemVH itemVh = (CartItemVH) holder1;
            try {
                //按钮事件
                bindItemActions(bean, itemVh, position);
                // An entry with no goods has its fields cleared, but its button actions are still
                // attached.
                if(bean.goods != null && bean.goods.size() > 0) {
                    // 商品名称
                    if (itemVh.nameTv != null && !TextUtils.isEmpty(bean.goods.get(0).goodsName)) {
                        itemVh.nameTv.setText(bean.goods.get(0).goodsName);
                    } else {
                        itemVh.nameTv.setText("");
                    }
                    // 商品价格
                    if (itemVh.priceTv != null) {
                        itemVh.priceTv.setText(String.format(context.getString(R.string.totoals_money), PriceFormatter.format(bean.goods.get(0).purchasePrice)));
                    } else {
                        itemVh.priceTv.setText("");
                    }
                    //购买数量限制在0~99之间
                    if (   bean.goods.get(0).stocks < 99
                            && bean.goods.get(0).stocks > 0 ) {
                        // Caps the quantity at the stock when stock lies strictly between 0 and
                        // 99, and at 99 otherwise: stocks 5 gives 5, while 0 or 150 both give 99.
                        itemVh.countLayout.setMaxCount((int) bean.goods.get(0).stocks);
                    } else {
                        itemVh.countLayout.setMaxCount(99);
                    }
                    // 商品选中
                    if (itemVh.selectToggle != null
                            && bean.goods.get(0).isSelect) {
                        // The checked state mirrors isSelect, which the toggle's own click handler
                        // in bindItemActions writes back.
                        itemVh.selectToggle.setChecked(true);
                    } else {
                        itemVh.selectToggle.setChecked(false);
                    }
                    // 商品规格
                    if (itemVh.standardTv != null
                            && !TextUtils.isEmpty(bean.goods.get(0).specificationses)) {
                        itemVh.standardTv.setText(String.format(context.getString(R.string.good_attr), bean.goods.get(0).specificationses));
                    } else {
                        itemVh.standardTv.setText("");
                    }
                    // 商品图片
                    if (itemVh.goodImage != null && !TextUtils.isEmpty(bean.goods.get(0).goodsCartImage)) {
                        // The default icon serves as both placeholder and error image; with no URL
                        // it is set directly, so a recycled row drops the previous picture.
                        ImageLoader2.load(context, bean.goods.get(0).goodsCartImage, R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, itemVh.goodImage);
                    } else if (itemVh.goodImage != null) {
                        itemVh.goodImage.setImageResource(R.drawable.slidingmenu_user_icon);
                    }
                    //商品库存
                    if (itemVh.stockTv != null) {
                        itemVh.stockTv.setText(String.format(context.getString(R.string.stocks), "" + bean.goods.get(0).stocks));
                    }
                    //添加赠品信息
                    if (itemVh.giftsTv != null) {
                        if (bean.goods.get(0).gifts != null && bean.goods.get(0).gifts.size() > 0) {
                            // Only the first gift's name is shown, however many gifts the goods
                            // item carries.
                            itemVh.giftsTv.setText(String.format(context.getString(R.string.gifts), bean.goods.get(0).gifts.get(0).giftName));
                        } else {
                            itemVh.giftsTv.setText(context.getString(R.string.gifts_no_gifts));
                        }
                    }
                    // isInvalid of 1 hides the invalid marker and enables the quantity control;
                    // any other value shows the marker and locks the control.
                    if(bean.goods.get(0).isInvalid == 1){//有效商品
                        itemVh.invalidImage.setVisibility(View.GONE);
                        itemVh.countLayout.setViewEnable(true);
                    }else{
                        itemVh.invalidImage.setVisibility(View.VISIBLE);
                        itemVh.countLayout.setViewEnable(false);
                    }
                    // The count is written after bindItemActions has attached the count listener,
                    // so this write meets the purchaseNumber check there. The row click is
                    // subscribed next, and only the first click in each 500 ms window reaches
                    // CartItemClickAction.
                    if(itemVh.countLayout != null){
                        itemVh.countLayout.setEditTextCount(bean.goods.get(0).purchaseNumber);
                    }
                    //设置商品点击事件
                    com.jakewharton.rxbinding.view.RxView.clicks(holder1.itemView)
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .subscribe(CartItemClickAction.create(this,bean));
                } else {
                    // An entry with no goods gets no row click, and its texts and picture are
                    // reset so nothing from a recycled row remains.
                    holder1.itemView.setOnClickListener(null);
                    itemVh.nameTv.setText("");
                    itemVh.priceTv.setText("");
                    itemVh.standardTv.setText("");
                    itemVh.stockTv.setText("");
                    itemVh.giftsTv.setText("");
                    itemVh.goodImage.setImageResource(R.drawable.slidingmenu_user_icon);
                }
            } catch (IllegalFormatException ne) {

            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Opens the detail page for the first goods item. It is subscribed only for entries with a
     * non-empty goods list, so index 0 exists; the click value is unused.
     */
    final void onGoodClick(Cart.DataBeanX.ResultBean.DataBean item, Void aVoid) {
        MallGoodsDetailActivity.launch(context, item.goods.get(0).goodsId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shoppingcar_view, null);
        return new CartItemVH(view);
    }

    /**
     * Runs on every bind, giving the holder a fresh toggle subscription and count listener tied to
     * this bean and position. The toggle lets at most one click through per 500 ms window: taps at
     * 0, 200 and 600 ms let 0 and 600 pass.
     */
    private void bindItemActions(final Cart.DataBeanX.ResultBean.DataBean bean, final CartItemVH itemVh, final int pos) {
        //商品选择与取消
        com.jakewharton.rxbinding.view.RxView.clicks(itemVh.selectToggle)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        // Entries without goods have nothing to select.
                        if (bean == null || bean.goods == null || bean.goods.size() == 0)
                            return;
                        // Reads the toggle after the click has flipped it, so isSelect follows the
                        // state the user now sees.
                        if (itemVh.selectToggle.isChecked()) {
                            bean.goods.get(0).isSelect = true;
                        } else {
                            bean.goods.get(0).isSelect = false;
                        }
                        // Rebinds every row, not only this one, after the selection change.
                        notifyDataSetChanged();

                    }
                });
        //商品数量变化
            itemVh.countLayout.setOnCountChangedListener(new SelectCountLayout.OnCountChangedListener() {
                @Override
                public void onCountChanged(int num) {
                    // Nothing is reported without a listener or for an entry with no goods.
                    if (listener != null && bean != null) {
                        if (   bean.goods != null
                                && bean.goods.size() > 0) {
                            // Only a count that differs from the stored purchaseNumber is
                            // reported, so setting the stored count during binding is not echoed
                            // back. With 2 stored, a control at 3 reports 3 and a control at 2
                            // reports nothing.
                            if(itemVh.countLayout.getEditTextCount() != bean.goods.get(0).purchaseNumber){
                                listener.onCartChanged(bean.goods.get(0).itemId, itemVh.countLayout.getEditTextCount(), pos);
                            }
                        }
                    }
                }
            });
    }

    /**
     * 购物车数量变化回调
     */
    public interface OnCartChangeListener {
        /**
         * Receives the goods itemId, the control's new count and the row position captured at bind
         * time.
         */
        void onCartChanged(String Itemid, int count, int pos);
    }

    /**
     * Holds the row views, looked up once per inflated row and reused whenever the RecyclerView
     * recycles it.
     */
    class CartItemVH extends RecyclerView.ViewHolder {
        private ToggleButton selectToggle;
        private ImageView goodImage;
        private TextView nameTv;
        private TextView giftsTv;
        private TextView stockTv;
        private TextView priceTv;
        private TextView standardTv;
        private SelectCountLayout countLayout;
        private ImageView invalidImage;

        public CartItemVH(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            selectToggle = (ToggleButton) itemView.findViewById(R.id.tbSelect);
            goodImage = (ImageView) itemView.findViewById(R.id.ivGood);
            nameTv = (TextView) itemView.findViewById(R.id.tvGoodInfo);
            giftsTv = (TextView) itemView.findViewById(R.id.item_shoppingcar_give_away);
            stockTv = (TextView) itemView.findViewById(R.id.quantity_in_stock_tv);
            priceTv = (TextView) itemView.findViewById(R.id.tvPrice);
            standardTv = (TextView) itemView.findViewById(R.id.tvGoodStandard);
            countLayout = (SelectCountLayout) itemView.findViewById(R.id.selectCountLayout);
            invalidImage = (ImageView) itemView.findViewById(R.id.ivGoodInvalid);
        }
    }
}
