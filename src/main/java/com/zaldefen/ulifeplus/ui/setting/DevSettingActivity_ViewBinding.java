/*
 * Binds the device settings screen's layout to fields of a DevSettingActivity and forwards clicks
 * on seventeen views to its onClick. The constructor looks up each id once in the source view. A
 * view that is both a field and a click target is fetched with findRequiredView, cast into the
 * field and then given a debounced listener. Its reference is also kept here so that unbind can
 * detach that listener later. unbind may be called once: it nulls the target's fields, then clears
 * and drops each stored listener view.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.CommonItemMotionView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every view reference with a single
 * unbind call.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Null afterwards means the bindings are already
   * cleared.
   */
  private DevSettingActivity target;

  /**
   * The view fields mirror the click targets set up in the constructor, one per listener. unbind
   * relies on every one of them being non-null, which the constructor ensures by binding all
   * seventeen before returning.
   */
  private View viewBackImg;

  private View viewCloud;

  private View viewCallMode;

  private View viewGallery;

  private View viewNight;

  private View viewShare;

  private View viewWifiSetting;

  private View viewDevInfo;

  private View viewDelDev;

  private View viewLightTime;

  private View viewMoveMotion;

  private View viewAudioMotion;

  private View viewTempAlarm;

  private View viewTimeSetting;

  private View viewSoothingMusic;

  private View viewAlexa;

  private View viewAudioNotice;

  /**
   * Any missing id or wrong view type makes a lookup throw. The binding is then left half-built
   * and its caller never gets it. Plain fields and click targets are interleaved in the same order
   * their ids are looked up.
   */
  @UiThread
  public DevSettingActivity_ViewBinding(DevSettingActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves two purposes here. The description names both the field and the
    // onClick method, so an error message for a missing back_img covers both.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws if it is not. The listener is
    // then set on the same object that is stored in mBackImg.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // ButterKnife's debouncing listener works through a shared enabled flag. After a click on any
    // debounced view, later clicks are ignored until a re-enable posted to the main thread runs.
    // As a result, two fast taps on different rows reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields bound this way get no listener and no stored view reference. unbind therefore only
    // has to null them on the target.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivCameraSwitch = Utils.findRequiredViewAsType(source, R.id.siv_camera_switch, "field 'mSivCameraSwitch'", SettingItemView.class);
    target.mLlPartCamera = Utils.findRequiredViewAsType(source, R.id.ll_part_camera, "field 'mLlPartCamera'", LinearLayout.class);
    target.mSivPir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'mSivPir'", SettingItemView.class);
    target.mSivMic = Utils.findRequiredViewAsType(source, R.id.siv_mic, "field 'mSivMic'", SettingItemView.class);
    target.mSivNet = Utils.findRequiredViewAsType(source, R.id.siv_net, "field 'mSivNet'", SettingItemView.class);
    target.mLlPartNorMotion = Utils.findRequiredViewAsType(source, R.id.ll_part_nor_motion, "field 'mLlPartNorMotion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_cloud, "field 'mSivCloud' and method 'onClick'");
    target.mSivCloud = Utils.castView(view, R.id.siv_cloud, "field 'mSivCloud'", SettingItemView.class);
    viewCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_call_mode, "field 'mSivCallMode' and method 'onClick'");
    target.mSivCallMode = Utils.castView(view, R.id.siv_call_mode, "field 'mSivCallMode'", SettingItemView.class);
    viewCallMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The TF record row is bound as a field only, while its separate click item is bound near the
    // end as another field without a listener.
    target.mSivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'mSivTfRecord'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_gallery, "field 'mSivGallery' and method 'onClick'");
    target.mSivGallery = Utils.castView(view, R.id.siv_gallery, "field 'mSivGallery'", SettingItemView.class);
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartTf = Utils.findRequiredViewAsType(source, R.id.ll_part_tf, "field 'mLlPartTf'", LinearLayout.class);
    target.mSivLed = Utils.findRequiredViewAsType(source, R.id.siv_led, "field 'mSivLed'", SettingItemView.class);
    target.mSivMirror = Utils.findRequiredViewAsType(source, R.id.siv_mirror, "field 'mSivMirror'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    viewNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartHard = Utils.findRequiredViewAsType(source, R.id.ll_part_hard, "field 'mLlPartHard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_share, "field 'mSivShare' and method 'onClick'");
    target.mSivShare = Utils.castView(view, R.id.siv_share, "field 'mSivShare'", SettingItemView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartShare = Utils.findRequiredViewAsType(source, R.id.ll_part_share, "field 'mLlPartShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "field 'mSivWifiSetting' and method 'onClick'");
    target.mSivWifiSetting = Utils.castView(view, R.id.siv_wifi_setting, "field 'mSivWifiSetting'", SettingItemView.class);
    viewWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'mSivDevInfo' and method 'onClick'");
    target.mSivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'mSivDevInfo'", SettingItemView.class);
    viewDevInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartInfo = Utils.findRequiredViewAsType(source, R.id.ll_part_info, "field 'mLlPartInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onClick'");
    target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", SettingItemView.class);
    viewDelDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root LinearLayout of the screen is itself bound as a field, so the activity can act on
    // the whole page.
    target.mActivityDevSetting = Utils.findRequiredViewAsType(source, R.id.activity_dev_setting, "field 'mActivityDevSetting'", LinearLayout.class);
    target.mLlPartCloud = Utils.findRequiredViewAsType(source, R.id.ll_part_cloud, "field 'mLlPartCloud'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_light_time, "field 'mSivLightTime' and method 'onClick'");
    target.mSivLightTime = Utils.castView(view, R.id.siv_light_time, "field 'mSivLightTime'", SettingItemView.class);
    viewLightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "field 'mSivMoveMotion' and method 'onClick'");
    target.mSivMoveMotion = Utils.castView(view, R.id.siv_move_motion, "field 'mSivMoveMotion'", SettingItemView.class);
    viewMoveMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_audio_motion, "field 'mSivAudioMotion' and method 'onClick'");
    target.mSivAudioMotion = Utils.castView(view, R.id.siv_audio_motion, "field 'mSivAudioMotion'", SettingItemView.class);
    viewAudioMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartLight = Utils.findRequiredViewAsType(source, R.id.ll_part_light, "field 'mLlPartLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_temp_alarm, "field 'mSivTempAlarm' and method 'onClick'");
    target.mSivTempAlarm = Utils.castView(view, R.id.siv_temp_alarm, "field 'mSivTempAlarm'", SettingItemView.class);
    viewTempAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time_setting, "field 'mSivTimeSetting' and method 'onClick'");
    target.mSivTimeSetting = Utils.castView(view, R.id.siv_time_setting, "field 'mSivTimeSetting'", SettingItemView.class);
    viewTimeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_soothing_music, "field 'mSivSoothingMusic' and method 'onClick'");
    target.mSivSoothingMusic = Utils.castView(view, R.id.siv_soothing_music, "field 'mSivSoothingMusic'", SettingItemView.class);
    viewSoothingMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the only field of type CommonItemMotionView. findRequiredViewAsType checks the type
    // against that class, not against SettingItemView.
    target.mCivRecordTime = Utils.findRequiredViewAsType(source, R.id.civ_record_time, "field 'mCivRecordTime'", CommonItemMotionView.class);
    view = Utils.findRequiredView(source, R.id.siv_alexa, "field 'mSivAlexa' and method 'onClick'");
    target.mSivAlexa = Utils.castView(view, R.id.siv_alexa, "field 'mSivAlexa'", SettingItemView.class);
    viewAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSivTfRecordClickItem = Utils.findRequiredViewAsType(source, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem'", SettingItemView.class);
    target.sivHumitureAlarm = Utils.findRequiredViewAsType(source, R.id.siv_humiture_alarm, "field 'sivHumitureAlarm'", SettingItemView.class);
    target.sivLedNotice = Utils.findRequiredViewAsType(source, R.id.siv_led_notice, "field 'sivLedNotice'", SettingItemView.class);
    // The audio notice row is clickable only through this base binding, since the CM subclass does
    // not rebind it.
    view = Utils.findRequiredView(source, R.id.siv_audio_notice, "field 'sivAudioNotice' and method 'onClick'");
    target.sivAudioNotice = Utils.castView(view, R.id.siv_audio_notice, "field 'sivAudioNotice'", SettingItemView.class);
    viewAudioNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the activity's view fields and the listeners this binding attached. A second call
   * throws instead of repeating the work.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing. This way the double-call
    // check sees null on a repeat call, even though the local copy is still used below.
    DevSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each target field removes the activity's references to the views. Every field set in
    // the constructor is cleared here, including the four bound without the m prefix.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivCameraSwitch = null;
    target.mLlPartCamera = null;
    target.mSivPir = null;
    target.mSivMic = null;
    target.mSivNet = null;
    target.mLlPartNorMotion = null;
    target.mSivCloud = null;
    target.mSivCallMode = null;
    target.mSivTfRecord = null;
    target.mSivGallery = null;
    target.mLlPartTf = null;
    target.mSivLed = null;
    target.mSivMirror = null;
    target.mSivNight = null;
    target.mLlPartHard = null;
    target.mSivShare = null;
    target.mLlPartShare = null;
    target.mSivWifiSetting = null;
    target.mSivDevInfo = null;
    target.mLlPartInfo = null;
    target.mSivDelDev = null;
    target.mActivityDevSetting = null;
    target.mLlPartCloud = null;
    target.mSivLightTime = null;
    target.mSivMoveMotion = null;
    target.mSivAudioMotion = null;
    target.mLlPartLight = null;
    target.mSivTempAlarm = null;
    target.mSivTimeSetting = null;
    target.mSivSoothingMusic = null;
    target.mCivRecordTime = null;
    target.mSivAlexa = null;
    target.mSivTfRecordClickItem = null;
    target.sivHumitureAlarm = null;
    target.sivLedNotice = null;
    target.sivAudioNotice = null;

    // Each stored click view gets a null listener before its reference is dropped. Since a view
    // holds one listener, this also removes any listener a subclass put on the same view object
    // after this constructor.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewCloud.setOnClickListener(null);
    viewCloud = null;
    viewCallMode.setOnClickListener(null);
    viewCallMode = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewNight.setOnClickListener(null);
    viewNight = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewWifiSetting.setOnClickListener(null);
    viewWifiSetting = null;
    viewDevInfo.setOnClickListener(null);
    viewDevInfo = null;
    viewDelDev.setOnClickListener(null);
    viewDelDev = null;
    viewLightTime.setOnClickListener(null);
    viewLightTime = null;
    viewMoveMotion.setOnClickListener(null);
    viewMoveMotion = null;
    viewAudioMotion.setOnClickListener(null);
    viewAudioMotion = null;
    viewTempAlarm.setOnClickListener(null);
    viewTempAlarm = null;
    viewTimeSetting.setOnClickListener(null);
    viewTimeSetting = null;
    viewSoothingMusic.setOnClickListener(null);
    viewSoothingMusic = null;
    viewAlexa.setOnClickListener(null);
    viewAlexa = null;
    // The audio notice view is cleared last, matching its position as the last binding in the
    // constructor.
    viewAudioNotice.setOnClickListener(null);
    viewAudioNotice = null;
  }
}
