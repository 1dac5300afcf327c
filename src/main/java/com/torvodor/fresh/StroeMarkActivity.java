package com.torvodor.fresh;

/**
 * Has no members of its own; all behaviour comes from BaseActivity.
 */
public class StroeMarkActivity extends BaseActivity {

}
