/*
 * Shows a two-row menu that opens a different activity for each row, using the
 * activity_money_manage layout with its top section hidden.
 */
package com.talnerel.xlsy.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PageListAdapter;
import com.talnerel.xlsy.entity.PageListEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.sumJFText)
    TextView sumJFText;
    @BindView(R.id.xianjintopLinear)
    LinearLayout xianjintopLinear;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manage);
        ButterKnife.bind(this);
        initTitle();
        initSetView();
    }

    private void initSetView() {
        // GONE, rather than INVISIBLE, means the hidden section also takes no room in the layout.
        xianjintopLinear.setVisibility(View.GONE);
        // The list and adapter are local; the rows never change after this method.
        List<PageListEntity> entities = new ArrayList<>();
        entities.add(new PageListEntity(getString(R.string.scddstr), 0));
        entities.add(new PageListEntity(getString(R.string.bdddstr), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PageListAdapter pageListAdapter = new PageListAdapter(this, entities);
        recyclerView.setAdapter(pageListAdapter);
        pageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position follows the order the rows were added: 0 opens PJSCBuyItemActivity, 1
                // opens BaoDanItemActivity, and any other position does nothing.
                switch (position) {
                    case 0:
                        goActivity(PJSCBuyItemActivity.class);
                        break;
                    case 1:
                        goActivity(BaoDanItemActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * The back image on the left of the title bar closes this screen.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.wdddstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
