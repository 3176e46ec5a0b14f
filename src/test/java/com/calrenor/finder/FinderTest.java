/*
 * Robolectric tests that press and lift MainActivity's finger view with synthetic touch events and
 * step the main looper by hand. They check the idle screen, what a held press starts, and that
 * only a press held past the delay opens Result.
 */
package com.calrenor.finder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FinderTest {

    MainActivity launch() {
        // Gives every media source a 3000 ms duration and no preparation delay, so the shadow
        // player can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return Robolectric.setupActivity(MainActivity.class);
    }

    MainActivity pressFinger() {
        MainActivity activity = launch();
        // A down event at time zero starts the scan, which the two asserts below confirm before
        // any test continues.
        activity.finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(activity.animation, activity.stick.getAnimation());
        assertTrue(activity.mp.isPlaying());
        return activity;
    }

    @Test
    public void opensOnTheIdleScanner() {
        MainActivity activity = launch();
        assertEquals(View.INVISIBLE, activity.stick.getVisibility());
        assertEquals(activity.getString(R.string.initial_message), activity.tv.getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(((LinearLayout) activity.findViewById(R.id.ad_ly)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void holdingThroughTheScanOpensResult() {
        MainActivity activity = pressFinger();
        // idle runs only tasks already due and does not move the clock, so the scan's immediate
        // effects show but the delayed launch does not.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.scanning), activity.tv.getText().toString());
        assertEquals(300, shadowOf(activity.vibrate).getMilliseconds());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the clock four seconds is enough for the delayed launch to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Result.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liftingEarlyStopsTheScan() {
        MainActivity activity = pressFinger();
        // Running a single queued task leaves the scan mid-way when the finger lifts.
        shadowOf(Looper.getMainLooper()).runOneTask();
        activity.finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNull(activity.stick.getAnimation());
        assertFalse(activity.mp.isPlaying());
        assertEquals(activity.getString(R.string.initial_message), activity.tv.getText().toString());

        // Ten seconds with no started activity shows the lift cancelled the pending launch, and a
        // position of zero shows the player was rewound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, activity.mp.getCurrentPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recreatingDuringTheDelayOpensNothing() {
        MainActivity activity = pressFinger();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating while the launch is pending must leave nothing to start Result.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resultShowsOneOfTheResults() {
        Result result = Robolectric.setupActivity(Result.class);
        // The text is chosen at random, so the test checks membership in the array rather than one
        // exact value.
        assertTrue(Arrays.asList(result.getResources().getStringArray(R.array.results))
                .contains(result.result.getText().toString()));
    }
}
