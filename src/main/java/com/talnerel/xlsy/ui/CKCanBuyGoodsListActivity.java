/*
 * Reuses CKGoodsListActivity's goods list and request by overriding initView, which the parent's
 * onCreate calls. It swaps in a plain title-bar-and-list layout, adds a tip header, and makes a
 * row tap open the goods detail instead of marking a selection. ButterKnife is not bound here, so
 * the parent's search box and refresh layout fields stay null. initGetGoods checks for those nulls
 * and sends empty keywords.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PJStoreSearchAdapter;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;

/**
 * The goods to buy for the upgrade (action "ToCKCanBuyGoodsListAct", extras "djmoney" and
 * "buyNum", shown above the list); a row opens the goods for buying.
 */
public class CKCanBuyGoodsListActivity extends CKGoodsListActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_group);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.kgspstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WrapRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if ("ToCKCanBuyGoodsListAct".equals(getIntent().getAction())) {
            TextView tip = new TextView(this);
            tip.setPadding(30, 30, 30, 30);
            // Both extras are read as strings and filled into the sjgmtipstr format in the order
            // buyNum, then djmoney.
            tip.setText(getString(R.string.sjgmtipstr, getIntent().getStringExtra("buyNum"), getIntent().getStringExtra("djmoney")));
            recyclerView.addHeaderView(tip);
        }
        adapter = new PJStoreSearchAdapter(this, goods);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CKCanBuyGoodsListActivity.this, PJStoreDetailActivity.class)
                        .setAction("CKItemToPJStoreDetailA")
                        .putExtra("goodsId", goods.get((int) v.getTag()).getId()));
            }
        });
        recyclerView.setAdapter(adapter);
        // Only the first page is fetched, because this layout has no refresh layout to trigger
        // load-more.
        initGetGoods(1);
    }
}
