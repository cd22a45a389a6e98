/*
 * Binds the settings_popup_strobe layout: speedSeekBar, its value TextView speedSliderValue, and
 * textView3 and textView6. inflate builds the layout and passes its root to bind, which finds the
 * four children by ID and either wraps them with the root in a new binding or throws naming the
 * first one it could not find.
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

public final class SettingsPopupStrobeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView speedSliderValue;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  private SettingsPopupStrobeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar speedSeekBar, @NonNull TextView speedSliderValue,
      @NonNull TextView textView3, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.speedSeekBar = speedSeekBar;
    this.speedSliderValue = speedSliderValue;
    this.textView3 = textView3;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPopupStrobeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPopupStrobeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, using parent only for layout params; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.settings_popup_strobe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPopupStrobeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and id is set before each one, so if speedSeekBar exists but
    // speedSliderValue does not, the break leaves id at R.id.speedSliderValue and textView3 and
    // textView6 are never looked up.
    missingId: {
      id = R.id.speedSeekBar;
      SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.speedSliderValue;
      TextView speedSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (speedSliderValue == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new SettingsPopupStrobeBinding((ConstraintLayout) rootView, speedSeekBar,
          speedSliderValue, textView3, textView6);
    }
    // Converts the ID recorded at the break into its resource name so the NullPointerException
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
