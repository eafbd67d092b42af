/*
 * Robolectric checks of data binding. They check that every listed layout inflates to a binding,
 * and that the landscape configuration gets its own binding classes. They also check how
 * DataBinderMapperImpl handles a view with no tag, a tag for another layout, and a layout it
 * doesn't know. Binding classes are compared by their simple names as plain strings, so renaming a
 * layout or its land variant breaks these tests.
 */
package com.seldefen.mexicoradios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.seldefen.mexicoradios.databinding.TrackBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    private String bindingName(int layout) {
        // Inflates without a parent and keeps only the simple class name, which shows the binding
        // chosen for the current configuration.
        return DataBindingUtil.inflate(inflater, layout, null, false).getClass().getSimpleName();
    }

    @Test
    public void inflateGivesEachMappedLayoutItsBinding() {
        for (int layout : new int[]{R.layout.activity_main, R.layout.fragment_audio_player, R.layout.fragment_audio_player_simple, R.layout.fragment_banner, R.layout.fragment_radio_details_no_track, R.layout.fragment_radios_all, R.layout.fragment_radios_base, R.layout.fragment_radios_favorites, R.layout.fragment_recent, R.layout.fragment_settings, R.layout.fragment_splash, R.layout.layout_bannerplaceholder}) {
            // Checks only that a binding comes back, not which class it is.
            assertNotNull(DataBindingUtil.inflate(inflater, layout, null, false));
        }
        // The details layout's binding has to be assignable to TrackBinding, or this line throws
        // ClassCastException.
        TrackBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_details, null, false);
        assertEquals("FragmentRadioDetailsBinding", binding.getClass().getSimpleName());
        // assertSame, not equals, so the field must hold the very view object found in the
        // inflated tree.
        assertSame(binding.getRoot().findViewById(R.id.tvTrackYear), binding.tvTrackYear);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGivesTheLandBindings() {
        // Under "land", these layouts must resolve to their landscape binding classes.
        assertEquals("ActivityMainLandBinding", bindingName(R.layout.activity_main));
        assertEquals("FragmentRadioDetailsLandBinding", bindingName(R.layout.fragment_radio_details));
        assertEquals("FragmentRadioDetailsNoTrackLandBinding", bindingName(R.layout.fragment_radio_details_no_track));
    }

    @Test
    public void mapperRejectsUntaggedOrWronglyTaggedViewsAndLeavesUnknownLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(inflater.getContext());
        // A view without a tag must fail with exactly this message, so the test also fixes the
        // wording.
        assertEquals("view must have a tag", assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.fragment_splash)).getMessage());
        view.setTag("layout/fragment_recent_0");
        // The tag names fragment_recent while the layout asked for is fragment_splash, so this
        // mismatch must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.fragment_splash));
        // For radio_pane, a layout the mapper doesn't handle, it returns null instead of throwing,
        // even though the view has a tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.radio_pane));
    }
}
