/*
 * First-run screen whose single button ends it for good: the button stores the first-run flag,
 * runs MyApp's deferred start-up, opens MainActivity, and finishes this screen so that Back does
 * not return to it.
 */
package com.dallavex.rc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallavex.rc.MainActivity;
import com.dallavex.rc.MyApp;
import com.dallavex.rc.R;
import com.dallavex.rc.utils.SPUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_power)
public class PowerActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Event(R.id.btn_power)
    private void onPowerClick(View view) {
        // A launch that finds this flag true opens MainActivity directly.
        SPUtils.put(x.app(), "firstCilcked", true);
        MyApp.mInstance.setting(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
