/*
 * Gives typed access to the eleven named views of the activity_screen layout and its root
 * ConstraintLayout: the app bar, a bar with four colour buttons, the mode settings and mode switch
 * buttons, a power Switch, the face-switch button and a plain View. Calls flow from inflate to
 * bind, which looks up each view in a fixed order. bind either builds the binding with all eleven
 * views or throws an exception naming the first one that is absent.
 */
package com.belvetix.mylight_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetix.mylight_android.R;

public final class ActivityScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBarView;

  @NonNull
  public final ConstraintLayout graffitiButtonBar;

  @NonNull
  public final Button graffitiButtonBlue;

  @NonNull
  public final Button graffitiButtonGreen;

  @NonNull
  public final Button graffitiButtonRed;

  @NonNull
  public final Button graffitiButtonWhite;

  @NonNull
  public final ImageButton modeSettingsButton;

  @NonNull
  public final ImageButton modeSwitchButton;

  @NonNull
  public final Switch powerSwitch;

  @NonNull
  public final ImageButton switchFaceButton;

  @NonNull
  public final View touchInteractionView;

  /**
   * Private, so that only bind creates instances, after it has found every view.
   */
  private ActivityScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarView, @NonNull ConstraintLayout graffitiButtonBar,
      @NonNull Button graffitiButtonBlue, @NonNull Button graffitiButtonGreen,
      @NonNull Button graffitiButtonRed, @NonNull Button graffitiButtonWhite,
      @NonNull ImageButton modeSettingsButton, @NonNull ImageButton modeSwitchButton,
      @NonNull Switch powerSwitch, @NonNull ImageButton switchFaceButton,
      @NonNull View touchInteractionView) {
    this.rootView = rootView;
    this.appBarView = appBarView;
    this.graffitiButtonBar = graffitiButtonBar;
    this.graffitiButtonBlue = graffitiButtonBlue;
    this.graffitiButtonGreen = graffitiButtonGreen;
    this.graffitiButtonRed = graffitiButtonRed;
    this.graffitiButtonWhite = graffitiButtonWhite;
    this.modeSettingsButton = modeSettingsButton;
    this.modeSwitchButton = modeSwitchButton;
    this.powerSwitch = powerSwitch;
    this.switchFaceButton = switchFaceButton;
    this.touchInteractionView = touchInteractionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout parameters; if
    // attachToParent is true, parent has to be non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any step skips the return and lands on the throw, with id left at the failed
    // lookup. For example, if graffitiButtonRed is missing, id holds R.id.graffitiButtonRed, and
    // graffitiButtonWhite and the later views are never searched.
    missingId: {
      id = R.id.appBarView;
      ConstraintLayout appBarView = ViewBindings.findChildViewById(rootView, id);
      if (appBarView == null) {
        break missingId;
      }

      id = R.id.graffitiButtonBar;
      ConstraintLayout graffitiButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (graffitiButtonBar == null) {
        break missingId;
      }

      id = R.id.graffitiButtonBlue;
      Button graffitiButtonBlue = ViewBindings.findChildViewById(rootView, id);
      if (graffitiButtonBlue == null) {
        break missingId;
      }

      id = R.id.graffitiButtonGreen;
      Button graffitiButtonGreen = ViewBindings.findChildViewById(rootView, id);
      if (graffitiButtonGreen == null) {
        break missingId;
      }

      id = R.id.graffitiButtonRed;
      Button graffitiButtonRed = ViewBindings.findChildViewById(rootView, id);
      if (graffitiButtonRed == null) {
        break missingId;
      }

      id = R.id.graffitiButtonWhite;
      Button graffitiButtonWhite = ViewBindings.findChildViewById(rootView, id);
      if (graffitiButtonWhite == null) {
        break missingId;
      }

      id = R.id.modeSettingsButton;
      ImageButton modeSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingsButton == null) {
        break missingId;
      }

      id = R.id.modeSwitchButton;
      ImageButton modeSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitchButton == null) {
        break missingId;
      }

      id = R.id.powerSwitch;
      Switch powerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerSwitch == null) {
        break missingId;
      }

      id = R.id.switchFaceButton;
      ImageButton switchFaceButton = ViewBindings.findChildViewById(rootView, id);
      if (switchFaceButton == null) {
        break missingId;
      }

      id = R.id.touchInteractionView;
      // Because the target type is plain View, this lookup accepts whatever widget carries the id,
      // while the typed lookups above fail with ClassCastException on a mismatched widget.
      View touchInteractionView = ViewBindings.findChildViewById(rootView, id);
      if (touchInteractionView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityScreenBinding((ConstraintLayout) rootView, appBarView, graffitiButtonBar,
          graffitiButtonBlue, graffitiButtonGreen, graffitiButtonRed, graffitiButtonWhite,
          modeSettingsButton, modeSwitchButton, powerSwitch, switchFaceButton, touchInteractionView
          );
    }
    // getResourceName gives a readable name such as
    // com.belvetix.mylight_android:id/graffitiButtonRed, which then forms the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
