package com.CylaLor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SolarSystemActivity extends Activity {

    private SolarSystemPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        panel = findViewById(R.id.panel);
        panel.init(findViewById(R.id.yearLbl), findViewById(R.id.planetLbl),
                findViewById(R.id.speedLbl), findViewById(R.id.modesLbl));
    }

    // The buttons of the layout, one for each control of the panel.
    public void SpeedUp(View button) {
        panel.SpeedUp();
    }

    public void SlowDown(View button) {
        panel.SlowDown();
    }

    public void PlayPause(View button) {
        panel.PlayPause();
    }

    public void ToggleOrbits(View button) {
        panel.ToggleOrbits();
    }

    public void SwitchModes(View button) {
        panel.SwitchModes();
    }

    public void ChangePlanet(View button) {
        panel.ChangePlanet();
    }

    public void GoToToday(View button) {
        // Back to the start degrees that Planet holds, at year 0, before leaving a dead or unborn system.
        Planet start = new Planet(Planet.SUN);
        panel.SetPlanetStartingPoints(start.mercuryStart, start.venusStart, start.earthStart, start.marsStart,
                start.jupiterStart, start.saturnStart, start.uranusStart, start.neptuneStart, 0);
        panel.GoToToday();
    }
}
