/*
 * Holds the views of the settings_popup_colorchanging layout as public final fields: the SeekBars
 * color1SeekBar, color2SeekBar and color3SeekBar, a value TextView for each, and the TextViews
 * textView1, textView5 and textView7. A caller gets an instance either from inflate, which builds
 * the layout and then binds it, or from bind on an existing root. bind checks all nine children
 * before constructing, so a returned binding never holds a null view; the first missing child
 * aborts with an exception instead.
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

public final class SettingsPopupColorchangingBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed through getRoot; it must be a ConstraintLayout or the cast in
   * bind throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar color1SeekBar;

  @NonNull
  public final TextView color1SliderValue;

  @NonNull
  public final SeekBar color2SeekBar;

  @NonNull
  public final TextView color2SliderValue;

  @NonNull
  public final SeekBar color3SeekBar;

  @NonNull
  public final TextView color3SliderValue;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  private SettingsPopupColorchangingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar color1SeekBar, @NonNull TextView color1SliderValue,
      @NonNull SeekBar color2SeekBar, @NonNull TextView color2SliderValue,
      @NonNull SeekBar color3SeekBar, @NonNull TextView color3SliderValue,
      @NonNull TextView textView1, @NonNull TextView textView5, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.color1SeekBar = color1SeekBar;
    this.color1SliderValue = color1SliderValue;
    this.color2SeekBar = color2SeekBar;
    this.color2SliderValue = color2SliderValue;
    this.color3SeekBar = color3SeekBar;
    this.color3SliderValue = color3SliderValue;
    this.textView1 = textView1;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPopupColorchangingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the new root is detached and gets no layout params from
    // a container; the caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPopupColorchangingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching even when parent is given, so the root only takes
    // parent's layout params; addView below attaches it when requested, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.settings_popup_colorchanging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPopupColorchangingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left by break as soon as one lookup returns null; because id is
    // assigned before each lookup, it then holds that child's ID, for example
    // R.id.color2SliderValue when the first three views exist but that one does not.
    missingId: {
      id = R.id.color1SeekBar;
      SeekBar color1SeekBar = ViewBindings.findChildViewById(rootView, id);
      if (color1SeekBar == null) {
        break missingId;
      }

      id = R.id.color1SliderValue;
      TextView color1SliderValue = ViewBindings.findChildViewById(rootView, id);
      if (color1SliderValue == null) {
        break missingId;
      }

      id = R.id.color2SeekBar;
      SeekBar color2SeekBar = ViewBindings.findChildViewById(rootView, id);
      if (color2SeekBar == null) {
        break missingId;
      }

      id = R.id.color2SliderValue;
      TextView color2SliderValue = ViewBindings.findChildViewById(rootView, id);
      if (color2SliderValue == null) {
        break missingId;
      }

      id = R.id.color3SeekBar;
      SeekBar color3SeekBar = ViewBindings.findChildViewById(rootView, id);
      if (color3SeekBar == null) {
        break missingId;
      }

      id = R.id.color3SliderValue;
      TextView color3SliderValue = ViewBindings.findChildViewById(rootView, id);
      if (color3SliderValue == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new SettingsPopupColorchangingBinding((ConstraintLayout) rootView, color1SeekBar,
          color1SliderValue, color2SeekBar, color2SliderValue, color3SeekBar, color3SliderValue,
          textView1, textView5, textView7);
    }
    // Only reached through a break; getResourceName turns the integer ID into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
