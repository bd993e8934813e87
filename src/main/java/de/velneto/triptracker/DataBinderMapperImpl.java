/*
 * Turns layout resource ids and root-view tags into typed binding objects for the app's data-bound
 * layouts, and turns binding variable ids back into their names. A static SparseIntArray maps each
 * R.layout id to a local number from 1 to 50. getDataBinder switches on that number, checks the
 * root view's tag against the expected folder-and-layout string, and builds the matching
 * BindingImpl, picking a landscape class for four layouts when the tag names the layout-land
 * folder. getLayoutId goes the other way, from a tag string to an R.layout id through a 54-entry
 * HashMap, and convertBrIdToString reads a table of 27 variable names. The tables are filled in
 * static initializers and only read afterwards, and collectDependencies adds the base adapters
 * mapper so its ids are covered as well.
 */
package de.velneto.triptracker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.velneto.triptracker.databinding.ActivityDropboxSyncBindingImpl;
import de.velneto.triptracker.databinding.ActivityGoogleDriveSyncBindingImpl;
import de.velneto.triptracker.databinding.ActivityMainBindingImpl;
import de.velneto.triptracker.databinding.ActivityOffscreenMapBindingImpl;
import de.velneto.triptracker.databinding.ActivityOnboardingBindingImpl;
import de.velneto.triptracker.databinding.ActivityWebBindingImpl;
import de.velneto.triptracker.databinding.DialogCancelOkBindingImpl;
import de.velneto.triptracker.databinding.DialogColorPickerBindingImpl;
import de.velneto.triptracker.databinding.DialogColorPickerItemBindingImpl;
import de.velneto.triptracker.databinding.DialogColorPreviewBindingImpl;
import de.velneto.triptracker.databinding.DialogProgressBindingImpl;
import de.velneto.triptracker.databinding.ElementTitleValueUnitsBindingImpl;
import de.velneto.triptracker.databinding.ElementTitleValueUnitsHorizontalBindingImpl;
import de.velneto.triptracker.databinding.ElementTitleValueUnitsLargeBindingImpl;
import de.velneto.triptracker.databinding.ElementValueUnitsMapOverlayBindingImpl;
import de.velneto.triptracker.databinding.FragmentAboutBindingImpl;
import de.velneto.triptracker.databinding.FragmentCompassBindingImpl;
import de.velneto.triptracker.databinding.FragmentCompassBindingLandImpl;
import de.velneto.triptracker.databinding.FragmentDebugSettingsBindingImpl;
import de.velneto.triptracker.databinding.FragmentHomeBindingImpl;
import de.velneto.triptracker.databinding.FragmentHomeBindingLandImpl;
import de.velneto.triptracker.databinding.FragmentMapBindingImpl;
import de.velneto.triptracker.databinding.FragmentMapOfflineMapsBindingImpl;
import de.velneto.triptracker.databinding.FragmentMapOfflineMapsBrowserBindingImpl;
import de.velneto.triptracker.databinding.FragmentMapToolbarContentBindingImpl;
import de.velneto.triptracker.databinding.FragmentMapTypeSelectionBindingImpl;
import de.velneto.triptracker.databinding.FragmentMoreBindingImpl;
import de.velneto.triptracker.databinding.FragmentOnboardingBindingImpl;
import de.velneto.triptracker.databinding.FragmentOnboardingTermsConditionsBindingImpl;
import de.velneto.triptracker.databinding.FragmentOnboardingTrackConverterBindingImpl;
import de.velneto.triptracker.databinding.FragmentSensorsBindingImpl;
import de.velneto.triptracker.databinding.FragmentSettingsBindingImpl;
import de.velneto.triptracker.databinding.FragmentSettingsMapTypeSelectionBindingImpl;
import de.velneto.triptracker.databinding.FragmentSpeedAltitudeProfileBindingImpl;
import de.velneto.triptracker.databinding.FragmentSpeedAltitudeProfileBindingLandImpl;
import de.velneto.triptracker.databinding.FragmentTrackDetailsBindingImpl;
import de.velneto.triptracker.databinding.FragmentTrackDetailsMapBindingImpl;
import de.velneto.triptracker.databinding.FragmentTrackDetailsOverviewBindingImpl;
import de.velneto.triptracker.databinding.FragmentTrackDetailsOverviewBindingLandImpl;
import de.velneto.triptracker.databinding.FragmentTrackDetailsPaceBindingImpl;
import de.velneto.triptracker.databinding.FragmentTrackEditBindingImpl;
import de.velneto.triptracker.databinding.FragmentTracksBindingImpl;
import de.velneto.triptracker.databinding.FragmentTracksCalendarBindingImpl;
import de.velneto.triptracker.databinding.FragmentTracksListBindingImpl;
import de.velneto.triptracker.databinding.FragmentTracksSearchDialogBindingImpl;
import de.velneto.triptracker.databinding.FragmentWebBindingImpl;
import de.velneto.triptracker.databinding.MapStyleListItemBindingImpl;
import de.velneto.triptracker.databinding.MapTypePreferencePreviewBindingImpl;
import de.velneto.triptracker.databinding.OfflineMapsListItemBindingImpl;
import de.velneto.triptracker.databinding.TrackExportImageBindingImpl;
import de.velneto.triptracker.databinding.TrackExportKmzBindingImpl;
import de.velneto.triptracker.databinding.TrackExportVideoBindingImpl;
import de.velneto.triptracker.databinding.TrackListItemBindingImpl;
import de.velneto.triptracker.databinding.TrackPaceItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper. Every method answers from the static tables below, so an
 * instance holds no state of its own and all instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key
   * and getDataBinder reads 0 as a layout outside this table. These numbers are the switch labels
   * in getDataBinder, so they must stay unique and positive.
   */
  private static final int LAYOUT_ACTIVITYDROPBOXSYNC = 1;

  private static final int LAYOUT_ACTIVITYGOOGLEDRIVESYNC = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYOFFSCREENMAP = 4;

  private static final int LAYOUT_ACTIVITYONBOARDING = 5;

  private static final int LAYOUT_ACTIVITYWEB = 6;

  private static final int LAYOUT_DIALOGCANCELOK = 7;

  private static final int LAYOUT_DIALOGCOLORPICKER = 8;

  private static final int LAYOUT_DIALOGCOLORPICKERITEM = 9;

  private static final int LAYOUT_DIALOGCOLORPREVIEW = 10;

  private static final int LAYOUT_DIALOGPROGRESS = 11;

  private static final int LAYOUT_ELEMENTTITLEVALUEUNITS = 12;

  private static final int LAYOUT_ELEMENTTITLEVALUEUNITSHORIZONTAL = 13;

  private static final int LAYOUT_ELEMENTTITLEVALUEUNITSLARGE = 14;

  private static final int LAYOUT_ELEMENTVALUEUNITSMAPOVERLAY = 15;

  private static final int LAYOUT_FRAGMENTABOUT = 16;

  /**
   * LAYOUT_FRAGMENTCOMPASS stands for a layout with both a portrait and a landscape binding class,
   * as do LAYOUT_FRAGMENTHOME, LAYOUT_FRAGMENTSPEEDALTITUDEPROFILE and
   * LAYOUT_FRAGMENTTRACKDETAILSOVERVIEW. One local number covers both variants, and the view tag
   * chooses between them.
   */
  private static final int LAYOUT_FRAGMENTCOMPASS = 17;

  private static final int LAYOUT_FRAGMENTDEBUGSETTINGS = 18;

  private static final int LAYOUT_FRAGMENTHOME = 19;

  private static final int LAYOUT_FRAGMENTMAP = 20;

  private static final int LAYOUT_FRAGMENTMAPOFFLINEMAPS = 21;

  private static final int LAYOUT_FRAGMENTMAPOFFLINEMAPSBROWSER = 22;

  private static final int LAYOUT_FRAGMENTMAPTOOLBARCONTENT = 23;

  private static final int LAYOUT_FRAGMENTMAPTYPESELECTION = 24;

  private static final int LAYOUT_FRAGMENTMORE = 25;

  private static final int LAYOUT_FRAGMENTONBOARDING = 26;

  private static final int LAYOUT_FRAGMENTONBOARDINGTERMSCONDITIONS = 27;

  private static final int LAYOUT_FRAGMENTONBOARDINGTRACKCONVERTER = 28;

  private static final int LAYOUT_FRAGMENTSENSORS = 29;

  private static final int LAYOUT_FRAGMENTSETTINGS = 30;

  private static final int LAYOUT_FRAGMENTSETTINGSMAPTYPESELECTION = 31;

  private static final int LAYOUT_FRAGMENTSPEEDALTITUDEPROFILE = 32;

  private static final int LAYOUT_FRAGMENTTRACKDETAILS = 33;

  private static final int LAYOUT_FRAGMENTTRACKDETAILSMAP = 34;

  private static final int LAYOUT_FRAGMENTTRACKDETAILSOVERVIEW = 35;

  private static final int LAYOUT_FRAGMENTTRACKDETAILSPACE = 36;

  private static final int LAYOUT_FRAGMENTTRACKEDIT = 37;

  private static final int LAYOUT_FRAGMENTTRACKS = 38;

  private static final int LAYOUT_FRAGMENTTRACKSCALENDAR = 39;

  private static final int LAYOUT_FRAGMENTTRACKSLIST = 40;

  private static final int LAYOUT_FRAGMENTTRACKSSEARCHDIALOG = 41;

  private static final int LAYOUT_FRAGMENTWEB = 42;

  private static final int LAYOUT_MAPSTYLELISTITEM = 43;

  private static final int LAYOUT_MAPTYPEPREFERENCEPREVIEW = 44;

  private static final int LAYOUT_OFFLINEMAPSLISTITEM = 45;

  private static final int LAYOUT_TRACKEXPORTIMAGE = 46;

  private static final int LAYOUT_TRACKEXPORTKMZ = 47;

  private static final int LAYOUT_TRACKEXPORTVIDEO = 48;

  private static final int LAYOUT_TRACKLISTITEM = 49;

  /**
   * The highest local number, 50, equals the count of layouts and the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout takes a new constant, a put in the static block, a
   * switch case in getDataBinder and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_TRACKPACEITEM = 50;

  /**
   * Keyed by R.layout resource id, valued by the local number. Landscape variants share one
   * resource id with their portrait layout, so a single entry here serves both folders.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put pairs a resource id with its constant. If a put is missing, getDataBinder returns
    // null for that layout instead of throwing, because the lookup falls back to 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dropbox_sync, LAYOUT_ACTIVITYDROPBOXSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_google_drive_sync, LAYOUT_ACTIVITYGOOGLEDRIVESYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offscreen_map, LAYOUT_ACTIVITYOFFSCREENMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cancel_ok, LAYOUT_DIALOGCANCELOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_picker_item, LAYOUT_DIALOGCOLORPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_preview, LAYOUT_DIALOGCOLORPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_title_value_units, LAYOUT_ELEMENTTITLEVALUEUNITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_title_value_units_horizontal, LAYOUT_ELEMENTTITLEVALUEUNITSHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_title_value_units_large, LAYOUT_ELEMENTTITLEVALUEUNITSLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_value_units_map_overlay, LAYOUT_ELEMENTVALUEUNITSMAPOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_settings, LAYOUT_FRAGMENTDEBUGSETTINGS);
    // fragment_home also has a layout-land variant, yet it needs only this one entry, because both
    // variants share R.layout.fragment_home.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_offline_maps, LAYOUT_FRAGMENTMAPOFFLINEMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_offline_maps_browser, LAYOUT_FRAGMENTMAPOFFLINEMAPSBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_toolbar_content, LAYOUT_FRAGMENTMAPTOOLBARCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_type_selection, LAYOUT_FRAGMENTMAPTYPESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_terms_conditions, LAYOUT_FRAGMENTONBOARDINGTERMSCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_track_converter, LAYOUT_FRAGMENTONBOARDINGTRACKCONVERTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sensors, LAYOUT_FRAGMENTSENSORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_map_type_selection, LAYOUT_FRAGMENTSETTINGSMAPTYPESELECTION);
    // Like fragment_compass, the speed and altitude profile layout takes a single put here despite
    // its landscape variant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speed_altitude_profile, LAYOUT_FRAGMENTSPEEDALTITUDEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_details, LAYOUT_FRAGMENTTRACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_details_map, LAYOUT_FRAGMENTTRACKDETAILSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_details_overview, LAYOUT_FRAGMENTTRACKDETAILSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_details_pace, LAYOUT_FRAGMENTTRACKDETAILSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_edit, LAYOUT_FRAGMENTTRACKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks, LAYOUT_FRAGMENTTRACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks_calendar, LAYOUT_FRAGMENTTRACKSCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks_list, LAYOUT_FRAGMENTTRACKSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks_search_dialog, LAYOUT_FRAGMENTTRACKSSEARCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_style_list_item, LAYOUT_MAPSTYLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_type_preference_preview, LAYOUT_MAPTYPEPREFERENCEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_maps_list_item, LAYOUT_OFFLINEMAPSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_export_image, LAYOUT_TRACKEXPORTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_export_kmz, LAYOUT_TRACKEXPORTKMZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_export_video, LAYOUT_TRACKEXPORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_list_item, LAYOUT_TRACKLISTITEM);
    // After this block all 50 resource ids are registered, one for each local number. Any lookup
    // that misses returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_pace_item, LAYOUT_TRACKPACEITEM);
  }

  /**
   * Builds the typed binding for one inflated root view. The layout id selects the switch case,
   * and the view's tag (folder, layout name and a _0 suffix) confirms which variant was inflated.
   * Layouts missing from the table return null without their tag being read. Trace: layoutId
   * R.layout.fragment_home with tag "layout-land/fragment_home_0" looks up 19, enters
   * LAYOUT_FRAGMENTHOME and returns a FragmentHomeBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, so any layout id not registered in the
    // static block ends up as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids from this table reach the tag check. Any other id skips to the null return at the
    // end, so an untagged view of a foreign layout is not an error here.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. A non-String tag passes the null check and then simply
      // matches no case string.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to a variant, so this throws
      // rather than picking one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws IllegalArgumentException, so a known
      // layout never reaches the final null return.
      switch(localizedLayoutId) {
        // A single-variant case accepts only its portrait-folder tag. A view inflated from a
        // different layout but passed with this id falls through to the throw.
        case  LAYOUT_ACTIVITYDROPBOXSYNC: {
          // The literal sits on the left of equals, so the comparison never calls a method on the
          // tag. The match is exact, including the folder prefix and the trailing _0.
          if ("layout/activity_dropbox_sync_0".equals(tag)) {
            return new ActivityDropboxSyncBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between layout id and inflated
          // view shows in the exception, for example "Received: layout/fragment_map_0".
          throw new IllegalArgumentException("The tag for activity_dropbox_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGLEDRIVESYNC: {
          if ("layout/activity_google_drive_sync_0".equals(tag)) {
            return new ActivityGoogleDriveSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_google_drive_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFSCREENMAP: {
          if ("layout/activity_offscreen_map_0".equals(tag)) {
            return new ActivityOffscreenMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offscreen_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCANCELOK: {
          if ("layout/dialog_cancel_ok_0".equals(tag)) {
            return new DialogCancelOkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cancel_ok is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPICKER: {
          if ("layout/dialog_color_picker_0".equals(tag)) {
            return new DialogColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPICKERITEM: {
          if ("layout/dialog_color_picker_item_0".equals(tag)) {
            return new DialogColorPickerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_picker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPREVIEW: {
          if ("layout/dialog_color_preview_0".equals(tag)) {
            return new DialogColorPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTTITLEVALUEUNITS: {
          if ("layout/element_title_value_units_0".equals(tag)) {
            return new ElementTitleValueUnitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_title_value_units is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTTITLEVALUEUNITSHORIZONTAL: {
          if ("layout/element_title_value_units_horizontal_0".equals(tag)) {
            return new ElementTitleValueUnitsHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_title_value_units_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTTITLEVALUEUNITSLARGE: {
          if ("layout/element_title_value_units_large_0".equals(tag)) {
            return new ElementTitleValueUnitsLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_title_value_units_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTVALUEUNITSMAPOVERLAY: {
          if ("layout/element_value_units_map_overlay_0".equals(tag)) {
            return new ElementValueUnitsMapOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_value_units_map_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        // fragment_compass has two binding classes. Both XML files keep the same layout id and
        // differ only in the folder part of the tag.
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          // This landscape tag belongs to the same resource id as the portrait tag above, but it
          // yields FragmentCompassBindingLandImpl, a separate class from the portrait binding.
          if ("layout-land/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUGSETTINGS: {
          if ("layout/fragment_debug_settings_0".equals(tag)) {
            return new FragmentDebugSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_settings is invalid. Received: " + tag);
        }
        // Here the landscape tag is tested first. The two tags are distinct strings, so the order
        // of the checks does not change the result.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout-land/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingLandImpl(component, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPOFFLINEMAPS: {
          if ("layout/fragment_map_offline_maps_0".equals(tag)) {
            return new FragmentMapOfflineMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_offline_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPOFFLINEMAPSBROWSER: {
          if ("layout/fragment_map_offline_maps_browser_0".equals(tag)) {
            return new FragmentMapOfflineMapsBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_offline_maps_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPTOOLBARCONTENT: {
          if ("layout/fragment_map_toolbar_content_0".equals(tag)) {
            return new FragmentMapToolbarContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_toolbar_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPTYPESELECTION: {
          if ("layout/fragment_map_type_selection_0".equals(tag)) {
            return new FragmentMapTypeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_type_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGTERMSCONDITIONS: {
          if ("layout/fragment_onboarding_terms_conditions_0".equals(tag)) {
            return new FragmentOnboardingTermsConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_terms_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGTRACKCONVERTER: {
          if ("layout/fragment_onboarding_track_converter_0".equals(tag)) {
            return new FragmentOnboardingTrackConverterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_track_converter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENSORS: {
          if ("layout/fragment_sensors_0".equals(tag)) {
            return new FragmentSensorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sensors is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSMAPTYPESELECTION: {
          if ("layout/fragment_settings_map_type_selection_0".equals(tag)) {
            return new FragmentSettingsMapTypeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_map_type_selection is invalid. Received: " + tag);
        }
        // The speed and altitude profile also has portrait and layout-land variants, dispatched
        // the same way as fragment_compass.
        case  LAYOUT_FRAGMENTSPEEDALTITUDEPROFILE: {
          if ("layout/fragment_speed_altitude_profile_0".equals(tag)) {
            return new FragmentSpeedAltitudeProfileBindingImpl(component, view);
          }
          if ("layout-land/fragment_speed_altitude_profile_0".equals(tag)) {
            return new FragmentSpeedAltitudeProfileBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speed_altitude_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKDETAILS: {
          if ("layout/fragment_track_details_0".equals(tag)) {
            return new FragmentTrackDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKDETAILSMAP: {
          if ("layout/fragment_track_details_map_0".equals(tag)) {
            return new FragmentTrackDetailsMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_details_map is invalid. Received: " + tag);
        }
        // The track details overview is the fourth layout with a landscape class. Each of the four
        // also appears twice in InnerLayoutIdLookup, once for each folder tag.
        case  LAYOUT_FRAGMENTTRACKDETAILSOVERVIEW: {
          if ("layout/fragment_track_details_overview_0".equals(tag)) {
            return new FragmentTrackDetailsOverviewBindingImpl(component, view);
          }
          if ("layout-land/fragment_track_details_overview_0".equals(tag)) {
            return new FragmentTrackDetailsOverviewBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_details_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKDETAILSPACE: {
          if ("layout/fragment_track_details_pace_0".equals(tag)) {
            return new FragmentTrackDetailsPaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_details_pace is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKEDIT: {
          if ("layout/fragment_track_edit_0".equals(tag)) {
            return new FragmentTrackEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKS: {
          if ("layout/fragment_tracks_0".equals(tag)) {
            return new FragmentTracksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKSCALENDAR: {
          if ("layout/fragment_tracks_calendar_0".equals(tag)) {
            return new FragmentTracksCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKSLIST: {
          if ("layout/fragment_tracks_list_0".equals(tag)) {
            return new FragmentTracksListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKSSEARCHDIALOG: {
          if ("layout/fragment_tracks_search_dialog_0".equals(tag)) {
            return new FragmentTracksSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks_search_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSTYLELISTITEM: {
          if ("layout/map_style_list_item_0".equals(tag)) {
            return new MapStyleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_style_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPTYPEPREFERENCEPREVIEW: {
          if ("layout/map_type_preference_preview_0".equals(tag)) {
            return new MapTypePreferencePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_type_preference_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEMAPSLISTITEM: {
          if ("layout/offline_maps_list_item_0".equals(tag)) {
            return new OfflineMapsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_maps_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKEXPORTIMAGE: {
          if ("layout/track_export_image_0".equals(tag)) {
            return new TrackExportImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_export_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKEXPORTKMZ: {
          if ("layout/track_export_kmz_0".equals(tag)) {
            return new TrackExportKmzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_export_kmz is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKEXPORTVIDEO: {
          if ("layout/track_export_video_0".equals(tag)) {
            return new TrackExportVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_export_video is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKLISTITEM: {
          if ("layout/track_list_item_0".equals(tag)) {
            return new TrackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKPACEITEM: {
          if ("layout/track_pace_item_0".equals(tag)) {
            return new TrackPaceItemBindingImpl(component, view);
          }
          // In the last case, any other tag ends at this throw. That includes
          // "layout-land/track_pace_item_0", because no landscape class exists for this layout.
          throw new IllegalArgumentException("The tag for track_pace_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not found in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for bindings that span several root views. It reads the tag from views[0] only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, with 0 meaning the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout the first view must still carry a tag, or this throws just as the
    // single-view overload does.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this table has a multi-root case, so both an unknown layout and a known layout
    // with a tagged first view end with null.
    return null;
  }

  /**
   * Reverses the tag check by mapping a root-view tag string to its R.layout id. It returns 0 when
   * the tag is null or not stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup. This is the same result a map miss gives below.
    if (tag == null) {
      return 0;
    }
    // "layout/fragment_home_0" and "layout-land/fragment_home_0" both give R.layout.fragment_home,
    // so this path drops the folder. getDataBinder later reads the folder again from the view's
    // own tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag such as
    // "layout/unknown_0" returns 0 instead of throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name from InnerBrLookup. Ids 0 to 26 are filled, and any
   * other id gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, id 20 gives "track" and id 0 gives "_all". The value is returned as found, with
    // no fallback name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on, in a fresh list on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is created on each call. It covers that library's layouts and
    // ids, not the entries in this class's tables.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the variable-name table in a nested class means it is built the first time
   * convertBrIdToString touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 27 equals the entries put below. They use indexes 0 to 26 with no gaps, and
     * the names after "_all" are in alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Index 0 is "_all", the id the data binding runtime uses to report a change to every
      // property of an observable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "buttonText");
      sKeys.put(3, "checked");
      sKeys.put(4, "formatter");
      sKeys.put(5, "fragment");
      sKeys.put(6, "isRecording");
      sKeys.put(7, "label");
      sKeys.put(8, "map");
      sKeys.put(9, "message");
      sKeys.put(10, "model");
      sKeys.put(11, "onCancelClick");
      sKeys.put(12, "onClick");
      sKeys.put(13, "onOkClick");
      sKeys.put(14, "pace");
      sKeys.put(15, "selected");
      sKeys.put(16, "showCancelButton");
      sKeys.put(17, "showOkButton");
      sKeys.put(18, "text");
      sKeys.put(19, "title");
      sKeys.put(20, "track");
      sKeys.put(21, "trackAnalyzer");
      sKeys.put(22, "units");
      sKeys.put(23, "value");
      sKeys.put(24, "valueTextSize");
      sKeys.put(25, "version");
      sKeys.put(26, "viewHolder");
    }
  }

  /**
   * Reverse table for getLayoutId. Like InnerBrLookup, it is built by nested-class initialization
   * on first use, here the first tag lookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 54 equals the 50 layouts plus one extra tag for each of the four layout-land
     * variants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      sKeys.put("layout/activity_dropbox_sync_0", R.layout.activity_dropbox_sync);
      sKeys.put("layout/activity_google_drive_sync_0", R.layout.activity_google_drive_sync);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_offscreen_map_0", R.layout.activity_offscreen_map);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_cancel_ok_0", R.layout.dialog_cancel_ok);
      sKeys.put("layout/dialog_color_picker_0", R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_color_picker_item_0", R.layout.dialog_color_picker_item);
      sKeys.put("layout/dialog_color_preview_0", R.layout.dialog_color_preview);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/element_title_value_units_0", R.layout.element_title_value_units);
      sKeys.put("layout/element_title_value_units_horizontal_0", R.layout.element_title_value_units_horizontal);
      sKeys.put("layout/element_title_value_units_large_0", R.layout.element_title_value_units_large);
      sKeys.put("layout/element_value_units_map_overlay_0", R.layout.element_value_units_map_overlay);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_compass_0", R.layout.fragment_compass);
      // This landscape tag maps to the same resource id as the portrait entry above it: the keys
      // differ, and the value repeats.
      sKeys.put("layout-land/fragment_compass_0", R.layout.fragment_compass);
      sKeys.put("layout/fragment_debug_settings_0", R.layout.fragment_debug_settings);
      // For fragment_home the land tag is stored before the portrait one. In a HashMap the
      // insertion order has no effect on lookups.
      sKeys.put("layout-land/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_map_offline_maps_0", R.layout.fragment_map_offline_maps);
      sKeys.put("layout/fragment_map_offline_maps_browser_0", R.layout.fragment_map_offline_maps_browser);
      sKeys.put("layout/fragment_map_toolbar_content_0", R.layout.fragment_map_toolbar_content);
      sKeys.put("layout/fragment_map_type_selection_0", R.layout.fragment_map_type_selection);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_onboarding_terms_conditions_0", R.layout.fragment_onboarding_terms_conditions);
      sKeys.put("layout/fragment_onboarding_track_converter_0", R.layout.fragment_onboarding_track_converter);
      sKeys.put("layout/fragment_sensors_0", R.layout.fragment_sensors);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_map_type_selection_0", R.layout.fragment_settings_map_type_selection);
      sKeys.put("layout/fragment_speed_altitude_profile_0", R.layout.fragment_speed_altitude_profile);
      sKeys.put("layout-land/fragment_speed_altitude_profile_0", R.layout.fragment_speed_altitude_profile);
      sKeys.put("layout/fragment_track_details_0", R.layout.fragment_track_details);
      sKeys.put("layout/fragment_track_details_map_0", R.layout.fragment_track_details_map);
      sKeys.put("layout/fragment_track_details_overview_0", R.layout.fragment_track_details_overview);
      sKeys.put("layout-land/fragment_track_details_overview_0", R.layout.fragment_track_details_overview);
      sKeys.put("layout/fragment_track_details_pace_0", R.layout.fragment_track_details_pace);
      sKeys.put("layout/fragment_track_edit_0", R.layout.fragment_track_edit);
      sKeys.put("layout/fragment_tracks_0", R.layout.fragment_tracks);
      sKeys.put("layout/fragment_tracks_calendar_0", R.layout.fragment_tracks_calendar);
      sKeys.put("layout/fragment_tracks_list_0", R.layout.fragment_tracks_list);
      sKeys.put("layout/fragment_tracks_search_dialog_0", R.layout.fragment_tracks_search_dialog);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/map_style_list_item_0", R.layout.map_style_list_item);
      sKeys.put("layout/map_type_preference_preview_0", R.layout.map_type_preference_preview);
      sKeys.put("layout/offline_maps_list_item_0", R.layout.offline_maps_list_item);
      sKeys.put("layout/track_export_image_0", R.layout.track_export_image);
      sKeys.put("layout/track_export_kmz_0", R.layout.track_export_kmz);
      sKeys.put("layout/track_export_video_0", R.layout.track_export_video);
      sKeys.put("layout/track_list_item_0", R.layout.track_list_item);
      // Every tag that a getDataBinder case accepts is a key in this table, so any tag that builds
      // a binding there can also be resolved by getLayoutId.
      sKeys.put("layout/track_pace_item_0", R.layout.track_pace_item);
    }
  }
}
