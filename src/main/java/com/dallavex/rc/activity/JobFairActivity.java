/*
 * Lists job fairs fetched page by page from a remote endpoint and opens each one in an in-app web
 * page when tapped. Each successful response is appended to mFairAll, and the adapter's list mData
 * is rebuilt from every fair received so far. Scrolling to the end calls onLoad, which asks for
 * the next page until the server's isfull flag is true, while pulling down only redraws the rows
 * already loaded.
 */
package com.dallavex.rc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallavex.rc.R;
import com.dallavex.rc.UI.MyListViewUtils;
import com.dallavex.rc.adapter.MuyiJobFairAdapter;
import com.dallavex.rc.beans.FairAll;
import com.dallavex.rc.beans.JobFairOne;
import com.dallavex.rc.beans.JobFairTwo;
import com.dallavex.rc.beans.LUser;
import com.dallavex.rc.utils.ActivityCollectorUtil;
import com.dallavex.rc.utils.ConfigUtil;
import com.dallavex.rc.utils.DBHelper;
import com.dallavex.rc.utils.HttpUtil;
import com.dallavex.rc.utils.LogUtils;
import com.dallavex.rc.utils.NetParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_collect_extend)
public class JobFairActivity extends MyBaseActivity implements MyListViewUtils.LoadListener {

    @ViewInject(R.id.tv_buleback)private ImageView tv_buleback;
    @ViewInject(R.id.tv_domy)private TextView tv_domy;
    @ViewInject(R.id.mlv_extend)private MyListViewUtils lv_collect;
    /**
     * Display rows fed to the adapter, holding JobFairTwo and JobFairOne objects; it is rebuilt
     * from mFairAll on each successful response.
     */
    private List<Object> mData = null;
    private MuyiJobFairAdapter tqAdapter = null;
    private Context mContext;
    /**
     * Page last requested; the first request sends no page parameter, so the first load-more asks
     * for page 2, then 3, and so on.
     */
    private int nowPage = 1 ;
    /**
     * Last-page flag from the server; it stays null until the first successful response, and
     * onLoad treats null as not full.
     */
    private Boolean isfull;
    private DBHelper dbHelper;
    private LUser mLUser;
    private String h5Url ;
    /**
     * Every fair received across all pages, in arrival order; it is never cleared, so it grows
     * with each page.
     */
    private List<FairAll> mFairAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ActivityCollectorUtil.addActivity(this);
        h5Url = "https://www.recruit.example/";
        mContext = this;
        initView();
    }

    private void initView() {
        tv_domy.setText("招聘会");
        mData = new ArrayList<>();
        mFairAll = new ArrayList<>();
        tqAdapter = new MuyiJobFairAdapter(mContext,mData);
        lv_collect.setLoadListener(this);
        lv_collect.setAdapter(tqAdapter);
        dbHelper=DBHelper.getInstance();
        mLUser  =dbHelper.getLuser();
        NetParams params = new NetParams(h5Url + "index.php?m=appapi&c=jobfair&a=jobfair_list" );
        HttpUtil.TqGetX(handler , params , "UTF-8" , 1 , -1);
        lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView< ? > parent , View view , int position , long id) {
                Object obj = parent.getItemAtPosition(position);
                // Rows are told apart by type: JobFairTwo opens its own relative url under h5Url,
                // and any other row is cast to JobFairOne and opened by id, e.g. id 7 gives h5Url
                // + "index.php?m=appapi&c=Jobfair&a=show&id=7".
                if (obj instanceof JobFairTwo){
                    JobFairTwo mfa = (JobFairTwo)obj;
                    Intent intent = new Intent(mContext,SimWebActivity.class);
                    intent.putExtra("weburl", h5Url + mfa.getUrl());
                    mContext.startActivity(intent);
                }else{
                    JobFairOne mfa = (JobFairOne)obj;
                    Intent intent = new Intent(mContext,SimWebActivity.class);
                    intent.putExtra("weburl", h5Url + "index.php?m=appapi&c=Jobfair&a=show&id=" + mfa.getId());
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Event(R.id.tv_buleback)
    private void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buleback:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtils.LOGI("JobFairActivity", msg.obj.toString());
                // Responses whose status is not 1 are ignored and leave the current list as it is.
                int status = JSON.parseObject(msg.obj.toString()).getIntValue("status");
                if (status == 1) {
                    JSONObject mJo = JSON.parseObject(msg.obj.toString()).getJSONObject("data");
                    isfull = mJo.getBoolean("isfull");
                    List<FairAll> fairs = JSONObject.parseArray(mJo.getJSONArray("list").toJSONString(), FairAll.class);
                    // mData is rebuilt from scratch because mFairAll already holds the earlier
                    // pages; with two pages of 10 fairs, the list becomes one JobFairTwo followed
                    // by 19 JobFairOne rows.
                    mData.clear();
                    tqAdapter.notifyDataSetChanged();
                    mFairAll.addAll(fairs);
                    LogUtils.LOGI("JobFairActivity",mFairAll.toString());
                    // 第一项用大卡片展示，其余为普通条目
                    for (int i = 0; i < mFairAll.size(); i++) {
                        FairAll fair = mFairAll.get(i);
                        if (i == 0){
                            mData.add(new JobFairTwo(fair.getId(),fair.getTitle(),fair.getAddress(),fair.getHolddate_start(),fair.getHolddate_end(),fair.getUrl(),fair.getExhibitorsurl(),fair.getBooth_url()));
                        }else{
                            mData.add(new JobFairOne(fair.getId(),fair.getTitle(),fair.getAddress(),fair.getHolddate_start(),fair.getHolddate_end(),fair.getPredetermined_ok()));
                        }
                    }
                    tqAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    });

    @Override
    public void onLoad() {
        // Boolean.TRUE.equals lets a null isfull, as before any response, count as not full
        // instead of failing on unboxing.
        if (!Boolean.TRUE.equals(isfull)) {
                nowPage += 1;
                LogUtils.LOGI("JobFairActivity",nowPage+"");
                NetParams params = new NetParams(h5Url + "index.php?m=appapi&c=jobfair&a=jobfair_list");
            params.addParameter("page", nowPage);
            LogUtils.LOGI("JobFairActivity",params+"");
            HttpUtil.TqGetX(handler, params, "UTF-8", 1, -1);
            tqAdapter.notifyDataSetChanged();
            // The loading footer is closed as soon as the request is sent; new rows appear later,
            // when the handler rebuilds mData.
            lv_collect.loadComplete();
        } else {
            // On the last page the footer stays up for two seconds, then a toast says there is no
            // more data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigUtil.showToast(x.app(), "已经没有数据了");
                    tqAdapter.notifyDataSetChanged();
                    lv_collect.loadComplete();
                }
            }, 2000);
        }
    }

    @Override
    public void PullLoad() {
        // A pull-down sends no request; after one second it only redraws the existing rows and
        // closes the loading state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tqAdapter.notifyDataSetChanged();
                lv_collect.loadComplete();
            }
        }, 1000);
    }
}
