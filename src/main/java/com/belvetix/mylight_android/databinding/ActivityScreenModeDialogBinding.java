/*
 * Binds the activity_screen_mode_dialog layout, whose root is a GridLayout rather than a
 * ConstraintLayout, to seven Button fields for the mode choices and the mode switch. inflate turns
 * the layout into views, and bind looks up each button by id, returning a binding only when all
 * seven exist. getRoot returns the grid itself.
 */
package com.belvetix.mylight_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetix.mylight_android.R;

public final class ActivityScreenModeDialogBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final Button appPreferencesColorModeButton;

  @NonNull
  public final Button appPreferencesColorchangingModeButton;

  @NonNull
  public final Button appPreferencesGraffitiModeButton;

  @NonNull
  public final Button appPreferencesModeSwitchButton;

  @NonNull
  public final Button appPreferencesSimpleModeButton;

  @NonNull
  public final Button appPreferencesSosModeButton;

  @NonNull
  public final Button appPreferencesStrobeModeButton;

  /**
   * Private so that a binding exists only after bind has found all seven buttons.
   */
  private ActivityScreenModeDialogBinding(@NonNull GridLayout rootView,
      @NonNull Button appPreferencesColorModeButton,
      @NonNull Button appPreferencesColorchangingModeButton,
      @NonNull Button appPreferencesGraffitiModeButton,
      @NonNull Button appPreferencesModeSwitchButton,
      @NonNull Button appPreferencesSimpleModeButton,
      @NonNull Button appPreferencesSosModeButton,
      @NonNull Button appPreferencesStrobeModeButton) {
    this.rootView = rootView;
    this.appPreferencesColorModeButton = appPreferencesColorModeButton;
    this.appPreferencesColorchangingModeButton = appPreferencesColorchangingModeButton;
    this.appPreferencesGraffitiModeButton = appPreferencesGraffitiModeButton;
    this.appPreferencesModeSwitchButton = appPreferencesModeSwitchButton;
    this.appPreferencesSimpleModeButton = appPreferencesSimpleModeButton;
    this.appPreferencesSosModeButton = appPreferencesSosModeButton;
    this.appPreferencesStrobeModeButton = appPreferencesStrobeModeButton;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the grid comes back unattached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachment follows separately, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_screen_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw after this block, carrying the id of the first
    // missing button; buttons after that one in the sequence are not checked.
    missingId: {
      // The resource ids contain an underscore while the fields use camel case, so
      // appPreferences_colorModeButton fills appPreferencesColorModeButton; a search by field name
      // will not find the id.
      id = R.id.appPreferences_colorModeButton;
      Button appPreferencesColorModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesColorModeButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_colorchangingModeButton;
      Button appPreferencesColorchangingModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesColorchangingModeButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_graffitiModeButton;
      Button appPreferencesGraffitiModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesGraffitiModeButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_modeSwitchButton;
      Button appPreferencesModeSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesModeSwitchButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_simpleModeButton;
      Button appPreferencesSimpleModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesSimpleModeButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_sosModeButton;
      Button appPreferencesSosModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesSosModeButton == null) {
        break missingId;
      }

      id = R.id.appPreferences_strobeModeButton;
      Button appPreferencesStrobeModeButton = ViewBindings.findChildViewById(rootView, id);
      if (appPreferencesStrobeModeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a GridLayout.
      return new ActivityScreenModeDialogBinding((GridLayout) rootView,
          appPreferencesColorModeButton, appPreferencesColorchangingModeButton,
          appPreferencesGraffitiModeButton, appPreferencesModeSwitchButton,
          appPreferencesSimpleModeButton, appPreferencesSosModeButton,
          appPreferencesStrobeModeButton);
    }
    // Converts the failed id to a name such as
    // com.belvetix.mylight_android:id/appPreferences_strobeModeButton for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
