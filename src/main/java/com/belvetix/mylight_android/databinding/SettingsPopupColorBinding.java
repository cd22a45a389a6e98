/*
 * Gives typed, non-null access to the views of the settings_popup_color layout: three SeekBars,
 * the TextViews beside them and three more TextViews. Both inflate methods create the layout and
 * hand its root to bind, which can also be called directly on a root that already exists. bind
 * looks up each child by ID and returns a binding holding all of them, or throws if any is absent,
 * so no field is ever null.
 */
package com.belvetix.mylight_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetix.mylight_android.R;

public final class SettingsPopupColorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final TextView brightnessSliderValue;

  @NonNull
  public final SeekBar hueSeekBar;

  @NonNull
  public final TextView hueSliderValue;

  @NonNull
  public final SeekBar satuarationSeekBar;

  @NonNull
  public final TextView saturationSliderValue;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private SettingsPopupColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar brightnessSeekBar, @NonNull TextView brightnessSliderValue,
      @NonNull SeekBar hueSeekBar, @NonNull TextView hueSliderValue,
      @NonNull SeekBar satuarationSeekBar, @NonNull TextView saturationSliderValue,
      @NonNull TextView textView, @NonNull TextView textView4, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.brightnessSliderValue = brightnessSliderValue;
    this.hueSeekBar = hueSeekBar;
    this.hueSliderValue = hueSliderValue;
    this.satuarationSeekBar = satuarationSeekBar;
    this.saturationSliderValue = saturationSliderValue;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPopupColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPopupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // without attaching it; attaching is left to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.settings_popup_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPopupColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first missing
    // view and no later lookup runs. For example, if the two brightness views are found but
    // hueSeekBar is not, the block exits with id equal to R.id.hueSeekBar.
    missingId: {
      id = R.id.brightnessSeekBar;
      SeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.brightnessSliderValue;
      TextView brightnessSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSliderValue == null) {
        break missingId;
      }

      id = R.id.hueSeekBar;
      SeekBar hueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (hueSeekBar == null) {
        break missingId;
      }

      id = R.id.hueSliderValue;
      TextView hueSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (hueSliderValue == null) {
        break missingId;
      }

      id = R.id.satuarationSeekBar;
      SeekBar satuarationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (satuarationSeekBar == null) {
        break missingId;
      }

      id = R.id.saturationSliderValue;
      TextView saturationSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (saturationSliderValue == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      return new SettingsPopupColorBinding((ConstraintLayout) rootView, brightnessSeekBar,
          brightnessSliderValue, hueSeekBar, hueSliderValue, satuarationSeekBar,
          saturationSliderValue, textView, textView4, textView9);
    }
    // Turns the saved ID into its package:type/entry resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
