/*
 * Launch screen that fetches the app configuration, then either shows a full-screen update popup
 * or continues into the app. Continuing waits one second on a worker thread, then opens a
 * first-run screen or the main screen depending on a stored flag, or asks the user to turn on
 * networking when no connection was found. Network state is read once in onCreate and checked
 * later in operation. The no-network dialog is raised through a Handler so it runs on the thread
 * that created the activity.
 */
package com.dallavex.rc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallavex.rc.MainActivity;
import com.dallavex.rc.MyApp;
import com.dallavex.rc.R;
import com.dallavex.rc.utils.ActivityCollectorUtil;
import com.dallavex.rc.utils.HttpUtil;
import com.dallavex.rc.utils.LogUtils;
import com.dallavex.rc.utils.NetCheckUtil;
import com.dallavex.rc.utils.NetParams;
import com.dallavex.rc.utils.SPUtils;
import com.dallavex.rc.utils.UsualDialogger;
import com.dallavex.rc.utils.VersionManagementUtil;

import org.xutils.x;

public class LaunchActivity extends MyBaseActivity {
    private Context mContext;
    /**
     * Connection state captured once at creation; a connection gained later is not seen by
     * operation.
     */
    private boolean netStatus;
    /**
     * Installed version code, compared as an integer with the server's app_version_no.
     */
    private int versionCode;
    public PopupWindow popupwindow;
    public UsualDialogger dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ActivityCollectorUtil.addActivity(this);
        mContext=this;
        netStatus= NetCheckUtil.checkNet(mContext);
        versionCode= VersionManagementUtil.getVersionCode(this);
        Log.d("devtag","当前版本："+versionCode);
        postdata();

    }

    private void postdata() {
        // The launch flow continues only from handler1, once this request's result arrives.
        NetParams mNetParams = new NetParams("https://www.recruit.example/index.php?m=Appapi&c=Index&a=app_config");
        LogUtils.LOGI("plurl",mNetParams.toString());
        HttpUtil.HttpsPostX(handler1, mNetParams, "UTF-8", 1, -1);
    }

    /**
     * 获取应用配置，检查是否需要版本更新
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message code other than 1 skips the version check and goes straight to login.
            if (msg.what == 1) {
                JSONObject mJo = JSONObject.parseObject(msg.obj.toString());
                Log.d("devtag","" + mJo.getJSONObject("data").getString("android_download") + "," + mJo.getJSONObject("data").getString("app_update") + "," + mJo.getJSONObject("data").getString("app_version_no"));
                // app_version_no must parse as an integer, since a non-numeric value makes
                // parseInt throw below. Example: local code 12 with server "13" and app_update "1"
                // shows the popup, while server "12" goes to login.
                String versionno=mJo.getJSONObject("data").getString("app_version_no");
                String updatenew=mJo.getJSONObject("data").getString("app_update");
              // Only a server version above the local version code forces the update popup. An
              // "app_update" of "0" means no update popup and the app continues to login.
              if (Integer.parseInt(versionno)>versionCode&&!updatenew.equals("0")){
                  buildUpdatePopup(mJo.getJSONObject("data").getString("android_download"),mJo.getJSONObject("data").getString("app_update"),"有新内容必须更新哟！！",mJo.getJSONObject("data").getString("app_version_no"));
                  // popupwindow is assigned inside buildUpdatePopup, so that call must run before
                  // this show call.
                  popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
              }else{
                  login();
              }
            }else{
                login();
            }
            return false;
        }
    });
    /**
     * Sleeps one second on a new thread, then calls operation; any exception is only printed. It
     * can run more than once, since the popup's skip button also calls it.
     */
    private void login(){
        new Thread(){

            @Override
            public void run() {
                try {
                    sleep(1000);
                    operation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void operation() {
        if (netStatus) {
            // A false flag opens PowerActivity; a true one sets the app up through MyApp and opens
            // MainActivity, and both branches finish this activity.
            Boolean fr= (Boolean) SPUtils.get(x.app(),"firstCilcked",false);
            if (!fr){
                startActivity(new Intent(mContext,PowerActivity.class));
                finish();
            }else{
                MyApp.mInstance.setting(this);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        } else {
            // operation runs on login's worker thread, so the dialog is requested through handler,
            // which was created on the activity's thread.
            handler.sendEmptyMessage(0);
        }
    }
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showNoNetworkDialog();
            return false;
        }
    });
    /**
     * Confirm opens the system wireless settings without closing the dialog; only cancel dismisses
     * it, and neither resumes the launch flow.
     */
    private void showNoNetworkDialog() {
          dialog = UsualDialogger.Builder(this)
                .setTitle("提示")
                .setMessage("未连接网络，是否打开网络")
                .setOnConfirmClickListener("确定", new UsualDialogger.onConfirmClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchActivity.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                    }
                }).setOnCancelClickListener("取消", new UsualDialogger.onCancelClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).build().shown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
        // Dismisses the dialog and popup so they do not outlive the activity window.
        if (dialog!=null) {
            dialog.dismiss();
        }
        if (popupwindow!=null) {
            popupwindow.dismiss();
        }
    }
    /**
     * Builds the popup without showing it, so the caller must show it. The view with id dialog
     * gets background alpha 90 out of 255, and the popup fills the window.
     */
    public void buildUpdatePopup(String downloadUrl,String update,String hint,String edition){
        View contentView = getLayoutInflater().inflate(R.layout.dialog_update, null, false);
        contentView.findViewById(R.id.dialog).getBackground().setAlpha(90);//0~255透明度值
        popupwindow=new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_edition=contentView.findViewById(R.id.tv_edition);
        tv_edition.setText("升级提醒"+edition);
        Button btn_noEscalation=contentView.findViewById(R.id.btn_noEscalation);
        Button btn_toUpdate=contentView.findViewById(R.id.btn_toUpdate);
        TextView tv_renew=contentView.findViewById(R.id.renew);
        tv_renew.setText(hint);
        // Any update value other than "0" hides the skip button, and handler1 builds the popup
        // only for such values, so on that path only the update button is visible.
        if (!update.equals("0")) {
            btn_noEscalation.setVisibility(View.GONE);
        }
        btn_noEscalation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });
        btn_toUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivity.this.finish();
            }
        });
    }

}
