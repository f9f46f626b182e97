/*
 * Shows one bill passed in the Intent. For any kind other than tx, it shows the amount, time,
 * number, a paid or pending state and the bill's title. A tx bill is a withdrawal: it shows the
 * card, the bank and a three-step progress of applied, bank processing and arrived, with the times
 * of each step. The stat value picks the current step; check marks up to that step and the
 * connecting bars before it are highlighted.
 */
package com.talnerel.xlsy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.BillListEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * One bill (action "ToBillDetailAct", extra "billBean"): amount, state, time and number; for a
 * withdrawal the card and its three steps (applied, bank processing, arrived), else its title.
 */
public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.billMoneyNumText)
    TextView billMoneyNumText;
    @BindView(R.id.billMoneyStatusText)
    TextView billMoneyStatusText;
    @BindView(R.id.billYhkNumText)
    TextView billYhkNumText;
    @BindView(R.id.billYhkNameText)
    TextView billYhkNameText;
    @BindView(R.id.billSqtxText)
    TextView billSqtxText;
    @BindView(R.id.billSqtxTimeText)
    TextView billSqtxTimeText;
    @BindView(R.id.billyhclzText)
    TextView billyhclzText;
    @BindView(R.id.billyhclzTimeText)
    TextView billyhclzTimeText;
    @BindView(R.id.billdzcgText)
    TextView billdzcgText;
    @BindView(R.id.billdzcgTimeText)
    TextView billdzcgTimeText;
    @BindView(R.id.billCreatTimeText)
    TextView billCreatTimeText;
    @BindView(R.id.billOrderNumText)
    TextView billOrderNumText;
    @BindView(R.id.wclgouImg)
    ImageView wclgouImg;
    @BindView(R.id.wclTopBarImg)
    ImageView wclTopBarImg;
    @BindView(R.id.wclButtonBarImg)
    ImageView wclButtonBarImg;
    @BindView(R.id.yclwfkGouImg)
    ImageView yclwfkGouImg;
    @BindView(R.id.yclwfkTopBarImg)
    ImageView yclwfkTopBarImg;
    @BindView(R.id.yclwfkButtonBarImg)
    ImageView yclwfkButtonBarImg;
    @BindView(R.id.yclyfkGouImg)
    ImageView yclyfkGouImg;
    @BindView(R.id.cljdReplaceText)
    TextView cljdReplaceText;
    @BindView(R.id.cljdWholeLinear)
    LinearLayout cljdWholeLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.zdxqstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Under any other action only the title bar is set up, and every text keeps its layout
        // default.
        if (!"ToBillDetailAct".equals(getIntent().getAction())) {
            return;
        }
        // The bill arrives as a Serializable extra under billBean. The lines below read it without
        // a null check.
        BillListEntity.DataBean bill = (BillListEntity.DataBean) getIntent().getSerializableExtra("billBean");
        billMoneyNumText.setText(bill.getMoney());
        billCreatTimeText.setText(bill.getAdd_time());
        billOrderNumText.setText(bill.getOrder_sn());
        // A non-withdrawal bill replaces the progress block with its title and stops here.
        if (!"tx".equals(bill.getKind())) {
            // A stat of "0" shows the pending text dzfstr; any other value, including null, shows
            // the done text ywcstr.
            billMoneyStatusText.setText(getString("0".equals(bill.getStat()) ? R.string.dzfstr : R.string.ywcstr));
            cljdWholeLinear.setVisibility(View.GONE);
            cljdReplaceText.setVisibility(View.VISIBLE);
            cljdReplaceText.setText(bill.getTitle());
            return;
        }
        // Maps stat to a step index: "2" gives 2, "1" gives 1, and anything else, including null,
        // gives 0. For example, stat "1" gives step 1.
        int step = "2".equals(bill.getStat()) ? 2 : "1".equals(bill.getStat()) ? 1 : 0;
        TextView[] names = {billSqtxText, billyhclzText, billdzcgText};
        // The state line copies the label of the current step; with step 1 it shows the
        // bank-processing label.
        billMoneyStatusText.setText(names[step].getText());
        billYhkNumText.setText(bill.getCard());
        billYhkNameText.setText(bill.getBank());
        billSqtxTimeText.setText(bill.getSq_time());
        billyhclzTimeText.setText(bill.getCl_time());
        billdzcgTimeText.setText(bill.getDz_time());
        ImageView[] gou = {wclgouImg, yclwfkGouImg, yclyfkGouImg};
        ImageView[] bars = {wclTopBarImg, wclButtonBarImg, yclwfkTopBarImg, yclwfkButtonBarImg};
        // Check marks at indexes up to step are selected. With step 1, the first two are selected
        // and the third is not.
        for (int i = 0; i < 3; i++) {
            gou[i].setBackgroundResource(i <= step ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
        }
        // Bars 0 and 1 lead from the first step to the second, 2 and 3 from the second to the third.
        for (int i = 0; i < 4; i++) {
            // i / 2 maps bars 0 and 1 to segment 0 and bars 2 and 3 to segment 1. A segment is
            // green once step passes it: with step 1, bars 0 and 1 are green and bars 2 and 3 keep
            // the line colour.
            bars[i].setBackgroundColor(getResources().getColor(i / 2 < step ? R.color.green : R.color.linecolor));
        }
    }
}
