/*
 * Fixes one int id for each bindable name, the ids that bindings and observables use to say which
 * variable or property changed. The ids rise from 0 to 26, and after _all they follow the names in
 * alphabetical order.
 */
package de.velneto.triptracker;

public class BR {
  /**
   * Zero stands for every property at once, so a change reported with this id refreshes all bound
   * values.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int buttonText = 2;

  public static final int checked = 3;

  public static final int formatter = 4;

  public static final int fragment = 5;

  public static final int isRecording = 6;

  public static final int label = 7;

  public static final int map = 8;

  public static final int message = 9;

  public static final int model = 10;

  public static final int onCancelClick = 11;

  public static final int onClick = 12;

  public static final int onOkClick = 13;

  public static final int pace = 14;

  public static final int selected = 15;

  public static final int showCancelButton = 16;

  public static final int showOkButton = 17;

  public static final int text = 18;

  public static final int title = 19;

  public static final int track = 20;

  public static final int trackAnalyzer = 21;

  public static final int units = 22;

  public static final int value = 23;

  public static final int valueTextSize = 24;

  public static final int version = 25;

  public static final int viewHolder = 26;
}
