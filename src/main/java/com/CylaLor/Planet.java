/*
 * Models one body of the drawn solar system, the sun or one of eight planets, and derives its
 * colour, size, orbit radius and angle from its type and the canvas width. The first PrepFrame
 * pass that runs reads the canvas size and calls setup. Every running pass, that first one
 * included, places a planet on its circle around the given sun point. Render then draws the body
 * and, if asked, its orbit ring. Paused bodies stay put until goToToday allows one pass.
 */
package com.CylaLor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Planet {
    private static final String TAG = "Planet";

    /**
     * setup copies the matching value into op, and ResetPlanetSpeed turns it into 2π/op radians
     * per frame, so one orbit takes that many frames.
     */
    private double mercuryOP = 87.9691, venusOP = 224.701, earthOP = 365.256363004, marsOP = 686.971,
            jupiterOP = 4332.59, saturnOP = 10759.22, uranusOP = 30799.095, neptuneOP = 60190.03;

    /**
     * Start angles in degrees; setup converts them with π/180 and subtracts a quarter turn.
     */
    public double mercuryStart = 164.65, venusStart = 314.88, earthStart = 237.48, marsStart = 217.64, jupiterStart = 116.4, saturnStart = 230.25, uranusStart = 12.97, neptuneStart = 335.56;

    /**
     * The two largest need the L suffix because they exceed the int range; setup copies the
     * matching one into adfs.
     */
    private long mercuryADTS = 57000000, venusADTS = 108000000, earthADTS = 150000000, marsADTS = 228000000,
            jupiterADTS = 779000000, saturnADTS = 1430000000, uranusADTS = 2880000000L, neptuneADTS = 4500000000L;

    public String name; // uppercase
    public String titleName; // properly cased name
    public double x = 0, y = 0, speed = 0, radian = 0, op = 0, radius = 25, redGiantRadius = 25, sunRadius = 25, distance = 0, parentx = 0, parenty = 0;
    public long adfs = 0; // avg. distance from sun
    public int color = Color.YELLOW;
    public boolean paused = false, goToToday = false;

    public Paint planetPaint = new Paint(Paint.ANTI_ALIAS_FLAG), orbitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int type = SUN;
    /**
     * Plain mutable ints compared by setup; the orbit order comes from the setup branches, so
     * NEPTUNE (7) still gets the eighth orbit step and URANUS (8) the seventh.
     */
    public static int SUN = 0, MERCURY = 1, VENUS = 2, EARTH = 3, MARS = 4, JUPITER = 5, SATURN = 6, URANUS = 8, NEPTUNE = 7;

    public static String SunName = "Sun", MercuryName = "Mercury", VenusName = "Venus", EarthName = "Earth",
            MarsName = "Mars", JupiterName = "Jupiter", SaturnName = "Saturn", UranusName = "Uranus",
            NeptuneName = "Neptune";

    private int screenw = 0, screenh = 0; //physical screen size

    public Planet(int _type) {
        type = _type;
    }

    /**
     * Needs screenw set first, so PrepFrame calls it once it has read the canvas; screen height
     * plays no part in the layout.
     */
    public void setup(boolean ResetSpeed) {
        // Example: width 1080 gives halfWidth 540 and a step of 60, so Neptune orbits at 480 and the
        // sun's radius is 31.2.
        int halfWidth = screenw / 2;
        // one orbit step: a ninth of half the screen width (integer division)
        double orbitStep = halfWidth / 9;

        if (type == SUN) {
            name = SunName.toUpperCase();
            titleName = SunName;
            color = Color.YELLOW;

            radius = orbitStep * 0.52;

            sunRadius = radius;
            // The sun is centred horizontally and placed half a width down, so the system fills a
            // width-sized square at the top of the canvas.
            x = halfWidth;
            y = halfWidth;
        } else if (type == MERCURY) {
            name = MercuryName.toUpperCase();
            titleName = MercuryName;
            color = Color.rgb(155, 145, 130);
            radius = 0.150 * orbitStep;

            op = mercuryOP;
            // For example 164.65° gives about 2.874 − 1.571 = 1.303 radians.
            radian = mercuryStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep;
            adfs = mercuryADTS;
        } else if (type == VENUS) {
            name = VenusName.toUpperCase();
            titleName = VenusName;
            color = Color.rgb(250, 250, 185);
            radius = 0.310 * orbitStep;

            op = venusOP;
            radian = venusStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 2;
            adfs = venusADTS;
        } else if (type == EARTH) {
            name = EarthName.toUpperCase();
            titleName = EarthName;
            color = Color.rgb(124, 252, 0);
            radius = 0.330 * orbitStep;

            op = earthOP;
            radian = earthStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 3;
            adfs = earthADTS;
        } else if (type == MARS) {
            name = MarsName.toUpperCase();
            titleName = MarsName;
            color = Color.rgb(238, 64, 0);
            radius = 0.240 * orbitStep;

            op = marsOP;
            radian = marsStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 4;
            adfs = marsADTS;
        } else if (type == JUPITER) {
            name = JupiterName.toUpperCase();
            titleName = JupiterName;
            color = Color.rgb(213, 100, 72);
            radius = 0.43 * orbitStep;

            op = jupiterOP;
            radian = jupiterStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 5;
            adfs = jupiterADTS;
        } else if (type == SATURN) {
            name = SaturnName.toUpperCase();
            titleName = SaturnName;
            color = Color.rgb(244, 164, 96); // Sandy Brown
            radius = 0.380 * orbitStep;

            op = saturnOP;
            radian = saturnStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 6;
            adfs = saturnADTS;
        } else if (type == URANUS) {
            name = UranusName.toUpperCase();
            titleName = UranusName;
            color = Color.rgb(0, 205, 205);
            radius = 0.36 * orbitStep;

            op = uranusOP;
            radian = uranusStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 7;
            adfs = uranusADTS;
        } else if (type == NEPTUNE) {
            name = NeptuneName.toUpperCase();
            titleName = NeptuneName;
            color = Color.rgb(0, 178, 238); // Deep Sky Blue 2
            radius = 0.34 * orbitStep;

            op = neptuneOP;
            radian = neptuneStart * 0.0174532925 - Math.PI/2;

            distance = orbitStep * 8;
            adfs = neptuneADTS;
        }

        // Without a reset the current speed is kept, so running setup again does not undo a speed
        // set from outside.
        if (ResetSpeed) ResetPlanetSpeed();
        ChangeColor(color);
    }

    public void ResetPlanetSpeed() {
        // For Earth, 2π / 365.256 ≈ 0.0172 radians per frame.
        speed = 2.0 * Math.PI / op;
    }

    /**
     * Both paints get the same colour; the body is filled, the orbit a 4-pixel outline.
     */
    public void ChangeColor(int newcolor) {
        planetPaint.setColor(newcolor);
        planetPaint.setStyle(Paint.Style.FILL);

        orbitPaint.setColor(newcolor);
        orbitPaint.setStyle(Paint.Style.STROKE);
        orbitPaint.setStrokeWidth(4);
    }

    public void PrepFrame (Canvas c, double sunX, double sunY) { // use c to determine Size of Physical Screen

        if (!paused || goToToday) {
            if (screenh == 0 && screenw == 0) { // means we need to run the setup --> Coordinates Non-Initialized
                screenh = c.getHeight();
                screenw = c.getWidth();

                setup(true);
                // The orbit centre is captured only at setup, so later changes to sunX or sunY
                // move planets but not their drawn rings.
                parentx = sunX;
                parenty = sunY;
            }

            // While going to today's date the position is recomputed without advancing the orbit.
            if (type != SUN) {
                if (!goToToday)
                radian += speed;

                // Angle 0 is straight above the sun and growing angles turn counter-clockwise on
                // screen; a start angle of 0° gives radian −π/2, which lands the planet directly
                // to the sun's right.
                x = sunX - (Math.sin(radian) * distance);
                y = sunY - (Math.cos(radian) * distance);
            }

            goToToday = false; //done
        }

    }

    /**
     * Any gamestate other than 0 draws at most the orbit rings; the sun's distance is 0, so its
     * ring has zero radius.
     */
    public void Render(Canvas c, int gamestate, boolean orbits, Planet sun) {
        // The planet itself is only drawn in state 0
        if (gamestate == 0) {
            c.drawCircle((float) x, (float) y, (float) radius, planetPaint);
        }

        // If we are going to draw the orbits.
        if (orbits)
            c.drawCircle((float) parentx, (float) parenty, (float) distance, orbitPaint);

    }
}
