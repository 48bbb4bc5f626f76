/*
 * Shared base of the shown activities; as written it adds nothing to Activity.
 */
package com.dallavex.rc.activity;

import android.app.Activity;

public class MyBaseActivity extends Activity {
}
