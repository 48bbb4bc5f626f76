/*
 * Shows one of four fragments in a frame and switches between them when a tab is tapped. The
 * starting tab is picked from intent extras by simulating a tap, so startup and user taps share
 * one onClick path. That path clears every tab's selected state, marks the tapped tab, creates its
 * fragment on first use and replaces the frame's contents. Fragment instances are kept in fields,
 * so later taps on a tab reuse the same object.
 */
package com.dallavex.rc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallavex.rc.R;
import com.dallavex.rc.fragment.ApplyFragment;
import com.dallavex.rc.fragment.BrowseFragment;
import com.dallavex.rc.fragment.FollowFragment;
import com.dallavex.rc.fragment.PersonalInviteFragment;
import com.dallavex.rc.utils.ActivityCollectorUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Hosts four tabs in ly_job_wanted. The tab-to-fragment pairing is tv_jw1→PersonalInviteFragment
 * (fg1), tv_jw2→ApplyFragment (fg2), tv_jw3→FollowFragment (fg3), tv_jw4→BrowseFragment (fg4).
 */
@ContentView(R.layout.activity_job_wanted)
public class JobWantedActivity extends FragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_buleback) private ImageView tv_buleback;
    @ViewInject(R.id.tv_jw1) private TextView tv_jw1;
    @ViewInject(R.id.tv_jw2) private TextView tv_jw2;
    @ViewInject(R.id.tv_jw3) private TextView tv_jw3;
    @ViewInject(R.id.tv_jw4) private TextView tv_jw4;
    @ViewInject(R.id.ly_job_wanted) private FrameLayout ly_job_wanted;
    /**
     * Must be set before the performClick calls in onCreate, because those run onClick at once.
     */
    private FragmentManager fManager;
    private PersonalInviteFragment fg1;
    private ApplyFragment fg2;
    private FollowFragment fg3;
    private BrowseFragment fg4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        fManager =  getSupportFragmentManager();
        // Listeners are attached before the initial performClick, which would otherwise trigger
        // nothing.
        tv_jw1.setOnClickListener(this);
        tv_jw2.setOnClickListener(this);
        tv_jw3.setOnClickListener(this);
        tv_jw4.setOnClickListener(this);
        Intent intent = getIntent();
        // 根据来源选择初始显示的页签
        boolean flag1 = intent.getBooleanExtra("fromperone",false);
        boolean flag2 = intent.getBooleanExtra("frompertwo",false);
        boolean flag4 = intent.getBooleanExtra("fromperfour",false);
        if(flag1){
            tv_jw3.performClick();
        }else if(flag2){
            tv_jw2.performClick();
        }else if(flag4){
            tv_jw1.performClick();
        }else{
            tv_jw1.performClick();
        }

        ActivityCollectorUtil.addActivity(this);
    }
    /**
     * Clears the selected state of all four tabs, so only one is marked after onClick selects the
     * tapped one.
     */
    private void setSelected (){
        tv_jw1.setSelected(false);
        tv_jw2.setSelected(false);
        tv_jw3.setSelected(false);
        tv_jw4.setSelected(false);
    }
    @Event(R.id.tv_buleback)
    private void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buleback:
                JobWantedActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction fTransaction = fManager.beginTransaction();
        switch (v.getId()){
            case R.id.tv_jw1:
                setSelected();
                tv_jw1.setSelected(true);
                // Each fragment is created once and then reused; tapping the same tab again
                // replaces the frame with the same instance.
                if(fg1 == null){
                    fg1 = new PersonalInviteFragment();
                }
                fTransaction.replace(R.id.ly_job_wanted, fg1);
                break;
            case R.id.tv_jw2:
                setSelected();
                tv_jw2.setSelected(true);
                if(fg2 == null){
                    fg2 = new ApplyFragment();
                }
                fTransaction.replace(R.id.ly_job_wanted, fg2);
                break;
            case R.id.tv_jw3:
                setSelected();
                tv_jw3.setSelected(true);
                if(fg3 == null){
                    fg3 = new FollowFragment();
                }
                fTransaction.replace(R.id.ly_job_wanted, fg3);
                break;
            case R.id.tv_jw4:
                setSelected();
                tv_jw4.setSelected(true);
                if(fg4 == null){
                    fg4 = new BrowseFragment();
                }
                fTransaction.replace(R.id.ly_job_wanted, fg4);
                break;
        }
        // Commits even when the clicked id matches no case, which gives an empty transaction.
        fTransaction.commit();
    }
}
