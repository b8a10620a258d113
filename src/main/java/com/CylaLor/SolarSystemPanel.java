package com.CylaLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SolarSystemPanel extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String TAG = "SolarSystemPanel";
	
	private int currentPlanetInd = 3;
	private int speedMult = 3;
	private Path.Direction direction = Path.Direction.CCW;
	private boolean beforeSystemBirth = false, afterSystemDeath = false;
	private boolean paused = false;
	private ArrayList<Planet> planets;
	public PanelThread _thread;
	
	public static final int regularMod = 0, geocentric = 1, monochromeMod = 2, toScaleMod = 3;
	private long frameCnt = 0;
	private int currentDisplayMode = regularMod;
	
	public boolean displayOrbits = true;
	
	public TextView yearLbl, planetLbl, speedLbl, modesLbl;
	
	private long currentTime, oldTime, totalElapsedNanos, fps;
	
	private Path.Direction oldDirection;
	
	public SolarSystemPanel(Context context) {
		super(context);
		setup();
	}
	
	public SolarSystemPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setup();
	}
	
	public SolarSystemPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setup();
	}
	
	private void setup() {
		getHolder().addCallback(this);
		setFocusable(true);
		
		planets = new ArrayList<Planet>();
        
        planets.add(new Planet(Planet.SUN));
        planets.add(new Planet(Planet.MERCURY));
        planets.add(new Planet(Planet.VENUS));
        planets.add(new Planet(Planet.EARTH));
        planets.add(new Planet(Planet.MARS));
        planets.add(new Planet(Planet.JUPITER));
        planets.add(new Planet(Planet.SATURN));
        planets.add(new Planet(Planet.URANUS));
        planets.add(new Planet(Planet.NEPTUNE));
        
        // Runs after the list is filled, because index 4 is Mars. The red-giant sun reaches Mars's
        // orbit.
        planets.get(0).redGiantRadius = planets.get(4).distance;
	}
	
	public void init(TextView _yearLbl, TextView _planetLbl, TextView _speedLbl, TextView _modesLbl) {
    	yearLbl = _yearLbl;
		planetLbl = _planetLbl;
		speedLbl = _speedLbl;
		modesLbl = _modesLbl;
		// setup runs again here, replacing the planets created by the constructor.
		setup();
	}
	
	public void PrepareFrame(Canvas canvas) {
		Planet sun = planets.get(0);
		
		// Planets stop advancing once the system is before birth or after death.
		if(!afterSystemDeath && !beforeSystemBirth) {
			for(int i = 0; i < planets.size(); i++)
				planets.get(i).PrepFrame(canvas, sun.x, sun.y);
			CheckDateBoundaries();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		Planet sun = planets.get(0);
		
		if(beforeSystemBirth) {
			canvas.drawCircle((float)planets.get(0).x, (float)planets.get(0).y, (float)planets.get(0).radius, planets.get(0).planetPaint); //Draw the Sun
			DrawBeforeText(canvas);
			
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.FILL);
			p.setColor(planets.get(1).color); //mercury color
			p.setAlpha(50);
			canvas.drawCircle((float)sun.x, (float)sun.y, (float)planets.get(8).distance*1.1f, p); //draw nebula
		} else if(afterSystemDeath) {
			
			canvas.drawCircle((float)planets.get(0).x, (float)planets.get(0).y, (float)planets.get(4).distance, planets.get(4).planetPaint); //Draw the Sun
			// Only Jupiter outward is drawn, since the inner planets lie inside the red giant.
			for(int i = 5; i < planets.size(); i++)
				planets.get(i).Render(canvas, currentDisplayMode, displayOrbits, null);
			DrawAfterText(canvas);
		} else if(currentDisplayMode == regularMod) {
			for(int i = 0; i < planets.size(); i++) {
				Planet p = planets.get(i);
				canvas.drawCircle((float)p.x, (float)p.y, (float)p.radius, p.planetPaint);
				if(displayOrbits)
					canvas.drawCircle((float)p.parentx, (float)p.parenty, (float)p.distance, p.orbitPaint);
			}
			modesLbl.setText(R.string.normal_mode);
		} else if (currentDisplayMode == monochromeMod) {
			for(int i = 0; i < planets.size(); i++) {
				//Change the colors for monochrome mode
				
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				p.setStyle(Paint.Style.FILL);
				Paint orbitPaint = new Paint();
				orbitPaint.setColor(Color.BLACK);
				orbitPaint.setStyle(Paint.Style.STROKE);
				orbitPaint.setStrokeWidth(4);
				Paint whitePaint = new Paint();
				whitePaint.setColor(Color.WHITE);
				whitePaint.setStyle(Paint.Style.FILL);
				// The sun comes first in the list, so the white background is painted before any
				// body.
				if(planets.get(i).name.equals("SUN")) {
					canvas.drawRect(0,0, getWidth(),getHeight(),whitePaint);
				}
				canvas.drawCircle((float)planets.get(i).x, (float)planets.get(i).y, (float)planets.get(i).radius, p);
				if(displayOrbits)
					canvas.drawCircle((float)planets.get(i).parentx, (float)planets.get(i).parenty, (float)planets.get(i).distance, orbitPaint);
				modesLbl.setText(R.string.monochrome_mode);
			}
		} else if (currentDisplayMode == toScaleMod) {
			DrawToScaleSolarSystem(canvas);
			modesLbl.setText(R.string.to_scale_mode);
		} else if (currentDisplayMode == geocentric) {
			Planet earth = planets.get(3);
			
			// Adding the sun-minus-Earth offset to every body places Earth where the sun normally
			// is.
			double  xDiff = sun.x - earth.x,
					yDiff = sun.y - earth.y;
			
			for(int i = 0; i < planets.size(); i++) {
				Planet p = planets.get(i);
				canvas.drawCircle((float)(p.x + xDiff), (float)(p.y + yDiff), (float)p.radius, planets.get(i).planetPaint);
				if(displayOrbits)
					canvas.drawCircle((float)(p.parentx + xDiff), (float)(p.parenty + yDiff), (float)p.distance, planets.get(i).orbitPaint );
			}
			modesLbl.setText(R.string.geocentric_mode);
		}
		
		DrawNames(canvas); //Draws the planet names below the system
		UpdateYear();
		
		GetFPS();
	}
	
	/**
	 * Whether the solar system currently exists
	 * @return boolean alive
	 */
	public boolean IsSSAlive() {
		return !beforeSystemBirth && !afterSystemDeath;
	}
	
	/**
	 * Gets the current frames per second
	 */
	private void GetFPS() {
		oldTime = currentTime;
		currentTime = System.nanoTime();
		long elapsedTime = currentTime - oldTime;
		totalElapsedNanos += elapsedTime;
		frameCnt++;
		
		if(frameCnt > 25) {
			// Average nanoseconds per frame over the batch. For example, 500,000,000 ns / 25 =
			// 20,000,000 ns, giving 50 fps.
			fps = 1000000000 / (totalElapsedNanos / 25);
			
			totalElapsedNanos = 0;
			frameCnt = 0;
		}
	}
	
	private void DrawToScaleSolarSystem(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(planets.get(0).color);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(4.0f);
		
		Paint paintOrbit = new Paint();
		paintOrbit.setStyle(Paint.Style.STROKE);
		paintOrbit.setStrokeWidth(1.5f);
		Planet sun = planets.get(0);
		canvas.drawCircle((float)sun.x, (float)sun.y, (float)(sun.radius * 0.15f), planets.get(0).planetPaint); //Draw the Sun
		
		for(int i = 1; i < planets.size(); i++) {
			Planet p = planets.get(i);
			// An adfs of 4,600,000,000 lands sun.x pixels from the sun. For example, adfs
			// 2,300,000,000 with sun.x 500 gives 250 px.
			float distance = (float)((double)p.adfs / 4600000000L) * (float)sun.x; //Scaled distance from the sun
			
			paintOrbit.setColor(p.color);
			
			// Subtracting sin for x and cos for y puts radian 0 directly above the sun, with the
			// angle growing toward the left.
			canvas.drawCircle((float)(sun.x - (Math.sin(p.radian) * distance)), (float)(sun.y - (Math.cos(p.radian) * distance)), (float)p.radius * 0.1f, planets.get(i).planetPaint); //Draw a planet
			if(displayOrbits)
				canvas.drawCircle((float)sun.x, (float)sun.y, distance, paintOrbit); //Draw an "orbit" or in this case a circle from the sun to the ith planet
		}
		
	}
	
	/**
	 * While running clockwise, speeding up means shrinking the backward speed, so the slower path
	 * is taken instead.
	 */
	public void SpeedUp() {
		SetPlanetDirection(false);
		if(direction == Path.Direction.CW) GoSlower();
		else GoFaster();
	}
	
	public void SlowDown() {
		SetPlanetDirection(true);
		if(direction == Path.Direction.CCW) GoSlower();
		else GoFaster();
	}
	
	private void GoFaster() {
		for(int i = 1; i < planets.size(); i++) {
			planets.get(i).speed *= speedMult;
		}
		// speedMult is negative for at most one step after a direction flip, so it is made
		// positive again once that step has been applied.
		if(speedMult < 0)
			speedMult = Math.abs(speedMult);
	}
	
	private void GoSlower() {
		for(int i = 1; i < planets.size(); i++) {
			planets.get(i).speed /= speedMult;
		}
		if(speedMult < 0)
			speedMult = Math.abs(speedMult);
	}
	
	public void PlayPause() {
		paused = !paused;
		for(int i = 1; i < planets.size(); i++) {
			planets.get(i).paused = paused;
		}
	}
	
	public boolean IsPaused() {
		return paused;
	}
	
	/**
	 * Flips direction only when Mercury's speed is within 0.001 of zero on the side matching the
	 * current direction, and the direction was unchanged at the previous call. Negating speedMult
	 * makes the following GoFaster or GoSlower multiply or divide every speed by a negative
	 * factor, which reverses the motion.
	 */
	private void SetPlanetDirection(boolean acceleratingBack) {
		Planet p = planets.get(1);
		
		if(p.speed >= 0 && p.speed < 0.001 && direction == Path.Direction.CCW && direction == oldDirection && acceleratingBack) {
			direction = Path.Direction.CW;
			speedMult = speedMult * -1;
			Log.d(TAG, "1");
		} else if (p.speed <= 0 && p.speed > -0.001 && direction == Path.Direction.CW && direction == oldDirection && !acceleratingBack) {
			direction = Path.Direction.CCW;
			speedMult = speedMult * -1;
			Log.d(TAG, "2");
		} else {
			oldDirection = direction;
		}
	}
	
	public void ToggleOrbits() {
		displayOrbits = !displayOrbits;
		
	}
	
	public void SwitchModes() {
		currentDisplayMode++;
		// Cycles 0 to 3 in the order of the mode constants.
		if(currentDisplayMode > toScaleMod) currentDisplayMode = 0;
	}
	
	public void GoToToday() {
		if(beforeSystemBirth || afterSystemDeath) {
			Planet sun = planets.get(0);
			sun.radius = sun.sunRadius;
			sun.ChangeColor(Color.YELLOW);
			direction = Path.Direction.CCW;
			ResetPlanetSpeeds();
			
			beforeSystemBirth = false;
			afterSystemDeath = false;
		}
		// While paused, each planet is flagged to jump to today instead of moving.
		if(paused) {
			for(int i = 1; i < planets.size(); i++)
				planets.get(i).goToToday = true;
		}
		
	}
	
	//This resets all planet speeds to normal
	public void ResetPlanetSpeeds() {
		for(int i = 1; i < planets.size(); i++)
			planets.get(i).ResetPlanetSpeed();
	}
	
	/**
	 * This sets the initial positions of all planets from their start degrees and the given earth year
	 * @param newMercuryStart
	 * @param newVenusStart
	 * @param newEarthStart
	 * @param newMarsStart
	 * @param newJupiterStart
	 * @param newSaturnStart
	 * @param newUranusStart
	 * @param newNeptuneStart
	 * @param earthYear
	 */
	public void SetPlanetStartingPoints(double newMercuryStart, double newVenusStart, double newEarthStart, double newMarsStart, double newJupiterStart, double newSaturnStart, double newUranusStart, double newNeptuneStart, int earthYear) {
		for(int i = 0; i < planets.size(); i++) {
			Planet p = planets.get(i);
			if(p.type == Planet.MERCURY) {
				p.mercuryStart = newMercuryStart;
				p.radian = PlanetDegreesToRadians(p.op, p.mercuryStart, earthYear);
			} else if (p.type == Planet.VENUS) {
				p.venusStart = newVenusStart;
				p.radian = PlanetDegreesToRadians(p.op, p.venusStart, earthYear);
			} else if (p.type == Planet.EARTH) {
				p.earthStart = newEarthStart;
				p.radian = PlanetDegreesToRadians(p.op, p.earthStart, earthYear);
			} else if (p.type == Planet.MARS) {
				p.marsStart = newMarsStart;
				p.radian = PlanetDegreesToRadians(p.op, p.marsStart, earthYear);
			} else if (p.type == Planet.JUPITER) {
				p.jupiterStart = newJupiterStart;
				p.radian = PlanetDegreesToRadians(p.op, p.jupiterStart, earthYear);
			} else if (p.type == Planet.SATURN) {
				p.saturnStart = newSaturnStart;
				p.radian = PlanetDegreesToRadians(p.op, p.saturnStart, earthYear);
			} else if (p.type == Planet.URANUS) {
				p.uranusStart = newUranusStart;
				p.radian = PlanetDegreesToRadians(p.op, p.uranusStart, earthYear);
			} else if (p.type == Planet.NEPTUNE) {
				p.neptuneStart = newNeptuneStart;
				p.radian = PlanetDegreesToRadians(p.op, p.neptuneStart, earthYear);
			}
		}
	}
	
	/**
	 * Calculates the radians for each planet based on its start position in degrees and the given earth year.
	 * The start position is offset by the number of full orbits completed since year 0.
	 * @param op - the planet's orbital period
	 * @param degrees - the start position in degrees
	 * @param earthYear - the current year
	 * @return radians
	 */
	public double PlanetDegreesToRadians(double op, double degrees, int earthYear) {
		// Planet.EARTH is used here as a list index, so it must equal Earth's position (3) in the
		// list built by setup.
		double earthOP = planets.get(Planet.EARTH).op;
		// 0.0174532925 is π/180, so 90 degrees gives 1.5708 - 1.5708 = 0 radians.
		double starRadians = degrees * 0.0174532925 - (Math.PI / 2); //Turning the planet 90 degrees so it's starting from the same place on default
		double radians;
		// Whole orbits completed since year 0, rounded. For example, earthYear 3 with op at twice
		// Earth's gives round(1.5) = 2 cycles, adding 4π. Negative years turn backward.
		double cycles = (Math.round((earthYear * earthOP) / op));
		radians = starRadians + (cycles * 2 * Math.PI);//Adds the full orbits completed
		
		return radians;
	}
	
	private void DrawNames(Canvas canvas) {
		// These strings only size and centre the two lines: Sun to Mars, then Jupiter to Neptune.
		// With drawPlanetNames true, the drawn text comes from each planet's name.
		String maximumA = "SUNMERCURYVENUSEARTHMARS";
		String maximumB = "JUPITERSATURNURANUSNEPTUNE";
		String[] viewMetrics = {maximumA, maximumB};
		DrawSystemText(canvas, viewMetrics, true);
	}
	
	private void DrawBeforeText(Canvas canvas) {
		speedLbl.setText(R.string.ss_start);
	}
	
	private void DrawAfterText(Canvas canvas) {
		speedLbl.setText(R.string.ss_end);
	}
	
	private void DrawSystemText(Canvas canvas, String[] viewMetrics, boolean drawPlanetNames) {
		if(planets.get(0).name == null)
			return; //nothing to draw without names
		// One eighteenth of the width, for example 40 for a 720 px canvas. The first baseline sits
		// that far below the square drawing area.
		int textHeight = canvas.getWidth() / 2 / 9;
		int maxX = canvas.getWidth() - textHeight;
		
		int[] maxTextSizes = new int[viewMetrics.length];
		String maxString = "";
		List<Integer> maxIntArray = new ArrayList<Integer>();
		
		for(int i = 0; i < viewMetrics.length; i++) {
			maxString += viewMetrics[i];
			maxTextSizes[i] = DetermineMaxTextSize(viewMetrics[i], maxX);
			if(i > 0)
				maxIntArray.add(maxIntArray.get(i-1) + viewMetrics[i].split(" ").length);
			else
				maxIntArray.add(viewMetrics[i].split(" ").length);
		}
		
		String[] names = maxString.split(" ");
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(maxTextSizes[0]);//text size that fits the first line
		
		float textWidth = (canvas.getWidth() - p.measureText(viewMetrics[0])) / 2;
		
		int k = (int)textWidth;
		
		int lineHeight = canvas.getWidth() + textHeight;
		int length = planets.size();
		
		if(!drawPlanetNames) {
			length = names.length;
			lineHeight = (10 - viewMetrics.length) * textHeight;
		}
		
		int j = 0;
		int line = 0;
		
		for(int i = 0; i < length; i++) {
			
			if(j >= planets.size()) j = 0;
			
			// Before birth every name but SUN is faded; after death the first four names take
			// Mars's colour.
			if(beforeSystemBirth && i > 0) {
				p.setColor(planets.get(1).color); //mercury color
				p.setAlpha(90);
			} else if(afterSystemDeath && i < 4) {
				p.setColor(planets.get(4).color); //This is to make red giant colors
			} else {
				if(currentDisplayMode == monochromeMod)
					p.setColor(Color.BLACK);
				else
					p.setColor(planets.get(j).color);
			}
			
			String planetName = planets.get(j).name;
			if(!drawPlanetNames) planetName = names[i] + " ";
			canvas.drawText( planetName, k, lineHeight, p);
			
			k += p.measureText(planetName);//gets the size of the current planet name
			
			// The line breaks after the fifth name, Mars.
			if((drawPlanetNames && i == 4) || (!drawPlanetNames && maxIntArray.contains(i+1) && line+1 < viewMetrics.length)) {
				line++; //move on to the next line without indexing out of bounds
				if(drawPlanetNames) {
					lineHeight += textHeight;
					p.setTextSize(maxTextSizes[line]);
				} else {
					lineHeight += textHeight * 2;
				}
				
				// Recentres the next line using the text size just set for it.
				textWidth = (canvas.getWidth() - p.measureText(viewMetrics[line])) / 2;
				k = (int)textWidth;
			}
			
			j++;
		}
		textHeight = maxTextSizes[0] / 2;
		setSystemSpeedText(p, canvas, textHeight);
	}
	
	/**
	 * Speed text shows how long the selected planet takes to complete an orbit at the current frame rate.
	 * @param p
	 * @param canvas
	 * @param textHeight
	 */
	private void setSystemSpeedText(Paint p, Canvas canvas, int textHeight) {
		double planetSpeed = planets.get(currentPlanetInd).speed;
		double TwoPi = 2 * Math.PI;
		// 2π divided by the speed; dividing by fps below treats it as a frame count. For example,
		// speed 0.01 gives 628.3, which at 60 fps is about 10 seconds per orbit, or 0.095 orbits
		// per second.
		double systemTime = Math.abs(TwoPi / planetSpeed);
		
		double orbitsPerSecondDouble = fps / systemTime;
		double secondsPerOrbit = systemTime / fps;
		String orbitsOrSeconds = "";
		String temp = "";
		
		// At 1.5 orbits per second or fewer, the text shows time per orbit instead of orbits per
		// second.
		if(orbitsPerSecondDouble <= 1.5) {
			
			temp = String.format("%.0f", secondsPerOrbit) + " seconds";
			orbitsOrSeconds = (planetSpeed < 0) ? "-1" : "1";
			
			// Above 7200 s (2 h) the time is shown in hours, and above 120 s in minutes.
			if(secondsPerOrbit > 7200) {
				temp = String.format("%.0f", (secondsPerOrbit / 60 / 60)) + " hours";
			} else if (secondsPerOrbit > 120) {
				temp = String.format("%.0f", (secondsPerOrbit/60)) + " minutes";
			}
			
			orbitsOrSeconds += " " + planets.get(currentPlanetInd).titleName + " orbit every " + temp;
		} else {
			temp = String.format("%.0f", orbitsPerSecondDouble);
			orbitsOrSeconds = GetNicelyFormattedString(temp, ",");
			orbitsOrSeconds = (planets.get(currentPlanetInd).speed < 0)? "-" + orbitsOrSeconds : orbitsOrSeconds;
			orbitsOrSeconds += " " + planets.get(currentPlanetInd).titleName + " orbits per second";
		}
		speedLbl.setTextColor(planets.get(currentPlanetInd).color);
		if(!afterSystemDeath && !beforeSystemBirth)
			speedLbl.setText(orbitsOrSeconds);
	}
	
	public void UpdateYear() {
		Planet p = planets.get(currentPlanetInd);
		// The cast truncates toward zero, so the decrement below moves negative values one year
		// back. For example, -0.5 turns becomes 0 and then -1, shown as BC.
		long nCrossedYears = (long)(p.radian / (Math.PI * 2));
		if(p.radian < 0) nCrossedYears--;
		
		StringBuilder year = new StringBuilder(GetNicelyFormattedString(Long.toString(Math.abs(nCrossedYears)), " "));
		if(nCrossedYears < 0) year.append(" BC");
		else year.append(" AD");
		
		CheckDateBoundaries();
		
		yearLbl.setText(year.toString());
		planetLbl.setTextColor(p.color);
		planetLbl.setText("IN " + p.name + " YEARS");
	}
	
	private void CheckDateBoundaries() {
		Time today = new Time();
		today.setToNow();
		
		Planet earth = planets.get(3);
		
		long nCrossedYears = (long)(earth.radian / (Math.PI * 2));
		// (today.year * op) / op equals today.year, so this is Earth orbits crossed plus the
		// calendar year.
		long currentYear = nCrossedYears + (long)((today.year * earth.op) / earth.op);
		
		Planet sun = planets.get(0);
		
		if(currentYear < -4600000000L) {
			beforeSystemBirth = true;
		}
		
		if(currentYear > 7595000000L) {
			afterSystemDeath = true;
		}
		
		// The sun swells to Mars's orbit from 7,590,000,000 on, 5,000,000 years before the death
		// flag above is set.
		if(currentYear > 7590000000L) {
			sun.radius = planets.get(4).distance;
			sun.ChangeColor(Color.RED);
		}
	}
	
	/**
	 * Takes a string of a number and returns it with the separator inserted
	 * between every group of three digits.
	 * @param yearStr
	 * @param splitStr
	 * @return
	 */
	private String GetNicelyFormattedString(String yearStr, String splitStr) { //Insert the separator between digit groups
		// "1234567" with "," becomes "1,234,567". Strings under four characters, or with a decimal
		// point, are returned unchanged.
		if(yearStr.length() < 4 || yearStr.contains(".")) return yearStr;
		
		int i = yearStr.length();
		String newYearStr = "";
		while(i > 0) {
			if(!newYearStr.equals("")) newYearStr = splitStr + newYearStr;
			if(i == 2) newYearStr = yearStr.substring(i-2, i) + newYearStr;
			else if (i == 1) newYearStr = yearStr.substring(i-1, i) + newYearStr;
			else newYearStr = yearStr.substring(i-3, i) + newYearStr;
			
			i-=3;
		}
		return newYearStr;
	}
	
	/**
	 * Increments the text size by 1pt until the text reaches the given width
	 * @param text
	 * @param width
	 * @return
	 */
	private int DetermineMaxTextSize(String text, float width) {
		// Returns the first integer size at which the text is at least the given width, starting
		// from 1.
		int s = 0;
		Paint p = new Paint();
		
		do {
			s++;
			p.setTextSize(s);
		} while(p.measureText(text) < width);
		
		return s;
	}
	
	public void ChangePlanet() {
		currentPlanetInd++;
		
		// Wraps to Mercury, so the sun is never the selected planet.
		if(currentPlanetInd >= planets.size())
			currentPlanetInd = 1; //reset to Mercury since Sun is 0
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Every surface change replaces all planet objects, returning speeds,
		// positions and the red-giant radius to their starting state. The render loop prepares
		// frames holding the holder's lock, so the list is not replaced under it.
		synchronized (holder) {
			setup();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A SurfaceView skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		
		// A new loop each time the surface is created; surfaceDestroyed stops this one.
		_thread = new PanelThread(getHolder(), this);
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	    try {
	    	_thread.setRunning(false);
	    	// Blocks until the render loop ends, so nothing draws to the destroyed surface.
	    	_thread.join();
	    } catch (InterruptedException e) {
	    }
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 720 gives 720 / 2 / 9 * 2 = 80, so the height is 800.
        int maxHeight = width / 2 / 9 * 2 + width; // square drawing area plus room for two lines of names
        setMeasuredDimension(width, maxHeight);
    }
}
