/*
 * Holds typed references to the nine named views of the activity_led layout plus its root
 * ConstraintLayout, so an activity can reach the power toggle, lock, face-switch and preferences
 * buttons, the app bar and the ad container without repeated lookups. Both inflate overloads build
 * the tree and pass it to bind. bind is the only caller of the private constructor, and it either
 * returns an instance with every view found or throws, so no field of a constructed binding is
 * null.
 */
package com.belvetix.mylight_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetix.mylight_android.R;

public final class ActivityLedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ConstraintLayout appBarView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageButton appPreferencesButton;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final ToggleButton mainPowerButton;

  @NonNull
  public final ImageView powerButtonOutline;

  @NonNull
  public final ConstraintLayout powerControlsView;

  @NonNull
  public final ImageButton switchFaceButton;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * as present.
   */
  private ActivityLedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ConstraintLayout appBarView,
      @NonNull TextView appName, @NonNull ImageButton appPreferencesButton,
      @NonNull ImageButton lockButton, @NonNull ToggleButton mainPowerButton,
      @NonNull ImageView powerButtonOutline, @NonNull ConstraintLayout powerControlsView,
      @NonNull ImageButton switchFaceButton) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appBarView = appBarView;
    this.appName = appName;
    this.appPreferencesButton = appPreferencesButton;
    this.lockButton = lockButton;
    this.mainPowerButton = mainPowerButton;
    this.powerButtonOutline = powerButtonOutline;
    this.powerControlsView = powerControlsView;
    this.switchFaceButton = switchFaceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the view is not attached here; when attachToParent
    // is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_led, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared throw below, with id still
    // holding the view that was missing. Lookups run in field order and stop at the first gap, so
    // if both lockButton and appName are absent, only appName is reported.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appBarView;
      ConstraintLayout appBarView = ViewBindings.findChildViewById(rootView, id);
      if (appBarView == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appPreferencesButton;
      ImageButton appPreferencesButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesButton == null) {
        break missingId;
      }

      id = R.id.lockButton;
      ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.mainPowerButton;
      ToggleButton mainPowerButton = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerButton == null) {
        break missingId;
      }

      id = R.id.powerButtonOutline;
      ImageView powerButtonOutline = ViewBindings.findChildViewById(rootView, id);
      if (powerButtonOutline == null) {
        break missingId;
      }

      id = R.id.powerControlsView;
      ConstraintLayout powerControlsView = ViewBindings.findChildViewById(rootView, id);
      if (powerControlsView == null) {
        break missingId;
      }

      id = R.id.switchFaceButton;
      ImageButton switchFaceButton = ViewBindings.findChildViewById(rootView, id);
      if (switchFaceButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityLedBinding((ConstraintLayout) rootView, adViewContainer, appBarView,
          appName, appPreferencesButton, lockButton, mainPowerButton, powerButtonOutline,
          powerControlsView, switchFaceButton);
    }
    // Turns the numeric id into its full resource name, for example
    // com.belvetix.mylight_android:id/appName when appName was the first view not found, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
