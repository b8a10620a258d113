/*
 * Drives the launched activity the way a user would: each test builds and sets up the activity,
 * plays the DisplaySurface stub for a while so the panel's render loop draws, presses buttons by
 * the word they show (through Start), then checks the label text or compares snapshots of the
 * panel. Movement is proven by comparing bitmaps taken before and after some running time.
 * Teardown pauses, stops and destroys the activity, and the stop makes the stub call
 * surfaceDestroyed.
 */
package com.CylaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, through its launcher activity, its buttons and its labels. */
@RunWith(RobolectricTestRunner.class)
public class SolarSystemActivityTest {

    private ActivityController<SolarSystemActivity> app;
    private SolarSystemActivity activity;

    @Before
    public void launch() {
        app = Robolectric.buildActivity(SolarSystemActivity.class).setup();
        activity = app.get();
        // The stub creates the surface only at the first frame after the activity is shown, so a
        // second of running lets the render loop start and fill the labels before any check.
        run(1000);
    }

    @After
    public void leave() {
        // Closing every activity keeps render threads from one test out of the thread count taken
        // in the next.
        app.pause().stop().destroy();
    }

    private void run(long millis) {
        DisplaySurface.show(activity, millis);
    }

    private void press(String word, int times) {
        for (int i = 0; i < times; i++) Start.press(activity, word);
        // A single wait follows the whole batch of presses, not each press, so the labels show
        // only the final state.
        run(300);
    }

    private String label(int id) {
        return Start.text(activity, id);
    }

    private Bitmap panel() {
        return Start.snapshot(activity.findViewById(R.id.panel));
    }

    @Test
    public void launchFillsLabelsAndMovesPlanets() {
        assertEquals("0 AD", label(R.id.yearLbl));
        assertEquals("IN EARTH YEARS", label(R.id.planetLbl));
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).matches("1 Earth orbit every \\d+ seconds"));
        assertEquals("Normal mode", label(R.id.modesLbl));
        Bitmap before = panel();
        run(500);
        // Half a second of drawing must change some pixel, or the planets are not moving.
        assertFalse(before.sameAs(panel()));
    }

    @Test
    public void fasterAndSlowerReverseThroughZero() {
        press("Faster", 3);
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).matches("\\d+ Earth orbits per second"));
        press("Slower", 3);
        // The fifth press finds Mercury's speed near zero and turns time backward.
        press("Slower", 5);
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).startsWith("-1 Earth orbit every "));
        press("Faster", 2);
        // Two Faster presses from the reversed speed cross zero again, back to forward time.
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).startsWith("1 Earth orbit every "));
    }

    @Test
    public void speedLabelTellsMinutesAndHours() {
        press("Slower", 3);
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).matches("1 Earth orbit every \\d+ minutes"));
        press("Planet", 5);
        // Five Planet presses from Earth reach Neptune; at the same speed its longer orbit is told
        // in hours.
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).matches("1 Neptune orbit every \\d+ hours"));
    }

    @Test
    public void playPauseStopsAndRestartsPlanets() {
        press("Play/Pause", 1);
        Bitmap paused = panel();
        run(500);
        // While paused, half a second of running must leave every pixel unchanged.
        assertTrue(paused.sameAs(panel()));
        press("Play/Pause", 1);
        assertFalse(paused.sameAs(panel()));
    }

    @Test
    public void orbitsHidesTheRings() {
        // Neptune's ring crosses the sun's row at the right edge; Neptune itself is far from there.
        assertEquals(Color.rgb(0, 178, 238), panel().getPixel(680, 360));
        press("Orbits", 1);
        assertNotEquals(Color.rgb(0, 178, 238), panel().getPixel(680, 360));
    }

    @Test
    public void modeCyclesThroughTheFourModes() {
        String[] modes = {"Geocentric mode", "Monochrome mode", "To scale mode", "Normal mode"};
        for (String mode : modes) {
            press("Mode", 1);
            // Each press moves to the next mode, and the fourth press returns to Normal.
            assertEquals(mode, label(R.id.modesLbl));
        }
    }

    @Test
    public void planetChangesTheLabelsAndSkipsTheSun() {
        press("Planet", 1);
        assertEquals("IN MARS YEARS", label(R.id.planetLbl));
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).contains(" Mars orbit"));
        // Six presses in all from Earth reach Mercury without the label ever naming the sun.
        press("Planet", 5);
        assertEquals("IN MERCURY YEARS", label(R.id.planetLbl));
    }

    @Test
    public void todayRevivesADeadSystem() {
        // Speeding up this far and running two seconds takes the system to its end, which the
        // speed label reports.
        press("Faster", 23);
        run(2000);
        assertEquals(activity.getString(R.string.ss_end), label(R.id.speedLbl));
        press("Today", 1);
        assertEquals("0 AD", label(R.id.yearLbl));
        assertTrue(label(R.id.speedLbl), label(R.id.speedLbl).matches("1 Earth orbit every \\d+ seconds"));
    }

    @Test
    public void goingBackBeforeTheBirthShowsBC() {
        // Slowing through zero and then far into reverse takes the year past the system's birth.
        press("Slower", 30);
        run(2000);
        assertEquals(activity.getString(R.string.ss_start), label(R.id.speedLbl));
        assertTrue(label(R.id.yearLbl), label(R.id.yearLbl).endsWith(" BC"));
    }

    @Test
    public void leavingStopsTheRenderLoopAndReturningStartsOne() {
        app.pause().stop();
        // After the stop, the stub has called surfaceDestroyed, and no live render thread may
        // remain.
        assertEquals(0, renderLoops());
        app.restart().resume();
        run(500);
        // Exactly one thread is expected, so returning must not leave an old loop running beside
        // the new one.
        assertEquals(1, renderLoops());
    }

    private static long renderLoops() {
        // Counts the live threads in the process that are PanelThread instances.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof PanelThread).count();
    }
}
