/*
 * Shows a list of store items in a RecyclerView, one pjstoreitem_layout row per DataBean. The
 * caller supplies and owns the list. The holder's fields are filled by ButterKnife when each row
 * is created, and onBindViewHolder then sets text, icon visibility and the image for the item at
 * that position. Every row shares the single click listener, which finds the clicked item through
 * the row index stored as the tag of the whole-row layout.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PJSCFLItemEntity;

import java.util.List;

public class MyGHSStoreAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<PJSCFLItemEntity.DataBean> pjStoreEntities;
    private final LayoutInflater inflater;


    public MyGHSStoreAdapter(Context context, List<PJSCFLItemEntity.DataBean> pjStoreEntities){
        this.context = context;
        this.pjStoreEntities = pjStoreEntities;
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pjstoreitem_layout,parent,false);
        return new PJStoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PJStoreHolder instances.
        PJStoreHolder pjStoreHolder = (PJStoreHolder) holder;
        pjStoreHolder.jsjLinear.setVisibility(View.VISIBLE);
        PJSCFLItemEntity.DataBean dataBean=pjStoreEntities.get(position);
        // For a null entry the recycled holder keeps whatever the previous item left in it, apart
        // from jsjLinear, which was just made visible.
        if(dataBean!=null){
            String jxsmoney = dataBean.getJxsmoney();
            // A missing or empty jxsmoney is shown as "0.00".
            if(jxsmoney==null||jxsmoney.isEmpty()){
                jxsmoney="0.00";
            }
            pjStoreHolder.jsjText.setText(jxsmoney);
            String pfnum = dataBean.getPfnum();
            // pFImg appears for any pfnum except null or "0". For example, "3" shows it, while "0"
            // or null hides it and frees its space.
            if (pfnum!=null){
                if(!pfnum.equals("0")){
                    pjStoreHolder.pFImg.setVisibility(View.VISIBLE);
                }else{
                    pjStoreHolder.pFImg.setVisibility(View.GONE);
                }
            }else{
                pjStoreHolder.pFImg.setVisibility(View.GONE);
            }
            String catid = dataBean.getCatid();
            // A catid of "1" or "2" replaces qianText with one of two icons, and any other value,
            // or null, shows the text and hides the icon. INVISIBLE keeps the hidden view's space,
            // so the row layout does not shift.
            if(catid!=null){
                if (catid.equals("1")){
                    pjStoreHolder.qianText.setVisibility(View.INVISIBLE);
                    pjStoreHolder.qianImg.setVisibility(View.VISIBLE);
                    pjStoreHolder.qianImg.setBackgroundResource(R.drawable.huodongtubiao);
                }
                else if (catid.equals("2")){
                    pjStoreHolder.qianText.setVisibility(View.INVISIBLE);
                    pjStoreHolder.qianImg.setVisibility(View.VISIBLE);
                    pjStoreHolder.qianImg.setBackgroundResource(R.drawable.jydtubiao);
                }else {
                    pjStoreHolder.qianText.setVisibility(View.VISIBLE);
                    pjStoreHolder.qianImg.setVisibility(View.INVISIBLE);
                }
            }else {
                pjStoreHolder.qianText.setVisibility(View.VISIBLE);
                pjStoreHolder.qianImg.setVisibility(View.INVISIBLE);
            }
            String img = dataBean.getImg();
            String title = dataBean.getTitle();
            String money = dataBean.getMoney();
            // The image path is appended to a fixed base URL.
            Glide.with(context).load("https://images.example/"+img).into(pjStoreHolder.pjStoreImg);
            // Html.fromHtml interprets markup in the title instead of showing it literally.
            pjStoreHolder.pjStoreTitle.setText(Html.fromHtml(title));
            pjStoreHolder.pjStorePriceText.setText(money);
            // The position tag lets the shared listener tell which item was clicked.
            pjStoreHolder.pjStoreWholeLinear.setTag(position);
            // The listener is read at bind time, so rows bound before setOnClickListener keep the
            // earlier value until they are bound again.
            pjStoreHolder.pjStoreWholeLinear.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pjStoreEntities==null?0:pjStoreEntities.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onClickListener;
    class PJStoreHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.pjStoreImg)
        ImageView pjStoreImg;
        @BindView(R.id.pjStoreTitle)
        TextView pjStoreTitle;
        @BindView(R.id.jsjText)
        TextView jsjText;
        @BindView(R.id.pjStoreBQRecyc)
        RecyclerView pjStoreBQRecyc;
        @BindView(R.id.qianText)
        TextView qianText;
        @BindView(R.id.qianImg)
        ImageView qianImg;
        @BindView(R.id.pjStorePriceText)
        TextView pjStorePriceText;
        @BindView(R.id.pjStoreWholeLinear)
        LinearLayout pjStoreWholeLinear;
        @BindView(R.id.jsjLinear)
        LinearLayout jsjLinear;
        @BindView(R.id.pFImg)
        ImageView pFImg;

        public PJStoreHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView.
            ButterKnife.bind(this,itemView);
        }
    }

}
