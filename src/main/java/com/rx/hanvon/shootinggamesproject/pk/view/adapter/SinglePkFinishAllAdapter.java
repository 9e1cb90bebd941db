/*
 * Shows a list of RingHistoryBean records as rows with the name, a formatted time and the ring
 * total rounded to one decimal. The first two positions get their own background and badge. Each
 * holder saves the layout's own background and badge when it is created, so a recycled row can get
 * them back. Tapping a row starts SinglePkRingHistoryDetailsActivity with that record's id. The
 * adapter keeps the caller's list and reads it on every bind, count and click, so the view's
 * contents follow that list.
 */
package com.rx.hanvon.shootinggamesproject.pk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.pk.view.SinglePkRingHistoryDetailsActivity;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class SinglePkFinishAllAdapter extends RecyclerView.Adapter<SinglePkFinishAllAdapter.MyViewHolder> {
    private Context context;
    private List<RingHistoryBean> mList;

    /**
     * Keeps the list reference as given; later changes to it show up here.
     */
    public SinglePkFinishAllAdapter(List<RingHistoryBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the layout_ attributes on the layout's root
        // element are not applied to the row.
        View view = View.inflate(context, R.layout.item_ring_history_practise, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.tvName.setText(mList.get(i).getName());
        myViewHolder.tvTime.setText(TimeUtil.getDateStrEnglishFromlong(mList.get(i).getTime()));
        // A sum of exactly zero skips the rounding below and shows as "0.0".
        String numstr="0.0";
        if(mList.get(i).getSumRing()!=0.0){
            // The value passes through a float and its decimal string, so rounding acts on the
            // shown digits. For example, 8.25 gives "8.3" and 9.45 gives "9.5".
            Float f=Float.parseFloat(""+mList.get(i).getSumRing());
            numstr=""+new BigDecimal(f.toString()).setScale(1, BigDecimal.ROUND_HALF_UP);
        }
        LogUtil.i("numstrOne",numstr);
        // The rounded number is followed by the localized unit string, so 8.25 shows as "8.3" plus
        // that text.
        myViewHolder.tvRing.setText(numstr+context.getString(R.string.ring));
        // Only positions 0 and 1 set a background and badge. Other positions restore the layout's own.
        switch (i){
            case 0:
                myViewHolder.rl.setBackgroundResource(R.mipmap.item_history_bg3);
                myViewHolder.iv_bitmap.setImageResource(R.mipmap.item_history_no1);
                break;
            case 1:
                myViewHolder.rl.setBackgroundResource(R.mipmap.item_history_bg1);
                myViewHolder.iv_bitmap.setImageResource(R.mipmap.item_history_no2);
                break;
            default:
                // Holders are recycled. A holder that last showed position 0 would keep its
                // first-place look at position 5 if this branch did not restore the layout's own
                // drawables.
                myViewHolder.rl.setBackground(myViewHolder.defaultBg);
                myViewHolder.iv_bitmap.setImageDrawable(myViewHolder.defaultBadge);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvRing;
        private RelativeLayout rl;
        private ImageView iv_bitmap;
        private Drawable defaultBg;
        private Drawable defaultBadge;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvRing = itemView.findViewById(R.id.tv_ring_sum);
            rl = itemView.findViewById(R.id.rl);
            iv_bitmap = itemView.findViewById(R.id.iv_bitmap);
            // Read before any bind changes them, so these hold the drawables from the inflated
            // layout.
            defaultBg = rl.getBackground();
            defaultBadge = iv_bitmap.getDrawable();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row opens that player's saved round.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, SinglePkRingHistoryDetailsActivity.class);
                    // The id comes from the position at click time, not bind time, so it stays
                    // right after items move.
                    intent.putExtra("id", mList.get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });
        }

    }
}
