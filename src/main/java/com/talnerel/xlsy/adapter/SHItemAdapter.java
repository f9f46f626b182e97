/*
 * Lists agent applications in a RecyclerView and decides for each row whether to show a state
 * label or the agree and refuse buttons. The type string given at construction picks the mode:
 * only "审核" combined with an undecided stat shows the buttons, and every other case shows the
 * label. The phone, goods link and both buttons are bound the same way, all sharing one listener.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.SHEntity;

import java.util.List;

/**
 * Agent applications: the applicant's phone, a link to the goods and, in a "审核" list, agree and
 * refuse for rows not yet decided (stat "1" agreed, "2" refused). phoneNumText,
 * lookGoodsInfoText, agreeText and jujueText carry the row position as an Integer tag and pass
 * their clicks to the listener.
 */
public class SHItemAdapter extends RecyclerView.Adapter {
    private List<SHEntity.DataBean> shEntities;
    /**
     * Compared with "审核" on every bind; it stays fixed for the adapter's life, as nothing else
     * assigns it.
     */
    private String type;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public SHItemAdapter(Context context, List<SHEntity.DataBean> shEntities, String type) {
        this.shEntities = shEntities;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shitem_layout, parent, false);
        return new SHHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SHHolder shHolder = (SHHolder) holder;
        SHEntity.DataBean dataBean = shEntities.get(position);
        // A null entry returns before any text, visibility or tag is touched.
        if (dataBean == null) {
            return;
        }
        SHEntity.DataBean.InfoBean info = dataBean.getInfo();
        shHolder.phoneNumText.setText(info == null ? "" : info.getPhone());
        String stat = dataBean.getStat();
        // Only "1" and "2" count as decided; null or any other value, such as "0", counts as
        // pending.
        boolean decided = "1".equals(stat) || "2".equals(stat);
        // For example, type "审核" with stat "0" hides the label and shows both buttons, while type
        // "审核" with stat "2" falls to the else branch and shows the refused text.
        if ("审核".equals(type) && !decided) {
            shHolder.statText.setVisibility(View.GONE);
            shHolder.agreeText.setVisibility(View.VISIBLE);
            shHolder.jujueText.setVisibility(View.VISIBLE);
        } else {
            shHolder.statText.setVisibility(View.VISIBLE);
            // Outside the review case, an undecided stat shows the waiting text; for example, stat
            // "0" in another list type.
            shHolder.statText.setText("1".equals(stat) ? R.string.ad_sh_agreed
                    : "2".equals(stat) ? R.string.ad_sh_refused : R.string.ad_sh_waiting);
            shHolder.agreeText.setVisibility(View.GONE);
            shHolder.jujueText.setVisibility(View.GONE);
        }
        shHolder.phoneNumText.setTag(position);
        shHolder.phoneNumText.setOnClickListener(onClickListener);
        shHolder.lookGoodsInfoText.setTag(position);
        shHolder.lookGoodsInfoText.setOnClickListener(onClickListener);
        // The buttons get a tag and the listener even when GONE. Hidden views take no clicks, so
        // this only matters once a later rebind shows them.
        shHolder.agreeText.setTag(position);
        shHolder.agreeText.setOnClickListener(onClickListener);
        shHolder.jujueText.setTag(position);
        shHolder.jujueText.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return shEntities == null ? 0 : shEntities.size();
    }

    class SHHolder extends RecyclerView.ViewHolder {
        TextView phoneNumText;
        TextView lookGoodsInfoText;
        TextView statText;
        TextView agreeText;
        TextView jujueText;

        SHHolder(View itemView) {
            super(itemView);
            phoneNumText = itemView.findViewById(R.id.phoneNumText);
            lookGoodsInfoText = itemView.findViewById(R.id.lookGoodsInfoText);
            statText = itemView.findViewById(R.id.shStatText);
            agreeText = itemView.findViewById(R.id.agreeText);
            jujueText = itemView.findViewById(R.id.jujueText);
        }
    }
}
