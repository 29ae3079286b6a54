/*
 * Shows a map with a location marker, zoom and map-style buttons, and shortcut buttons that check
 * the network and permission before opening other screens. When the map reports it has loaded,
 * location permission is requested, and a grant calls startLocation. startLocation builds a
 * location client whose accepted fixes go to updateLocation, which saves the fix, redraws one
 * marker, may move the camera, and then stops the client. The flags firstLocation and
 * needLocationUpdate decide whether a fix moves the camera, and moveToMyLocation sets
 * needLocationUpdate again. Lifecycle callbacks forward to the map view and start or stop the
 * client, and a listener on finished camera moves pulls the zoom back when a paid feature is
 * unavailable.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.network.core.util.NetworkUtils;
import lib.config.core.data.AppConfig;
import lib.common.core.dialog.LoadingDialog;
import lib.common.core.util.MapHelper;
import lib.common.core.util.PermissionTexts;
import lib.common.core.util.PermissionHelper;
import lib.common.core.util.ToastHelper;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.bean.RefreshPositionEvent;
import com.cyvedex.yd272.databinding.FragmentMapBinding;
import com.cyvedex.yd272.dialog.DialogLogHintNew;
import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.cyvedex.yd272.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment272 extends BaseFragment272<FragmentMapBinding>
        implements BaiduMap.OnMapLoadedCallback, View.OnClickListener {
    /**
     * Stays null until startLocation first runs; moveToMyLocation tests for null to choose between
     * recentering and asking for permission.
     */
    public LocationClient locationClient;
    public LoadingDialog loadingDialog;
    public BaiduMap baiduMap;
    /**
     * Starts true so the first accepted fix recenters; updateLocation clears it after recentering
     * and moveToMyLocation sets it again.
     */
    public boolean needLocationUpdate = true;
    /**
     * True until the first accepted fix, which is the only fix that also sets zoom 15.
     */
    public boolean firstLocation = true;
    /**
     * Created once and then reused by every later initMapManager call.
     */
    public BMapManager mapManager = null;
    /**
     * Holds the current style so the style button can toggle it; starts at normal, matching the
     * type that initViews sets.
     */
    public int mapType = BaiduMap.MAP_TYPE_NORMAL;
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public static MapFragment272 newInstance() {

        return new MapFragment272();
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    public void initMapManager(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        // init runs on every call, even when the manager already existed; the callback ignores its
        // argument, and a false return only shows a long toast, so the screen still opens.
        if (!mapManager.init(s -> {

        })) {
            Toast.makeText(MyApplication.getInstance(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public void startLocation() {
        try {
            // A new client and listener are built on every call, including each
            // RefreshPositionEvent. The previous client is stopped and the field then points at
            // the newest client.
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new LocationClient(MyApplication.getInstance());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll");// 设置返回经纬度坐标类型
            option.setOpenGps(true);// 设置是否使⽤gps
            option.setScanSpan(10 * 1000);// 设置发起定位请求的间隔，int类型，单位ms
            option.setIsNeedAltitude(true);// 设置定位同时是否需要返回海拔⾼度
            option.setLocationNotify(true);// 设置是否输出GPS结果
            option.setIsNeedAddress(true);// 设置是否需要地址信息
            option.setIsNeedLocationDescribe(true);// 设置是否需要地址描述
            option.setNeedDeviceDirect(true);// 设置是否需要设备⽅向结果
            // 图层定位⽅式配置
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
            // The my-location layer is configured on every restart; baiduMap must already be
            // assigned by initViews, or this throws and the catch below swallows it.
            baiduMap.setMyLocationConfiguration(configuration);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Drops null fixes, fixes with a latitude or longitude of exactly zero, and
                    // fixes holding Double.MIN_VALUE. A fix at latitude 0.0 on the equator is
                    // therefore ignored, while 31.2, 121.5 passes on to updateLocation.
                    if (location == null) return;
                    if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                        return;
                    }
                    if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                        updateLocation(location);
                    }
                }
            });
            // Options are set before start so that the first request already uses high accuracy,
            // bd09ll coordinates and a 10 000 ms scan span.
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets needLocationUpdate first so that the next fix recenters even if the stored location
     * below is unusable. With no client yet, it requests permission with isSwitched true instead.
     */
    public void moveToMyLocation() {
        needLocationUpdate = true;
        if (locationClient != null) {
            locationClient.start();
            MapStatus.Builder builder = new MapStatus.Builder();
            MyApplication mMyApplication = MyApplication.getInstance();
            double lantitude = mMyApplication.getLocation().getLatitude();
            double longitude = mMyApplication.getLocation().getLongitude();
            // Rejects the same zero and Double.MIN_VALUE values as the listener; returning here
            // skips the immediate animation but leaves the restarted client and the flag, so the
            // next fix still recenters.
            if (lantitude == 0 || longitude == 0 || lantitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                return;
            }
            builder.target(new LatLng(lantitude, longitude));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            requestLocationPermission(true);
        }
    }

    /**
     * Switches the traffic overlay off on every style change, whatever type is passed.
     */
    public void applyMapType(int type) {
        baiduMap.setMapType(type);
        baiduMap.setTrafficEnabled(false);

    }


    public final void updateLocation(BDLocation location) {
        // Runs on the location client's callback; the null check repeats the listener's so that
        // direct callers are covered too.
        if (location == null) return;
        // The camera moves only on the very first fix or after moveToMyLocation sets
        // needLocationUpdate. Later fixes leave the view alone. Every fix that passes this check
        // replaces the marker overlay.
        if (firstLocation || needLocationUpdate) {
            MapStatus.Builder builder = new MapStatus.Builder();
            MapHelper.saveLocation(location);

            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
            // The first fix zooms to 15; later recenters build the status without a zoom, so the
            // user's current zoom level is kept.
            if (firstLocation) {
                firstLocation = false;
                builder.zoom(15.0f);
            }
            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            //定义Maker坐标点
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker);
            //构建MarkerOption，⽤于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(bitmap);
            // clear removes every overlay, so the map holds exactly one marker, at the newest
            // accepted fix.
            baiduMap.clear();
            baiduMap.addOverlay(option);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            needLocationUpdate = false;

        }
        // Runs for every non-null fix, including those that did not move the camera, so after each
        // delivered fix the client stays stopped until onResume, moveToMyLocation or startLocation
        // starts it again.
        locationClient.stop();

    }


    /**
     * Builds a new dialog on the host activity on each call; the field refers to the most recent
     * one.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(requireActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map manager is set up with the application context before the base onCreate runs;
        // the map view itself is created later, in onViewCreated.
        initMapManager(MyApplication.getInstance());
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the saved state to the map view so that it can restore itself.
        binding.mapView.onCreate(getActivity(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Destroys the map view before stopping the client; the client object stays in the field.
        binding.mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        // Restarts only a client that exists and is stopped, so the first start still goes through
        // the permission path.
        binding.mapView.onResume();
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        // baiduMap is used without a null check, so initViews must have assigned it before the
        // first resume.
        baiduMap.setMyLocationEnabled(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        // Mirrors onResume: the client stops and the my-location layer is switched off while the
        // fragment is paused.
        baiduMap.setMyLocationEnabled(false);
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after the base class has saved its state, so the map view's state is added to the
        // same bundle.
        binding.mapView.onSaveInstanceState(outState);
    }


    /**
     * The stored "only" flag picks the path. On the first call ever, or whenever isSwitched is
     * true, the flag is written true and the normal request runs. Later calls with isSwitched
     * false use requestAgain, and only if canRequestPermissionAgain allows it. Example: first
     * launch, onMapLoaded with false leads to request; next launch leads to requestAgain. Both
     * grant paths call startLocation, and a denial does nothing.
     */
    public void requestLocationPermission(boolean isSwitched) {
        if (((boolean) SharePreferenceUtils.get("only", false)) && !isSwitched){
            if (canRequestPermissionAgain()) {
                PermissionHelper.requestAgain(this, PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }else{
            SharePreferenceUtils.put("only", true);
            if (canRequestPermission()) {
                PermissionHelper.request(this, PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }

    }

    public void zoomIn() {
        // Does nothing once the current zoom has reached the map's maximum; zoomOut applies the
        // same check at the minimum.
        if (baiduMap.getMaxZoomLevel() <= baiduMap.getMapStatus().zoom) {
            return;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() >= baiduMap.getMapStatus().zoom) {
            return;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    @Override
    public void initViews() {
        // Search is reachable from this layout and from adViewReplacement; both are shown only
        // when CacheUtils.isNeedPay is true, and otherwise they are GONE.
        binding.searchAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearAddressActivity272.startIntent(requireActivity());
            }
        });
        binding.searchAddressLayout.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        binding.leDaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for permission through the activity and opens the screen only on a grant.
                // When canRequestPermission is false, the click does nothing.
                if (canRequestPermission()) {
                    PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(requireActivity(), SouthGActivity272.class));
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }
            }
        });
        binding.gridCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the permission; offline, a toast is shown and no
                // permission is requested.
                if (NetworkUtils.isConnected()) {
                    if (canRequestPermission()) {
                        PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(requireActivity(), MagneticActivity272.class));
                            }

                            @Override
                            public void onDenied() {
                            }
                        });


                    }
                } else {
                    ToastHelper.show(requireActivity(), "请检查网络状态");
                }

            }
        });

        // Setting a listener on gridCompass again replaces the one above, so this handler is the
        // one that runs: network check, then permission, then the magnetic screen.
        binding.gridCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (canRequestPermission()) {
                        PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(requireActivity(), MagneticActivity272.class));
                            }

                            @Override
                            public void onDenied() {
                            }
                        });


                    }
                } else {
                    ToastHelper.show(requireActivity(), "请检查网络状态");
                }
            }
        });
        // Same pattern as the other shortcuts: network, then permission, then the speed screen.
        binding.convSpeedMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (canRequestPermission()) {
                        PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(requireActivity(), SpeedActivity272.class));
                            }

                            @Override
                            public void onDenied() {
                            }
                        });


                    }
                } else {
                    ToastHelper.show(requireActivity(), "请检查网络状态");
                }
            }
        });
        // Same pattern again; this button opens LeDaActivity272.
        binding.convSpyMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (canRequestPermission()) {
                        PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(requireActivity(), LeDaActivity272.class));
                            }

                            @Override
                            public void onDenied() {
                            }
                        });


                    }
                } else {
                    ToastHelper.show(requireActivity(), "请检查网络状态");
                }
            }
        });
        // These four controls share this fragment's onClick, which dispatches on the view id.
        binding.styleImg.setOnClickListener(this);
        binding.ivMapPlus.setOnClickListener(this);
        binding.ivMapMinus.setOnClickListener(this);
        binding.ivMyLocation.setOnClickListener(this);
        // The built-in zoom controls are hidden because ivMapPlus and ivMapMinus handle zooming;
        // onMapLoaded also hides a child view.
        binding.mapView.showZoomControls(false);
        // The only assignment of baiduMap; startLocation, the lifecycle callbacks and the zoom
        // methods all depend on it.
        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // The map-loaded callback is what starts the location permission request.
        baiduMap.setOnMapLoadedCallback(this);
        binding.adViewReplacement.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        binding.adViewReplacement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearAddressActivity272.startIntent(requireActivity());
            }
        });
        // INVISIBLE, unlike GONE, keeps the bottom layout's space when it is disabled.
        binding.layoutBottom.setVisibility(AppConfig.isBottomLayoutEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only onMapStatusChangeFinish acts; the start and change callbacks are empty.
     */
    public BaiduMap.OnMapStatusChangeListener mapStatusListener=new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Strictly greater than 17: a finished zoom of 17.0 is allowed, while 17.5 with the
            // MAP_VR feature unavailable under payment is animated back to 15 and the feature
            // dialog is shown.
            if (mapStatus.zoom>17.0){
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
                         MapHelper.showFeatureDialog(new MapHelper.OnDialogClickListener() {

                             private void navigateToLogin(String type) {
                                 startActivity(new Intent(requireActivity(), LoginActivity272.class));
                             }

                             @Override
                             public void onClick(int index) {
                                 // A stored user name means the user is already logged in, so only
                                 // the loading dialog is shown. Without one, the hint dialog is
                                 // shown, and its callback opens the login screen, ignoring the
                                 // type it receives.
                                 if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                                     showLoadingDialog();
                                 } else {
                                     DialogLogHintNew dialogLogHintNew = DialogLogHintNew.newInstance();
                                     dialogLogHintNew.setResultCallback(type -> navigateToLogin(type));
                                     dialogLogHintNew.show(getChildFragmentManager(), "DialogLogHintNew");
                                 }
                             }

                         },
                                 getChildFragmentManager());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id among the four controls registered in initViews; other ids are
        // ignored.
        int id = v.getId();
        if (id == R.id.styleImg) {
            if (canRequestPermission()) {
                PermissionHelper.requestInActivity(requireActivity(), PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        // Flips between two values: normal goes to satellite, and satellite (or
                        // any other value) goes back to normal.
                        mapType = (mapType == BaiduMap.MAP_TYPE_NORMAL ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
                        applyMapType(mapType);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }


        } else if (id == R.id.ivMapPlus) {
            zoomIn();

        } else if (id == R.id.ivMapMinus) {
            zoomOut();

        } else if (id == R.id.ivMyLocation) {
            if (canRequestPermission()) {
                // Unlike the other buttons, this uses the fragment-based request; a grant
                // recenters through moveToMyLocation.
                PermissionHelper.request(this, PermissionHelper.PERMISSIONS, PermissionTexts.DESCRIPTION, new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        moveToMyLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }


        }
    }


    @Override
    public void onMapLoaded() {
        // Hides the map view's child at index 1 when it is an ImageView or ZoomControls, and does
        // nothing for any other child type.
        View zoomControlView = binding.mapView.getChildAt(1);
        if (zoomControlView != null && (zoomControlView instanceof ImageView || zoomControlView instanceof ZoomControls)) {
            zoomControlView.setVisibility(View.INVISIBLE); // 隐藏控件
        }
        // Passes false, so the stored "only" flag decides between a first request and a repeated
        // one.
        requestLocationPermission(false);
    }
    /**
     * 接收刷新坐标系事件的回调
     *
     * @param event 刷新坐标系事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshPositionEvent event) {
        // EventBus delivers this event on the main thread; startLocation stops any previous client
        // and builds a new one, and already catches its own exceptions.
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
