package com.talnerel.xlsy.ui;

/**
 * A BaseActivity whose screens keep the system status bar (no immersive bar) unless they ask.
 */
public class BaseNoImmActivity extends BaseActivity {

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
