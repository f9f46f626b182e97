package com.talnerel.xlsy.ui;

// Shell: completed with its screen.
public class ZGSearchActivity extends BaseActivity {
}
