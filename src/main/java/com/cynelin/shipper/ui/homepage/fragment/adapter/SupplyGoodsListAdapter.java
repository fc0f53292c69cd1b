/*
 * Shows supply-goods entries in a list-view BaseAdapter, one row per BookListBean, and reuses row
 * views through a tag holder. getView fills each row from the bean at its position. That means a
 * label strip built from the non-blank weight, vehicle type and vehicle length, then the address,
 * price, time and handling text. It also adds a status note for certain statuses and three counts.
 * appendGoods adds a batch of entries and replaceGoods swaps the whole list; both refresh the
 * attached view.
 */
package com.cynelin.shipper.ui.homepage.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.shipper.R;
import com.cynelin.shipper.communication.json.SupplyGoodsListData;
import com.cynelin.shipper.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SupplyGoodsListAdapter extends BaseAdapter {

    /**
     * Public; the two-argument constructor adopts the caller's list by reference, so later appends
     * and replacements mutate that list.
     */
    public List<SupplyGoodsListData.BookListBean> goodsList = new ArrayList<>();

    private Context context;

    public SupplyGoodsListAdapter(Context context) {
        this.context = context;
    }

    public SupplyGoodsListAdapter(Context context, List<SupplyGoodsListData.BookListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    public SupplyGoodsListData.BookListBean getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id shifts when entries are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SupplyGoodsListData.BookListBean info = goodsList.get(position);

        // Only the label strip is cached in the holder; the other text views are looked up again
        // on every call, for new and recycled rows alike.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_resouce_list, null);
            holder.labels = convertView.findViewById(R.id.labels);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Blank fields are skipped, so the strip has zero to three labels in fixed order; e.g.
        // weight "3", a blank vehicle type and length "4.2" give two labels, "3" then "4.2".
        ArrayList<String> labels = new ArrayList<String>();
        if (StringUtils.isNotBlank(info.getCargoWeight())) {
            labels.add(info.getCargoWeight());
        }
        if (StringUtils.isNotBlank(info.getVehicleType())) {
            labels.add(info.getVehicleType());
        }
        if (StringUtils.isNotBlank(info.getVehicleLength())) {
            labels.add(info.getVehicleLength());
        }
        holder.labels.setLabels(labels);
        TextView tv_takeAddress = convertView.findViewById(R.id.tv_takeAddress);

        TextView tv_deliveryAddress = convertView.findViewById(R.id.tv_deliveryAddress);
        TextView tv_transportPrice = convertView.findViewById(R.id.tv_transportPrice);
        TextView tv_loadingTime = convertView.findViewById(R.id.tv_loadingTime);
        TextView tv_handlingMode = convertView.findViewById(R.id.tv_handlingMode);
        TextView tv_infoStatusNote = convertView.findViewById(R.id.tv_infoStatusNote);
        TextView tv_clickNum = convertView.findViewById(R.id.tv_clickNum);
        TextView tv_shareNum = convertView.findViewById(R.id.tv_shareNum);
        TextView tv_contactRecordNum = convertView.findViewById(R.id.tv_contactRecordNum);
        tv_takeAddress.setText(info.getTakeAddress());

        tv_deliveryAddress.setText(info.getDeliveryAddress());
        tv_transportPrice.setText(info.getTransportPrice());
        tv_loadingTime.setText(info.getLoadingTime());
        tv_handlingMode.setText(info.getHandlingMode());

        // Statuses 5 and 11 show the note wrapped in brackets. Every other status clears the text,
        // which matters because a recycled row may still hold an earlier row's note.
        if (info.getStatus() == 5 ||
                info.getStatus() == (11)) {
            tv_infoStatusNote.setText("【" + info.getInfoStatusNote() + "】");
        } else {
            tv_infoStatusNote.setText("");
        }
        // Each count is turned into text by string concatenation and followed by the same suffix
        // character.
        tv_clickNum.setText(info.getClickNum() + "人");
        tv_shareNum.setText(info.getShareNum() + "人");
        tv_contactRecordNum.setText(info.getContactRecordNum() + "人");
        return convertView;
    }

    /**
     * A null argument adds nothing but still refreshes; new entries go after the current last
     * position.
     */
    public void appendGoods(List<SupplyGoodsListData.BookListBean> goodsList) {
        if (goodsList != null) {
            this.goodsList.addAll(goodsList);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the old entries rather than clearing them; the refresh still happens.
     */
    public void replaceGoods(List<SupplyGoodsListData.BookListBean> goodsList) {
        if (goodsList != null) {
            this.goodsList.clear();
            this.goodsList.addAll(goodsList);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public LabelsView labels;
    }
}
