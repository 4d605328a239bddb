/*
 * Shows a list of delivery addresses as rows and reports taps back to a listener supplied by the
 * caller. onCreateViewHolder inflates a row whose fields ButterKnife fills. onBindViewHolder wires
 * three click targets to the listener, then passes the row's entity through a single-item
 * Observable to bindAddress. bindAddress fills name, phone and address and styles the row by
 * whether it is the default address. The item list, dataList, lives in the BaseRecyclerAdapter
 * superclass.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter;
import com.cymevio.shenhua.util.PriceFormatter;

import rx.Observable;

public class AddressListAdapter extends BaseRecyclerAdapter<AddressListEntity.AddressEntity> {

    /**
     * Receives every tap on a row, on its set-default label and on its edit label.
     */
    private OnAddressClickListener listener;
    /**
     * Overwritten on each bind, so it holds whichever address was bound last, not a selected one.
     */
    private AddressListEntity.AddressEntity currentAddress;
    private Context context;

    public AddressListAdapter(Context context, OnAddressClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCommentItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false));
    }

    /**
     * One callback serves all three click targets; the passed view tells the caller which target
     * was tapped.
     */
    public interface OnAddressClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewGood, final int position) {
        final HotCommentItemVH vh = (HotCommentItemVH) viewGood;
        // The position is captured when the row is bound, so a click reports the index the row had
        // at that bind.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        vh.itemSettingDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        vh.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // Observable.just emits the one entity synchronously, so bindAddress runs before
        // onBindViewHolder returns; errors go to handleError.
        Observable.just(dataList.get(position))
                .subscribe(entity -> bindAddress(position, vh, entity),
                        AddressListAdapter::handleError);
    }

    final void bindAddress(int i, HotCommentItemVH vh, AddressListEntity.AddressEntity addressEntity) {
        // Since the parameter already has this type, the check fails only for a null entity, which
        // leaves the row's views as a previous bind set them.
        if (addressEntity instanceof AddressListEntity.AddressEntity) {
            currentAddress = dataList.get(i);
            vh.itemName.setText(currentAddress.receiverName);
            // The four parts are joined with no separator, so province, city, area and street
            // appear as one run of text.
            vh.itemAddress.setText(currentAddress.province + currentAddress.city + currentAddress.area + currentAddress.address);
            vh.itemPhone.setText(PriceFormatter.formatPhone(currentAddress.receiverPhone));
            Drawable drawable;
            // Both branches set all three colors and the icon because rows are recycled; setting
            // only one branch would carry a previous address's default styling over.
            if (currentAddress.isDefault) {
                vh.itemName.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                vh.itemAddress.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                vh.itemPhone.setTextColor(context.getResources().getColor(R.color.search_history_delete));
                drawable = context.getResources().getDrawable(R.drawable.address_item_selected);
            } else {
                vh.itemName.setTextColor(context.getResources().getColor(R.color.common_text));
                vh.itemAddress.setTextColor(context.getResources().getColor(R.color.common_text));
                vh.itemPhone.setTextColor(context.getResources().getColor(R.color.common_text));
                drawable = context.getResources().getDrawable(R.drawable.address_item_unselected);
            }
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; a freshly loaded drawable has empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.itemSettingDefault.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Error callback for the subscribe in onBindViewHolder; its empty body drops the error.
     */
    static void handleError(Throwable t) {
    }

    static class HotCommentItemVH extends RecyclerView.ViewHolder {

        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_phone)
        TextView itemPhone;
        @Bind(R.id.item_address)
        TextView itemAddress;
        @Bind(R.id.horizontal_line)
        View horizontalLine;
        @Bind(R.id.item_setting_default)
        TextView itemSettingDefault;
        @Bind(R.id.item_edit)
        TextView itemEdit;

        public HotCommentItemVH(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; the fields stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
