package com.mx.talbetia.lord.ui.activity;

/**
 * The goods list of a picked category (extras "name", "from", "cid"); the list itself is not
 * part of these screens.
 */
public class CommonGoodsListActivity extends BaseActivity {
}
