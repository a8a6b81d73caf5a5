/*
 * Lets the user pick a nearby place and hands its name to AddTopicActivity through a static field.
 * onCreate binds the views and wraps the static POI list in an adapter. It then either asks for
 * the location permission or starts the Baidu LocationClient and sets its options. The static
 * setList replaces that list's contents and refreshes the adapter. Tapping the arrow toggles the
 * list; while the list is empty it also reads the system LocationManager. Each fix from there goes
 * to showLocation, which queries the Baidu nearby-search service on a worker thread. onStop
 * empties the list, and onDestroy stops both location sources.
 */
package com.zenbeto.edu.banji.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.zenbeto.edu.util.Test;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:获取经纬度
 */
public class TopicLocation extends BaseActivity implements View.OnClickListener {
    private TextView showLocation;
    private TextView title;
    private ImageView titleLeft;
    private ImageView ivDirect;
    private TextView hideLocation;
    private ListView locationView;
    /**
     * True while the list is shown and the arrow sits rotated by 90 degrees; onClick flips it on
     * every arrow tap.
     */
    private boolean isExpand = false;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Static so setList can reach it without an instance; it and adapters are created only in
     * onCreate, so setList must not run before that.
     */
    private static List<Poi> list;
    private static TopicLocationListAdapter adapters;

    /**
     * Clears first and then copies, so the screen shows exactly the given places; an empty
     * argument leaves the list blank.
     */
    public static void setList(List<Poi> lists) {
        list.clear();
        list.addAll(lists);
        adapters.notifyDataSetChanged();
    }
    /**
     * After this, list.size() is 0 again, so the next arrow tap reads the system location anew.
     */
    @Override
    protected void onStop() {
        super.onStop();
        list.clear();
        adapters.removeAll();
    }

    @Override
    protected void onDestroy() {
        // The Baidu client and the system updates this screen started end with it.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initLocationData, which builds the adapter on this same list object.
        list = new ArrayList<>();
        // Assigns title and the other views, so it has to come before title.setText.
        initLocationData();
        title.setText("所在位置");
        // The Baidu client is started and configured only when the location permission is already
        // granted. Otherwise only a request with code 1 is made.
        if (ContextCompat.checkSelfPermission(TopicLocation.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            // LBSLocation creates mLocationClient, which initLocation then configures; in the
            // reverse order initLocation would dereference null.
            LBSLocation();
            initLocation();
        }
    }

    /**
     * 获取当前位置
     */
    public void LBSLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
    }

    /**
     * 声明LocationClient类
     */
    public LocationClient mLocationClient = null;

    /**
     * The same instance is registered in LBSLocation and unregistered in onDestroy, so it must not
     * be replaced in between.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * 定位：设置定位相关的参数
     */
    public void initLocation() {
        // The options are applied to a client that LBSLocation has already started, and
        // requestLocation then asks for a result right away.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setAddrType("all");
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // With a span of 1000 ms and not 0, the client keeps reporting about once a second until
        // onDestroy stops it.
        int span = 1000;
        option.disableCache(true);
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.requestLocation();//开始定位
    }

    /**
     * 初始化控件
     */
    private void initLocationData() {
        title = (TextView) findViewById(R.id.tvTitle);
        titleLeft = (ImageView) findViewById(R.id.titleLeft);
        hideLocation = (TextView) findViewById(R.id.addtopic_hideLocation);
        showLocation = (TextView) findViewById(R.id.addtopic_showLocation);
        locationView = (ListView) findViewById(R.id.topic_location_list);
        ivDirect = (ImageView)findViewById(R.id.addtopic_down_loction);
        titleLeft.setOnClickListener(this);
        hideLocation.setOnClickListener(this);
        ivDirect.setOnClickListener(this);
        // The adapter holds the very list that setList fills, so notifyDataSetChanged there is
        // enough to redraw.
        adapters = new TopicLocationListAdapter(list, TopicLocation.this);
        locationView.setAdapter(adapters);
        locationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the chosen name; the screen stays open until back or hide is
                // tapped.
                AddTopicActivity.locations = ((Poi)adapters.getItem(position)).getName();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and hide both just finish, leaving AddTopicActivity.locations as it was.
            case R.id.titleLeft://返回
                finish();
                break;
            case R.id.addtopic_hideLocation:
                finish();
                break;
            case R.id.addtopic_down_loction://点击箭头自动定位
                // The wait dialog is shown and dismissed within this same call, while getLocaion
                // only starts requests.
                shoWaitDialog();
                if (list.size() == 0) {//判断定位时候成功定位过位置
                    getLocaion();
                }
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                // First tap: isExpand is false, so the arrow turns 0 to 90 degrees, the list
                // becomes VISIBLE and isExpand becomes true; the second tap runs the reverse.
                // setFillAfter keeps the arrow at the final angle.
                if (!isExpand) {
                    RotateAnimation rAnimation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF,
                            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rAnimation.setDuration(200);
                    animationSet.addAnimation(rAnimation);
                    ivDirect.startAnimation(animationSet);
                    locationView.setVisibility(View.VISIBLE);
                    isExpand = true;
                } else {
                    RotateAnimation rAnimation = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF,
                            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rAnimation.setDuration(200);
                    animationSet.addAnimation(rAnimation);
                    ivDirect.startAnimation(animationSet);
                    locationView.setVisibility(View.GONE);
                    isExpand = false;
                }
                dismissWaitDialog();
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_addtopic_map);
    }

    /**
     * Only onLocationChanged acts: each update is forwarded to showLocation, and the other
     * callbacks are left empty.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }
    };

    /**
     * 获取经纬度
     */
    private void getLocaion() {
        // Without the location permission the system is asked for it, as onCreate does, and no
        // location is read.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; GPS is preferred when both are on,
        // network otherwise.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            ToastUtil.showToast("请开启手机定位功能！");
            return;
        }
        // Can be null, for example before any fix; then only the updates requested below deliver a
        // position.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        Log.i("jing度",""+location);
        if (location != null) {
            showLocation(location);
        }
        // Updates come at most every 3000 ms and only after a move of 1 metre; onDestroy removes
        // this listener.
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
    }

    /**
     * 展示位置信息
     *
     * @param location
     */
    private void showLocation(Location location) {
        // These policies are set again on every call, the VM policy only in a debuggable build.
        // penaltyDeath makes a leaked SQLite object end the process, not just log it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build());
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                    .penaltyLog().penaltyDeath().build());
        }
        String currentPosition = "维度：" + location.getLatitude() + "\n"
                + "经度：" + location.getLongitude();
        Log.i("维度",location.getLatitude()+"uuuuu经度"+location.getLongitude());
        // Skips only the exact point 0,0: a fix of latitude 0.0 and longitude 0.0 sends nothing,
        // while latitude 39.9 with longitude 0.0 still sends a request.
        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0) {
            //百度地图附近地点API提供
            final String url = "http://api.map.baidu.com/geosearch/v3/nearby?ak=YOUR_BAIDU_AK&geotable_id=31869&location="
                    + location.getLongitude() + "," + location.getLatitude();
            // The request runs off the UI thread, so a slow answer doesn't freeze the screen.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = Test.getURLContent_8(url);
                    Log.i("mtag", "showLocation: " + result);
                    try {
                        // A status of 0 is the only case in which the contents array is read; a
                        // body that is not valid JSON ends in the printed JSONException.
                        JSONObject o = new JSONObject(result);
                        int code = o.getInt("status");
                        if (code == 0) {
                            o.getJSONArray("contents");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
