/*
 * Binds each goods line of an order detail into buycaroderdetail_layout through the base adapter's
 * convert callback. For each line it derives a status label, whether the logistics text is shown
 * and clickable, and whether an icon replaces qianText. Two adapter-wide values steer every row:
 * pay is fixed at construction and picks the icon, while waiStat can be changed at any time and
 * decides whether rows show the unpaid label or follow each item's stat. The status and logistics
 * views send clicks to one listener and carry the row index as their tag. Both values are read
 * inside convert, so rows already bound keep the old ones.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.View;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.GlideImageLoader;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import java.util.List;

public class OderDetailTopListAdapter extends CommonRecyclerAdapter<BuyCarListEntity.DataBean.GoodslistBean> {
    private String pay;
    private View.OnClickListener onClickListener;
    /**
     * With the default "0", every row shows 待支付 ("awaiting payment") until setWaiStat supplies
     * another value.
     */
    private String waiStat="0";

    public OderDetailTopListAdapter(Context context, List<BuyCarListEntity.DataBean.GoodslistBean> goodslistBeans,String pay) {
        super(context, goodslistBeans, R.layout.buycaroderdetail_layout);
        this.pay=pay;
    }
    public String getWaiStat() {
        return waiStat;
    }

    public void setWaiStat(String waiStat) {
        this.waiStat = waiStat;
    }
    @Override
    public void convert(Context context, ViewHolder holder, BuyCarListEntity.DataBean.GoodslistBean goodslistBean, int parentPosition, int viewType) {
        String pfnum = goodslistBean.getPfnum();
        int pfVisibility=View.GONE;
        if(pfnum!=null){
            if(!pfnum.equals("0")){
                pfVisibility=View.VISIBLE;
            }
        }
        View qianText = holder.getView(R.id.qianText);
        View qianImg = holder.getView(R.id.qianImg);
        // A pay of "1" shows the huodongtubiao icon and "3" shows jydtubiao. Any other value, or
        // null, shows qianText and hides the icon while keeping its space.
        if (pay!=null){
            if(pay.equals("1")){
                qianText.setVisibility(View.INVISIBLE);
                qianImg.setVisibility(View.VISIBLE);
                qianImg.setBackgroundResource(R.drawable.huodongtubiao);
            }
            else if (pay.equals("3")){
                qianText.setVisibility(View.INVISIBLE);
                qianImg.setVisibility(View.VISIBLE);
                qianImg.setBackgroundResource(R.drawable.jydtubiao);
            }else {
                qianText.setVisibility(View.VISIBLE);
                qianImg.setVisibility(View.INVISIBLE);
            }
        }else {
            qianText.setVisibility(View.VISIBLE);
            qianImg.setVisibility(View.INVISIBLE);
        }
        int kdhVisibilty=View.GONE;
        String stat = goodslistBean.getStat();
        String kdh = goodslistBean.getKdh();
        String status="未发货";
        View ckwlText = holder.getView(R.id.ckwlText);
        View statusText = holder.getView(R.id.statusText);
        // Re-enabled on every bind because holders are reused; only the not-shipped and unpaid
        // paths disable it.
        statusText.setEnabled(true);
        String ckwl="查看物流";
        String waiStat = getWaiStat();
        // Item states apply only when waiStat is non-null, non-empty and not "0" (for example
        // "1"). Otherwise the row reads 待支付 and the logistics text stays hidden.
        if(waiStat!=null&&!waiStat.isEmpty()&&!waiStat.equals("0")){
            if(stat!=null&&!stat.isEmpty()){
                // An unrecognised stat falls through with the default 未发货 ("not shipped") label,
                // statusText enabled and logistics hidden.
                if (stat.equals("0")){
                    status="未发货";
                    statusText.setEnabled(false);

                }else if (stat.equals("1")){
                    status="确认收货";
                    // Without an express number kdh, the logistics text reads 自提 ("self pickup").
                    // It stays visible but has no click listener.
                    if(kdh==null||kdh.isEmpty()){
                        ckwl="自提";
                        ckwlText.setOnClickListener(null);
                    }else {
                        ckwlText.setTag(parentPosition);
                        ckwlText.setOnClickListener(onClickListener);
                    }
                    kdhVisibilty=View.VISIBLE;
                    statusText.setTag(parentPosition);
                    statusText.setOnClickListener(onClickListener);
                }else if(stat.equals("2")){
                    status="去评价";
                    ckwlText.setTag(parentPosition);
                    ckwlText.setOnClickListener(onClickListener);
                    kdhVisibilty=View.VISIBLE;
                    statusText.setTag(parentPosition);
                    statusText.setOnClickListener(onClickListener);
                }else if(stat.equals("3")){
                    status="已评价";
                    statusText.setOnClickListener(null);
                    ckwlText.setTag(parentPosition);
                    ckwlText.setOnClickListener(onClickListener);
                    kdhVisibilty=View.VISIBLE;
                }

            }
        }else {
            status="待支付";
            statusText.setEnabled(false);
        }


        // Applied after the branches so the chosen label and visibilities land together. The
        // quantity gets an "x" prefix, so a num of 2 shows as "x2".
        holder.setText(R.id.goodsTitleText,goodslistBean.getTitle())
                .setText(R.id.goodsPriceText,goodslistBean.getDanjia())
                .setText(R.id.goodsNumText,"x"+goodslistBean.getNum())
                .setText(R.id.statusText,status)
                .setImageByUrl(R.id.goodsImg,new GlideImageLoader("https://images.example/"+goodslistBean.getImg()))
                .setViewVisibility(R.id.ckwlText,kdhVisibilty)
                .setText(R.id.ckwlText,ckwl)
                .setViewVisibility(R.id.pFImg,pfVisibility);

    }

    /**
     * Shared by statusText and ckwlText in every row. Rows read it during convert, so it must be
     * set before they bind.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
