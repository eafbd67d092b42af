/*
 * Maps an inflated layout's resource id and root view to the binding object for that layout under
 * the AndroidX data binding library. A static table, filled once when the class loads and only
 * read afterwards, turns each app layout id into a local code from 1 to 13. The single-view
 * getDataBinder looks up that code, reads the root view's tag, and builds the binding class whose
 * expected tag string matches, choosing between portrait and landscape variants where both exist.
 * Layout ids not in the table yield null, and collectDependencies hands back the library's base
 * adapters mapper as a further mapper.
 */
package com.seldefen.mexicoradios;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldefen.mexicoradios.databinding.ActivityMainBinding;
import com.seldefen.mexicoradios.databinding.ActivityMainLandBinding;
import com.seldefen.mexicoradios.databinding.FragmentAudioPlayerBinding;
import com.seldefen.mexicoradios.databinding.FragmentAudioPlayerSimpleBinding;
import com.seldefen.mexicoradios.databinding.FragmentBannerBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadioDetailsBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadioDetailsLandBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadioDetailsNoTrackBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadioDetailsNoTrackLandBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadiosAllBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadiosBaseBinding;
import com.seldefen.mexicoradios.databinding.FragmentRadiosFavoritesBinding;
import com.seldefen.mexicoradios.databinding.FragmentRecentBinding;
import com.seldefen.mexicoradios.databinding.FragmentSettingsBinding;
import com.seldefen.mexicoradios.databinding.FragmentSplashBinding;
import com.seldefen.mexicoradios.databinding.LayoutBannerPlaceholderBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "layout not handled here"; each code must stay unique and match a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTAUDIOPLAYER = 2;

  private static final int LAYOUT_FRAGMENTAUDIOPLAYERSIMPLE = 3;

  private static final int LAYOUT_FRAGMENTBANNER = 4;

  private static final int LAYOUT_FRAGMENTRADIODETAILS = 5;

  private static final int LAYOUT_FRAGMENTRADIODETAILSNOTRACK = 6;

  private static final int LAYOUT_FRAGMENTRADIOSALL = 7;

  private static final int LAYOUT_FRAGMENTRADIOSBASE = 8;

  private static final int LAYOUT_FRAGMENTRADIOSFAVORITES = 9;

  private static final int LAYOUT_FRAGMENTRECENT = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTSPLASH = 12;

  private static final int LAYOUT_LAYOUTBANNERPLACEHOLDER = 13;

  /**
   * Capacity 13 matches the number of put calls below; adding a layout means adding a constant, a
   * put here and a switch case together.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are the app's R.layout ids and values are the local codes, e.g.
    // R.layout.fragment_banner maps to 4, which selects the LAYOUT_FRAGMENTBANNER case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_player, LAYOUT_FRAGMENTAUDIOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_player_simple, LAYOUT_FRAGMENTAUDIOPLAYERSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_banner, LAYOUT_FRAGMENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio_details, LAYOUT_FRAGMENTRADIODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio_details_no_track, LAYOUT_FRAGMENTRADIODETAILSNOTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radios_all, LAYOUT_FRAGMENTRADIOSALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radios_base, LAYOUT_FRAGMENTRADIOSBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radios_favorites, LAYOUT_FRAGMENTRADIOSFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent, LAYOUT_FRAGMENTRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bannerplaceholder, LAYOUT_LAYOUTBANNERPLACEHOLDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly one dependency, the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table comes back as 0, which skips the whole block and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag read here is what tells apart layout variants that share one layout id, such as
      // the portrait and landscape activity_main.
      final Object tag = view.getTag();
      if(tag == null) {
        // A handled layout whose root view has no tag cannot be matched to a variant, so this
        // throws rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws IllegalArgumentException, so only
      // unknown layout ids reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Tag "layout/activity_main_0" gives ActivityMainBinding and
          // "layout-land/activity_main_0" gives ActivityMainLandBinding; equals is called on the
          // literal, so a non-String tag simply fails to match.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          if("layout-land/activity_main_0".equals(tag)) {
            return new ActivityMainLandBinding(component, view);
          }
          // The message includes the received tag so a mismatch between view and layout id can be
          // traced.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOPLAYER: {
          if("layout/fragment_audio_player_0".equals(tag)) {
            return new FragmentAudioPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOPLAYERSIMPLE: {
          if("layout/fragment_audio_player_simple_0".equals(tag)) {
            return new FragmentAudioPlayerSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_player_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBANNER: {
          if("layout/fragment_banner_0".equals(tag)) {
            return new FragmentBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIODETAILS: {
          // The landscape tag is tested first here, but the two strings differ, so the order of
          // the checks does not change which binding is built.
          if("layout-land/fragment_radio_details_0".equals(tag)) {
            return new FragmentRadioDetailsLandBinding(component, view);
          }
          if("layout/fragment_radio_details_0".equals(tag)) {
            return new FragmentRadioDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radio_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIODETAILSNOTRACK: {
          // Same pattern as radio details: "layout-land/..._0" builds the land binding,
          // "layout/..._0" the default one, and anything else throws.
          if("layout-land/fragment_radio_details_no_track_0".equals(tag)) {
            return new FragmentRadioDetailsNoTrackLandBinding(component, view);
          }
          if("layout/fragment_radio_details_no_track_0".equals(tag)) {
            return new FragmentRadioDetailsNoTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radio_details_no_track is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIOSALL: {
          if("layout/fragment_radios_all_0".equals(tag)) {
            return new FragmentRadiosAllBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radios_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIOSBASE: {
          if("layout/fragment_radios_base_0".equals(tag)) {
            return new FragmentRadiosBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radios_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIOSFAVORITES: {
          if("layout/fragment_radios_favorites_0".equals(tag)) {
            return new FragmentRadiosFavoritesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radios_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENT: {
          if("layout/fragment_recent_0".equals(tag)) {
            return new FragmentRecentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERPLACEHOLDER: {
          if("layout/layout_bannerplaceholder_0".equals(tag)) {
            return new LayoutBannerPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bannerplaceholder is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the thirteen in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method; 0 again means the layout is not handled
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout; a missing tag throws.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path in this method that does not throw returns null, whatever the layout id.
    return null;
  }
}
