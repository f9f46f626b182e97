/*
 * Hosts two fragments from MyGoodsFragmentFactory (kinds 1 and 2) in one container and switches
 * between them with two tabs, dlLinear and ghLinear, each drawn as a text label plus an underline
 * bar. The field position, 0 for the first tab and 1 for the second, is the shared state: clicks
 * set it, onSaveInstanceState stores it, and initSetFragment reads it back to pick the tab after a
 * restore. Both fragments stay added to the manager, and switching only hides both and shows one,
 * so each keeps its own state. onCreate must bind the views before initSetFragment runs, because
 * the tab styling writes to the bound views.
 */
package com.talnerel.xlsy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.utils.MyGoodsFragmentFactory;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

public class MyGoodsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.dlText)
    TextView dlText;
    @BindView(R.id.dlBar)
    View dlBar;
    @BindView(R.id.dlLinear)
    LinearLayout dlLinear;
    @BindView(R.id.ghText)
    TextView ghText;
    @BindView(R.id.ghBar)
    View ghBar;
    @BindView(R.id.ghLinear)
    LinearLayout ghLinear;
    /**
     * Fetched on the first hideSoftKeyBoard call and reused after that.
     */
    private InputMethodManager imm;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    private String hxname;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods);
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        // Because the override below returns true, initImmersionBar runs on every create of this
        // class.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initTitle();
        initSetFragment(savedInstanceState);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * mImmersionBar is inherited from BaseActivity; init applies the configured bar settings to
     * this activity's window.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; finish only schedules the end of the activity, so the window
        // and the current focus are still present here.
        hideSoftKeyBoard();

    }

    @Override
    public void hideSoftKeyBoard() {
        View focusView = getCurrentFocus();

        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // With no focused view there is no window token to close the keyboard against, so nothing
        // happens.
        if (focusView != null && imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.wdspstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The two tab fragments. After a restore they are read back from the FragmentManager by tag,
     * so the instances the system re-created are reused instead of being added a second time.
     */
    private Fragment mFragment1, mFragment2;
    private int position;
    private FragmentManager mFragmentManager;

    /**
     * On a fresh start it creates both fragments, adds both to fragment_container tagged by their
     * class names with the second one hidden, and styles tab 0. On a restore the manager has
     * already re-added the saved fragments, so they are looked up by tag and only the fragment of
     * the saved tab is shown.
     */
    private void initSetFragment(Bundle savedInstanceState) {

        //防止重影
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (savedInstanceState == null) {
            if (mFragment1 == null) {
                mFragment1 = MyGoodsFragmentFactory.createFragment(1);
            }
            if (mFragment2 == null) {
                mFragment2 = MyGoodsFragmentFactory.createFragment(2);
            }
            position = 0;
            initSetButtonView(position);
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }

            // One transaction adds both fragments, so the second is never drawn over the first;
            // commitAllowingStateLoss does not throw when the state has already been saved, as
            // commit would.
            mFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mFragment1, mFragment1.getClass().getName())
                    .add(R.id.fragment_container, mFragment2, mFragment2.getClass().getName()).hide(mFragment2)
                    .commitAllowingStateLoss();
        } else {
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }

            // The tags are the class names used when adding, and a null result leads to a new
            // instance from the factory.
            mFragment1 = mFragmentManager.findFragmentByTag(DLSPFragment.class.getName());
            if (mFragment1 == null) {
                mFragment1 = MyGoodsFragmentFactory.createFragment(1);
            }
            mFragment2 = mFragmentManager.findFragmentByTag(GHSPFragment.class.getName());
            if (mFragment2 == null) {
                mFragment2 = MyGoodsFragmentFactory.createFragment(2);
            }
            // getInt returns 0 when the key is missing, which selects the first tab.
            position = savedInstanceState.getInt("position");
            clearViewSet();
            // Only 0 and 1 are handled; any other value leaves both tabs in the plain look and
            // shows no fragment.
            switch (position) {
                case 0:
                    dlBar.setVisibility(View.VISIBLE);
                    dlText.setTextColor(getResources().getColor(R.color.common__blue));
                    selectFragment(mFragment1);
                    break;
                case 1:
                    ghBar.setVisibility(View.VISIBLE);
                    ghText.setTextColor(getResources().getColor(R.color.common__blue));
                    selectFragment(mFragment2);
                    break;
            }
        }
    }

    /**
     * Hides both fragments and shows the requested one in a single transaction, so only that one
     * is visible afterward. position is only logged here; callers set it themselves.
     */
    private void selectFragment(Fragment fragment) {

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAll(transaction);
        Log.e("selectFragment", "selectFragmentposition0=" + position + ",fragment=" + fragment.getClass().getName());
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Null fields are skipped, so this works before either fragment exists.
     */
    private void hideAll(FragmentTransaction transaction) {
        if (mFragment1 != null) {
            transaction.hide(mFragment1);
        }
        if (mFragment2 != null) {
            transaction.hide(mFragment2);
        }
    }

    /**
     * Puts both tabs into the unselected look; callers then highlight one of them.
     */
    private void clearViewSet() {
        dlBar.setVisibility(View.INVISIBLE);
        dlText.setTextColor(getResources().getColor(R.color.color30d));
        ghBar.setVisibility(View.INVISIBLE);
        ghText.setTextColor(getResources().getColor(R.color.color30d));
    }


    /**
     * Any value other than 0 highlights the second tab.
     */
    private void initSetButtonView(int position) {
        if (position == 0) {
            dlBar.setVisibility(View.VISIBLE);
            dlText.setTextColor(getResources().getColor(R.color.common__blue));
            ghBar.setVisibility(View.INVISIBLE);
            ghText.setTextColor(getResources().getColor(R.color.color30d));
        } else {
            dlBar.setVisibility(View.INVISIBLE);
            dlText.setTextColor(getResources().getColor(R.color.color30d));
            ghBar.setVisibility(View.VISIBLE);
            ghText.setTextColor(getResources().getColor(R.color.common__blue));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This key is the one initSetFragment reads back on restore.
        outState.putInt("position", position);
        Log.e("Ccc", position + "dfssf");
        super.onSaveInstanceState(outState);
    }


    @OnClick({R.id.dlLinear, R.id.ghLinear})
    public void onViewClicked(View view) {
        // Each branch highlights its tab, shows its fragment and records position for
        // onSaveInstanceState; a fragment is created only if its field is still null. position is
        // set after selectFragment, so tapping ghLinear from the first tab logs position 0 and
        // then sets it to 1.
        switch (view.getId()) {
            case R.id.dlLinear:
                if (mFragment1 == null) {
                    mFragment1 = MyGoodsFragmentFactory.createFragment(1);
                }
                clearViewSet();
                dlBar.setVisibility(View.VISIBLE);
                dlText.setTextColor(getResources().getColor(R.color.common__blue));
                selectFragment(mFragment1);
                position = 0;
                break;
            case R.id.ghLinear:
                if (mFragment2 == null) {
                    mFragment2 = MyGoodsFragmentFactory.createFragment(2);
                }

                clearViewSet();
                ghBar.setVisibility(View.VISIBLE);
                ghText.setTextColor(getResources().getColor(R.color.common__blue));
                selectFragment(mFragment2);
                position = 1;
                break;
        }
    }
}
