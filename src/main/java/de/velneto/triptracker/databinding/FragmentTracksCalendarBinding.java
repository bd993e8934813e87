/*
 * Describes the binding for the tracks calendar layout: three views known at creation, plus a
 * TracksViewModel and a TracksCalendarFragment that subclasses set and that can be read back. The
 * static inflate and bind methods inflate or attach to fragment_tracks_calendar and return a
 * binding of this type.
 */
package de.velneto.triptracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.R;
import de.velneto.triptracker.ui.main.tracks.CalendarView;
import de.velneto.triptracker.ui.main.tracks.TracksCalendarFragment;
import de.velneto.triptracker.ui.main.tracks.TracksViewModel;

public abstract class FragmentTracksCalendarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView date;

  /**
   * Held here for the getter; the subclass's setModel assigns it and schedules the rebind.
   */
  @Bindable
  protected TracksViewModel mModel;

  @Bindable
  protected TracksCalendarFragment mFragment;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and is passed on to
   * ViewDataBinding unchanged.
   */
  protected FragmentTracksCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttons, CalendarView calendar, TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.calendar = calendar;
    this.date = date;
  }

  public abstract void setModel(@Nullable TracksViewModel model);

  @Nullable
  public TracksViewModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable TracksCalendarFragment fragment);

  @Nullable
  public TracksCalendarFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static FragmentTracksCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, cast to this type.
    return ViewDataBinding.<FragmentTracksCalendarBinding>inflateInternal(inflater, R.layout.fragment_tracks_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTracksCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTracksCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTracksCalendarBinding>inflateInternal(inflater, R.layout.fragment_tracks_calendar, null, false, component);
  }

  /**
   * Attaches to a view already inflated from fragment_tracks_calendar.
   */
  public static FragmentTracksCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTracksCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the returned binding is not of this type.
    return (FragmentTracksCalendarBinding)bind(component, view, R.layout.fragment_tracks_calendar);
  }
}
