/*
 * Binds views from the device settings layout to fields of a DevSettingActivityCM and routes
 * clicks on sixteen settings rows to its onClick. The superclass constructor runs first and binds
 * every shared field and listener. This constructor then binds two extra rows and attaches a fresh
 * debounced listener to each clickable view again. The views are looked up by the same ids in the
 * same source tree, so they are the same objects the superclass stores and clears in its unbind.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

/**
 * Extends the base binding, so one constructor call yields both the base bindings and the extra CM
 * rows. Unbinding is inherited, and only the base class's own references are cleared by it.
 */
public class DevSettingActivityCM_ViewBinding extends DevSettingActivity_ViewBinding {
  private DevSettingActivityCM target;

  /**
   * Each view field keeps the exact view that received a listener. This lets the listener be
   * detached later without another lookup.
   */
  private View viewSoothingMusic;

  private View viewLightTime;

  private View viewMoveMotion;

  private View viewAudioMotion;

  private View viewBackImg;

  private View viewCloud;

  private View viewCallMode;

  private View viewNight;

  private View viewShare;

  private View viewWifiSetting;

  private View viewDevInfo;

  private View viewDelDev;

  private View viewGallery;

  private View viewTempAlarm;

  private View viewTimeSetting;

  private View viewAlexa;

  /**
   * Must run on the UI thread, because it reads from the view tree and sets listeners on it. The
   * order matters: super(target, source) must come first, since it sets the base fields and
   * listeners that the later calls then replace.
   */
  @UiThread
  public DevSettingActivityCM_ViewBinding(DevSettingActivityCM target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These two rows exist only in the CM binding and get no click handler. If either id is
    // missing from the layout, or the view is not a SettingItemView, construction throws and
    // nothing after this line runs.
    target.mSivAddSensor = Utils.findRequiredViewAsType(source, R.id.siv_add_sensor, "field 'mSivAddSensor'", SettingItemView.class);
    target.mSivScene = Utils.findRequiredViewAsType(source, R.id.siv_scene, "field 'mSivScene'", SettingItemView.class);
    // The description string only goes into the exception message when the id is absent. It names
    // onClick because this lookup exists just to attach the click handler.
    view = Utils.findRequiredView(source, R.id.siv_soothing_music, "method 'onClick'");
    viewSoothingMusic = view;
    // A view holds a single click listener, so this replaces the one the superclass attached to
    // siv_soothing_music. Both forward the click to onClick on the same activity instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_light_time, "method 'onClick'");
    viewLightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "method 'onClick'");
    viewMoveMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_audio_motion, "method 'onClick'");
    viewAudioMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_cloud, "method 'onClick'");
    viewCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_call_mode, "method 'onClick'");
    viewCallMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_night, "method 'onClick'");
    viewNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "method 'onClick'");
    viewWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "method 'onClick'");
    viewDevInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "method 'onClick'");
    viewDelDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_gallery, "method 'onClick'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_temp_alarm, "method 'onClick'");
    viewTempAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time_setting, "method 'onClick'");
    viewTimeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last rebinding. After it, all sixteen click rows of the CM screen have listeners
    // set by this constructor.
    view = Utils.findRequiredView(source, R.id.siv_alexa, "method 'onClick'");
    viewAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
