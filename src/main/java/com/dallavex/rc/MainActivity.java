/*
 * Main screen whose four entry taps each start another screen: the job-fair entry opens
 * JobFairActivity, and the other three open JobWantedActivity with one boolean extra that picks
 * the tab it first shows. xUtils binds the layout and the taps only once x.view().inject(this) has
 * run in onCreate.
 */
package com.dallavex.rc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallavex.rc.activity.JobFairActivity;
import com.dallavex.rc.activity.JobWantedActivity;
import com.dallavex.rc.activity.MyBaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Event({R.id.tv_jobfair, R.id.tv_invite, R.id.tv_apply, R.id.tv_follow})
    private void onEntryClick(View view) {
        // Built first as the default target; the job-fair case replaces the whole Intent, so it
        // carries none of these extras.
        Intent intent = new Intent(this, JobWantedActivity.class);
        switch (view.getId()) {
            case R.id.tv_jobfair:
                intent = new Intent(this, JobFairActivity.class);
                break;
            case R.id.tv_invite:
                intent.putExtra("fromperfour", true);
                break;
            case R.id.tv_apply:
                intent.putExtra("frompertwo", true);
                break;
            case R.id.tv_follow:
                intent.putExtra("fromperone", true);
                break;
        }
        startActivity(intent);
    }
}
