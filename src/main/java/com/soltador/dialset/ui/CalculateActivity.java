/*
 * Builds a three-section input screen (bearing data, operating conditions, relubrication) and
 * keeps its fields in step with the static state held by BearingManager, ConditionsManager,
 * GreaseManager and LubricatorManager. Typed numbers are parsed, converted to metric when the unit
 * system is not metric, stored through the managers and then written back from the stored value.
 * Choice rows pass their collection and current choice to a picker activity through that
 * activity's static fields and start it for a result. Returning, resuming, opening results or
 * using the options menu rebuilds or commits the fields, so the managers hold the latest input.
 */
package com.soltador.dialset.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltador.analytics.SKFAnalytics;
import com.soltador.dialset.SkfApplication;
import com.soltador.dialset.global.R;
import com.soltador.dialset.model.UnitSystem;
import com.soltador.dialset.model.bearing.BearingManager;
import com.soltador.dialset.model.conditions.ConditionsManager;
import com.soltador.dialset.model.grease.GreaseManager;
import com.soltador.dialset.model.lubricator.LubricatorManager;
import com.soltador.dialset.model.lubricator.LubricatorType;
import com.soltador.dialset.model.lubricator.LubricatorTypeChoice;
import com.soltador.skfappkit.AppKit;

public class CalculateActivity
    extends BaseActivity
{

    /**
     * Static, so the visible section outlives this activity instance and is restored by
     * applyNavigation on each resume; the section listeners keep exactly one of the three VISIBLE.
     */
    static int bearingDataVisibility = LinearLayout.VISIBLE;
    static int conditionsVisibility  = LinearLayout.GONE;
    static int relubricationVisibility = LinearLayout.GONE;
    
	/**
	 * Tab-like toggles whose checked state applyNavigation derives from the three static
	 * visibilities.
	 */
	ToggleButton btBearingData;
	ToggleButton btConditions;
	ToggleButton btGrease;
	
	Button btShowResults;
	
	View ltBearingData;
	View ltConditions;
	View ltRelubrication;
	
	/**
	 * Views are re-fetched by the config methods on every resume and result, so these fields
	 * always point at the current layout's views.
	 */
	TextView valBearingType;
	EditText valBearingWidth;
	EditText valBoreDiameter;
	EditText valOutsideDiameter;
	
	TextView varAmbientTemperature;
	TextView varBearingWidth;
	TextView varBoreDiameter;
	TextView varOutsideDiameter;
	
	EditText valOpSpeed;
	EditText valAmbientTemperature;
	TextView valOpHoursDay;
	TextView valOpTemperature;
	TextView valContaminationMoisture;
	TextView valLoad;
	TextView valShockLoad;
	TextView valShaftOrientation;
	TextView valReplenishment;
	TextView valRotatingOuterRing;
	
	View btBearingType;

	View btOpHoursDay;
	View btOpTemperature;
	View btContaminationMoisture;
	View btLoad;
	View btShockLoad;
	View btShaftOrientation;
	View btReplenishment;
	View btRotatingOuterRing;
	
    TextView valGreaseType;
    View     btGreaseType;
    
    TextView valLubricatorType;
    View     btLubricatorType;

    ImageView     imgLubricator;
    View          itemLubricator;
    
    /**
     * Commits the ambient temperature field: parses it, converts it to metric for any non-metric
     * system, stores it through ConditionsManager and rewrites the field from the stored object's
     * value. Parse failures (empty text, a lone "-") leave the stored value unchanged and restore
     * the field from it. The (int) cast truncates, so a stored 21.7 shows as "21"; in imperial, a
     * round trip that comes back as 69.99 shows as "69".
     */
    private void applyAmbientTemperature() {
    	try
    	{
        	double value = Double.parseDouble(valAmbientTemperature.getText().toString());
        	if (UnitSystem.getUnitSystem() != UnitSystem.Type.Metric) {
        		value = UnitSystem.ImperialToMetric.convertTemperature(value);
        	}

        	ConditionsManager.AmbientTemperatureValue temperatureValue = new ConditionsManager.AmbientTemperatureValue(value);
        	ConditionsManager.setAmbientTemperatureValue(temperatureValue);

        	valAmbientTemperature.setText(String.valueOf((int)toDisplayTemperature(temperatureValue.getValue())));
    	}
    	catch (NumberFormatException e)
    	{
    	    valAmbientTemperature.setText(String.valueOf((int)toDisplayTemperature(ConditionsManager.getConditionsValues().ambientTemperatureValue.getValue())));
    	}
    }

    // Stored temperatures are metric; the field shows them in the selected unit system
    private double toDisplayTemperature(double metricValue) {
    	// Only Imperial is converted here, while the input path above converts for any system that
    	// is not Metric.
    	if (UnitSystem.getUnitSystem() == UnitSystem.Type.Imperial) {
    		return UnitSystem.MetricToImperial.convertTemperature(metricValue);
    	}
    	return metricValue;
    }
    
	/**
	 * Commits the bore diameter field the same way as the temperature, but formats it with
	 * UnitSystem.lengthToString instead of truncating. Unparseable text restores the field from
	 * the stored inner diameter. Non-metric input passes through ImperialToMetric.convertLength
	 * before storing.
	 */
	private void applyBearingInnerDiameter() {
    	try
    	{
        	double value = Double.parseDouble(valBoreDiameter.getText().toString());
        	if (UnitSystem.getUnitSystem() != UnitSystem.Type.Metric) {
        		value = UnitSystem.ImperialToMetric.convertLength(value);
        	}
        	
        	BearingManager.DimensionValue dimensionValue = new BearingManager.DimensionValue(value);
        	BearingManager.setBearingInnerDiameterValue(dimensionValue);

        	valBoreDiameter.setText(UnitSystem.lengthToString(dimensionValue.getValue()));
    	}
    	catch (NumberFormatException e)
    	{
    		valBoreDiameter.setText(UnitSystem.lengthToString(BearingManager.getBearingDimensionValues().innerDiameterValue.getValue()));
    	}
    }
    
	/**
	 * Same commit pattern as the bore diameter, applied to the outside diameter field and the
	 * stored outer diameter.
	 */
	private void applyBearingOuterDiameter() {
    	try
    	{
        	double value = Double.parseDouble(valOutsideDiameter.getText().toString());
        	if (UnitSystem.getUnitSystem() != UnitSystem.Type.Metric) {
        		value = UnitSystem.ImperialToMetric.convertLength(value);
        	}

        	BearingManager.DimensionValue dimensionValue = new BearingManager.DimensionValue(value);
        	BearingManager.setBearingOuterDiameterValue(dimensionValue);

        	valOutsideDiameter.setText(UnitSystem.lengthToString(dimensionValue.getValue()));
    	}
    	catch (NumberFormatException e)
    	{
    		valOutsideDiameter.setText(UnitSystem.lengthToString(BearingManager.getBearingDimensionValues().outerDiameterValue.getValue()));
    	}
    }
    
    /**
     * Same commit pattern as the bore diameter, applied to the width field and the stored width.
     */
    private void applyBearingWidth() {
    	try
    	{
        	double value = Double.parseDouble(valBearingWidth.getText().toString());
        	if (UnitSystem.getUnitSystem() != UnitSystem.Type.Metric) {
        		value = UnitSystem.ImperialToMetric.convertLength(value);
        	}

        	BearingManager.DimensionValue dimensionValue = new BearingManager.DimensionValue(value);
        	BearingManager.setBearingWidthValue(dimensionValue);

        	valBearingWidth.setText(UnitSystem.lengthToString(dimensionValue.getValue()));
    	}
    	catch (NumberFormatException e)
    	{
    		valBearingWidth.setText(UnitSystem.lengthToString(BearingManager.getBearingDimensionValues().widthValue.getValue()));
    	}
    }
    
    /**
     * Sets the toggle's checked state and resets its text to near-white in either state.
     */
    private void applyNavButton(ToggleButton button, boolean flgChecked) {
        button.setChecked(flgChecked);
        
    	button.setTextColor(Color.rgb(250, 250, 250));
    }
    
    /**
     * Pushes the three static visibilities into the section layouts and marks the toggle of each
     * visible section as checked. Needs configLocalLayoutsNavigation to have found the views
     * first.
     */
    private void applyNavigation()
    {
        ltBearingData.setVisibility(bearingDataVisibility);
        ltConditions.setVisibility(conditionsVisibility);
        ltRelubrication.setVisibility(relubricationVisibility);
        
        applyNavButton(btBearingData, bearingDataVisibility == LinearLayout.VISIBLE);
        applyNavButton(btConditions,  conditionsVisibility  == LinearLayout.VISIBLE);
        applyNavButton(btGrease,  relubricationVisibility == LinearLayout.VISIBLE);
    }
    
	/**
	 * Commits the operating speed with no unit conversion. The stored speed is read before parsing
	 * so the catch block can restore the field from it when the text is empty or not a number.
	 * Both paths display the value truncated to an int.
	 */
	private void applyOpSpeed() {
		double value = ConditionsManager.getConditionsValues().opSpeedValue.getValue();
    	
    	try
    	{
    		value = Double.parseDouble(valOpSpeed.getText().toString());
    		ConditionsManager.OpSpeedValue opSpeedValue = new ConditionsManager.OpSpeedValue(value);
    		ConditionsManager.setOpSpeedValue(opSpeedValue);
    		
    		valOpSpeed.setText(String.valueOf((int)opSpeedValue.getValue()));
    	}
    	catch (NumberFormatException e)
    	{
    		valOpSpeed.setText(String.valueOf((int)value));
    	}
    }

    /**
     * Only the presence of the key decides, never its stored boolean. The first call writes it and
     * returns true, and later calls return false. apply() writes to disk asynchronously but
     * updates the in-memory preferences at once, so a second call in the same process already sees
     * the key.
     */
    private boolean checkFirstRun() {
    	SharedPreferences prefs = getSharedPreferences(getResources().getText(R.string.app_pref).toString(), MODE_PRIVATE);
    	if (prefs.contains("flgFirstRun")) {
    		return false;
    	}
    	
    	// persist flgFirstRun state
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("flgFirstRun", false);
    	editor.apply();
    	
    	return true;
    }
    
    /**
     * Called on every resume and after every picker result, so it re-finds the views and replaces
     * their listeners rather than adding more. Labels get a unit suffix, and fields show stored
     * metric values through lengthToString. Metric input is whole numbers only; imperial also
     * allows a decimal point.
     */
    private void configBearingData() {
    	btBearingType = findViewById(R.id.buttonBearingType);
    	btBearingType.setOnClickListener(new BearingTypeClickListener());
    	
    	valBearingType = (TextView)findViewById(R.id.valBeringType);
    	valBearingType.setText(BearingManager.getBearingTypeChoice().getType().getInfo().getName());

    	varBoreDiameter    = (TextView)findViewById(R.id.varBoreDiameter);
    	varOutsideDiameter = (TextView)findViewById(R.id.varOutsideDiameter);
    	varBearingWidth    = (TextView)findViewById(R.id.varBearingWidth);
    	
    	// The suffix reads " [" + unit + "]", e.g. " [mm]" if the metric resource string is "mm";
    	// the same suffix goes on all three dimension labels.
    	String unitSuffix = (UnitSystem.getUnitSystem() == UnitSystem.Type.Metric ? (" [" + getString(R.string.unit_system_mm)) : (" [" + getString(R.string.unit_system_inch))) + "]";

    	varBoreDiameter.setText(getString(R.string.varBoreDiameter) + unitSuffix);
    	varOutsideDiameter.setText(getString(R.string.varOutsideDiameter) + unitSuffix);
    	varBearingWidth.setText(getString(R.string.varBearingWidth) + unitSuffix);
    	
    	valBoreDiameter    = (EditText)findViewById(R.id.valBoreDiameter);
    	valOutsideDiameter = (EditText)findViewById(R.id.valOutsideDiameter);
    	valBearingWidth    = (EditText)findViewById(R.id.valBearingWidth);
    	
    	double valBoreDiameterValue =  BearingManager.getBearingDimensionValues().innerDiameterValue.getValue();
    	double valOutsideDiameterValue = BearingManager.getBearingDimensionValues().outerDiameterValue.getValue();
    	double valBearingWidthValue = BearingManager.getBearingDimensionValues().widthValue.getValue();

    	valBoreDiameter.setText   (UnitSystem.lengthToString(valBoreDiameterValue));
    	valOutsideDiameter.setText(UnitSystem.lengthToString(valOutsideDiameterValue));
    	valBearingWidth.setText   (UnitSystem.lengthToString(valBearingWidthValue));
    	
        // Whole numbers only unless imperial, where the decimal flag allows fractional inches.
        int inputType = InputType.TYPE_CLASS_NUMBER;
        if (UnitSystem.getUnitSystem() == UnitSystem.Type.Imperial)
        {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        valBoreDiameter.setInputType(inputType);
        valOutsideDiameter.setInputType(inputType);
        valBearingWidth.setInputType(inputType);

        // Each dimension field commits on an IME action and on losing focus, so a value is stored
        // even if the user never presses the action key.
        valBoreDiameter.setOnEditorActionListener(new InnerDiameterEditorListener());
        valBoreDiameter.setOnFocusChangeListener(new InnerDiameterFocusListener());
        valOutsideDiameter.setOnEditorActionListener(new OuterDiameterEditorListener());
        valOutsideDiameter.setOnFocusChangeListener(new OuterDiameterFocusListener());
        valBearingWidth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// Returning false lets the default editor action (closing the keyboard or moving
            	// focus) still happen.
            	applyBearingWidth();
        		return false;
        	}
        });
        valBearingWidth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        	@Override
        	public void onFocusChange(View v, boolean hasFocus) {
        		if (!hasFocus) applyBearingWidth();
        	}
        });
    }

    /**
     * Wires the eight condition rows and the two typed condition fields. Each row button first
     * commits speed and temperature, because leaving the screen may not trigger their focus
     * listeners. It then sets ConditionActivity's header, collection and current choice and starts
     * it for a result. Each row label shows the name of its current choice, read back from
     * ConditionsManager.
     */
    private void configConditions()
    {
    	btOpHoursDay = findViewById(R.id.buttonOpHoursDay);
    	// One slide animation bundle, shared by all eight condition buttons built in this call.
    	final Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();
    	btOpHoursDay.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v)
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			// Handed over through static fields rather than intent extras, so they must be
    			// assigned before the activity is started.
    			ConditionActivity.headerResourceId = R.string.varOpHoursDay;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.OpHoursDay);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpHoursDay);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valOpHoursDay = (TextView)findViewById(R.id.valOpHoursDay);
    	valOpHoursDay.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpHoursDay).getValue().getInfo().getName());
    	
    	btOpTemperature = findViewById(R.id.buttonOpTemperature);
    	btOpTemperature.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();

    	    	ConditionActivity.headerResourceId = R.string.varOpTemperature;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.OpTemperature);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpTemperature);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valOpTemperature = (TextView)findViewById(R.id.valOpTemperature);
    	valOpTemperature.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpTemperature).getValue().getInfo().getName());
    	
    	btContaminationMoisture = findViewById(R.id.buttonContaminationMoiture);
    	btContaminationMoisture.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varContaminationMoisture;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.ContaminationMoisture);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ContaminationMoisture);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valContaminationMoisture = (TextView)findViewById(R.id.valContaminationMoisture);
    	valContaminationMoisture.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ContaminationMoisture).getValue().getInfo().getName());

    	btLoad = findViewById(R.id.buttonLoad);
    	btLoad.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varLoad;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.Load);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Load);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valLoad = (TextView)findViewById(R.id.valLoad);
    	valLoad.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Load).getValue().getInfo().getName());
    	
    	btShockLoad = findViewById(R.id.buttonShockLoad);
    	btShockLoad.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varShockLoad;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.ShockLoad);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShockLoad);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valShockLoad = (TextView)findViewById(R.id.valShockLoad);
    	valShockLoad.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShockLoad).getValue().getInfo().getName());
    	
    	btShaftOrientation = findViewById(R.id.buttonShaftOrientation);
    	btShaftOrientation.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varShaftOrientation;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.ShaftOrientation);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShaftOrientation);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valShaftOrientation = (TextView)findViewById(R.id.valShaftOrientation);
    	valShaftOrientation.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShaftOrientation).getValue().getInfo().getName());

    	btReplenishment = findViewById(R.id.buttonReplenishment);
    	btReplenishment.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varReplenishment;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.Replenishment);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Replenishment);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valReplenishment = (TextView)findViewById(R.id.valReplenishment);
    	valReplenishment.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Replenishment).getValue().getInfo().getName());

    	btRotatingOuterRing = findViewById(R.id.buttonRotatingOuterRing);
    	btRotatingOuterRing.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    	    	applyOpSpeed();
    	    	applyAmbientTemperature();
    	    	
    			ConditionActivity.headerResourceId = R.string.varRotatingOuterRing;
    			ConditionActivity.conditionValueCollection = ConditionsManager.getConditionValueCollection(ConditionsManager.EnumCondition.RotatingOuterRing);
    			ConditionActivity.conditionValueChoice = ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.RotatingOuterRing);
    			startActivityForResult(new Intent(getApplicationContext(), ConditionActivity.class), 0, bndlanimation);
    		}
    	});
    	valRotatingOuterRing = (TextView)findViewById(R.id.valRotatingOuterRing);
    	valRotatingOuterRing.setText(ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.RotatingOuterRing).getValue().getInfo().getName());
    	
    	// The speed field shows the stored speed truncated to an int and accepts unsigned whole
    	// numbers only.
    	valOpSpeed = (EditText)findViewById(R.id.valOpSpeed);
    	valOpSpeed.setText(String.valueOf((int)ConditionsManager.getConditionsValues().opSpeedValue.getValue()));
    	int inputType = InputType.TYPE_CLASS_NUMBER;
    	valOpSpeed.setInputType(inputType);
        valOpSpeed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	applyOpSpeed();
        		return false;
        	}
        });
        valOpSpeed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        	@Override
        	public void onFocusChange(View v, boolean hasFocus) {
        		if (!hasFocus) applyOpSpeed();
        	}
        });
        
        
        // Builds a suffix such as " [°C]" from the unit resource strings, with the degree sign
        // written here.
        String unitSuffix = (UnitSystem.getUnitSystem() == UnitSystem.Type.Metric ? (" [°" + getString(R.string.unit_system_celcius)) : (" [°" + getString(R.string.unit_system_fahrenheit))) + "]";

        varAmbientTemperature = (TextView)findViewById(R.id.varAmbientTemperature);
        varAmbientTemperature.setText(getString(R.string.varAmbientTemperature) + unitSuffix);
        
        // Stored temperatures are metric; only Imperial is converted for display, matching
        // toDisplayTemperature, and then truncated to an int.
        double ambientTemperatureValue = ConditionsManager.getConditionsValues().ambientTemperatureValue.getValue();
        if (UnitSystem.getUnitSystem() == UnitSystem.Type.Imperial) {
        	ambientTemperatureValue = UnitSystem.MetricToImperial.convertTemperature(ambientTemperatureValue);
        }
        valAmbientTemperature = (EditText)findViewById(R.id.valAmbientTemperature);
        valAmbientTemperature.setText(String.valueOf((int)ambientTemperatureValue));
        
        // The signed flag allows negative ambient temperatures; there is no decimal flag, so only
        // whole degrees can be typed.
        valAmbientTemperature.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        valAmbientTemperature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	applyAmbientTemperature();
        		return false;
        	}
        });
        valAmbientTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        	@Override
        	public void onFocusChange(View v, boolean hasFocus) {
        		if (!hasFocus) applyAmbientTemperature();
        	}
        });
    }
    
    /**
     * Finds the three toggles and section layouts before calling applyNavigation, which
     * dereferences them, then attaches the section and results listeners.
     */
    private void configLocalLayoutsNavigation() {
    	btBearingData = (ToggleButton)findViewById(R.id.buttonBearingData);
    	btConditions = (ToggleButton)findViewById(R.id.buttonConditions);
    	btGrease = (ToggleButton)findViewById(R.id.buttonRelubrication);
    	
    	ltBearingData = findViewById(R.id.layoutBearingData);
    	ltConditions = findViewById(R.id.layoutConditions);
    	ltRelubrication = findViewById(R.id.layoutRelubrication);
    	
        applyNavigation();
        
		btShowResults = (Button)findViewById(R.id.buttonResults);
		
    	btBearingData.setOnClickListener(new BearingDataClickListener());
    	btConditions.setOnClickListener(new ConditionsClickListener());
    	btGrease.setOnClickListener(new RelubricationClickListener());
		btShowResults.setOnClickListener(new ResultsClickListener());
    }

    /**
     * Wires the grease and lubricator pickers and builds the lubricator label from up to three
     * levels of the choice chain: top type, optional subchoice, optional subchoice of that. For
     * example, top "A", sub "B", sub-sub "C" gives "A (B C)", and "A (B)" without the third level.
     * The lubricator row is shown with its image only when the top type has an image resource.
     */
    private void configRelubrication()
    {
    	final Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();
    	
    	btGreaseType = findViewById(R.id.buttonGreaseType);
    	btGreaseType.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    			// The grease picker receives only the collection, with no current choice.
    			GreaseActivity.greaseTypeCollection = GreaseManager.getGreaseTypeCollection();
    			startActivityForResult(new Intent(getApplicationContext(), GreaseActivity.class), 0, bndlanimation);
    		}
    	});
    	valGreaseType = (TextView)findViewById(R.id.valGrease);
    	valGreaseType.setText(GreaseManager.getGreaseTypeChoice().getType().getInfo().getName());
    	
    	btLubricatorType = findViewById(R.id.buttonLubricatorType);
    	btLubricatorType.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) 
    		{
    			LubricatorActivity.lubricatorTypeCollection = LubricatorManager.getLubricatorTypeCollection();
    			LubricatorActivity.lubricatorTypeChoice     = LubricatorManager.getLubricatorTypeChoice();
    			startActivityForResult(new Intent(getApplicationContext(), LubricatorActivity.class), 0, bndlanimation);
    		}
    	});
    	valLubricatorType = (TextView)findViewById(R.id.valLubricator);
    	
    	String powerSupplyName = null;
    	String optionName  = null;

    	LubricatorTypeChoice lubricatorChoice = LubricatorManager.getLubricatorTypeChoice();
    	
    	if ((lubricatorChoice != null) && (lubricatorChoice.getSubchoice() != null)) {
    		// From here lubricatorChoice is the second level; its type is the power supply, and
    		// its own subchoice supplies the option.
    		lubricatorChoice = lubricatorChoice.getSubchoice();

    		LubricatorType powerSupplyType  = lubricatorChoice.getType();
    		LubricatorType optionType  = null;
    		
        	if (lubricatorChoice.getSubchoice() != null) {
        		optionType = lubricatorChoice.getSubchoice().getType();
        	}
        	powerSupplyName = powerSupplyType != null ? powerSupplyType.getInfo().getName() : null; 
        	optionName  = optionType != null ? optionType.getInfo().getName() : null;
        }
    	
    	// Reads the top-level type again from LubricatorManager, because the local variable now
    	// points at the subchoice.
    	String lubricatorName = LubricatorManager.getLubricatorTypeChoice().getType().getInfo().getName();
    	if ((powerSupplyName != null) || (optionName != null)) {
    		lubricatorName += (" (" + powerSupplyName);
    		if (optionName != null) {
    			lubricatorName += (" " + optionName);
    		}
    		lubricatorName += ")";
    	}
    	valLubricatorType.setText(lubricatorName);
    	

        // An image resource id of -1 means no image: the row is hidden and the image cleared;
        // otherwise the image is set and the row shown.
        int imageResourceId = LubricatorManager.getLubricatorTypeChoice().getType().getInfo().getImageResourceId();
        
    	itemLubricator = findViewById(R.id.itemLubricator);
        imgLubricator = (ImageView)findViewById(R.id.imgLubricator);
        if (imageResourceId != -1) {
        	imgLubricator.setImageResource(imageResourceId);
          	itemLubricator.setVisibility(View.VISIBLE);
        }
        else {
        	itemLubricator.setVisibility(View.GONE);
        	imgLubricator.setImageBitmap(null);
        }
    }

	/**
	 * Hides the soft keyboard for each of the five text fields, so it closes whichever one held
	 * focus before a section switch or the results screen.
	 */
	private void forceHideKeyboards() {
		hideKeyboard(valBoreDiameter);
		hideKeyboard(valOutsideDiameter);
		hideKeyboard(valBearingWidth);
		
		hideKeyboard(valOpSpeed);
		hideKeyboard(valAmbientTemperature);
	}
	
	/**
	 * Hides the soft keyboard using the field's application window token, with no flags.
	 */
	private void hideKeyboard(EditText editText) {
        InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
	}
	
	/**
	 * Order matters: the navigation views and listeners come first, then each section reads
	 * current manager state into its views.
	 */
	private void uiConfig() {
        configLocalLayoutsNavigation();
    	configBearingData();
    	configConditions();
    	configRelubrication();
        configSettingsButton();
    }

    /**
     * Settings open with plain startActivity, not for a result; the onResume that follows still
     * rebuilds the screen through uiConfig.
     */
    private void configSettingsButton()
    {
    	ImageButton settingsBtn = (ImageButton) findViewById(R.id.settingsBtn);

    	settingsBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v)
    		{
    			startActivity(new Intent(SkfApplication.getContext(), SettingsActivity.class));
    		}
    	});
    }
	
    /**
     * Ignores the request and result codes and rebuilds the three sections so labels show any
     * choice a picker changed. Android delivers this before onResume, which runs uiConfig again.
     */
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        configBearingData();
    	configConditions();
    	configRelubrication();
    }

    /**
     * Only inflates the layout and reports the launch; all view wiring waits for onResume, so it
     * is redone each time the activity comes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate);

        AppKit.INSTANCE.reportAppLaunched(getApplication(), this, "YOUR_APPKIT_APP_ID");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        uiConfig();
    }

    @Override
    protected void onDestroy() {
        // isFinishing separates a real exit from a destroy caused by a configuration change. Only
        // a real exit ends the process, which also drops the static state held here and in the
        // managers.
        super.onDestroy();

        if (isFinishing()) {
            System.runFinalizersOnExit(true);
            System.exit(0);
        }
    }

    /**
     * Commits all five typed fields before any menu item is handled, so the base handling sees
     * current values in the managers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	applyBearingInnerDiameter();
    	applyBearingOuterDiameter();
    	applyBearingWidth();
    	
    	applyOpSpeed();
    	applyAmbientTemperature();
    	
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onStart() {
    	// On the very first launch, onStart opens settings; the preference key is written on this
    	// same call, so settings open by this path only once.
    	super.onStart();
    	// Has the app been run before?
    	if(checkFirstRun() == true) {
        	startActivity(new Intent(SkfApplication.getContext(), SettingsActivity.class));
    	}
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after onResume has finished, so the tracked load time includes the uiConfig
        // rebuild.
        SKFAnalytics.Service.INSTANCE.trackLoadTime();
    }

    /**
     * Shows only the bearing data section. Keyboards are hidden first so an open keyboard does not
     * stay over the newly shown section.
     */
    class BearingDataClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
        	forceHideKeyboards();
        	
        	bearingDataVisibility = LinearLayout.VISIBLE;
        	conditionsVisibility  = LinearLayout.GONE;
        	relubricationVisibility = LinearLayout.GONE;
        	
        	applyNavigation();
		}
	}

    /**
     * Shows only the conditions section, with the same keyboard handling as the bearing data tab.
     */
    class ConditionsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
        	forceHideKeyboards();

        	bearingDataVisibility = LinearLayout.GONE;
        	conditionsVisibility = LinearLayout.VISIBLE;
        	relubricationVisibility = LinearLayout.GONE;

        	applyNavigation();
		}
	}

    /**
     * Shows only the relubrication section, with the same keyboard handling as the other tabs.
     */
    class RelubricationClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
        	forceHideKeyboards();

        	bearingDataVisibility = LinearLayout.GONE;
        	conditionsVisibility = LinearLayout.GONE;
        	relubricationVisibility = LinearLayout.VISIBLE;

        	applyNavigation();
		}
	}

    /**
     * Commits every typed field (three dimensions, speed, temperature) before opening the results
     * screen, so the managers hold what is on screen. It starts without the custom slide
     * animation, and on return onActivityResult rebuilds the sections.
     */
    class ResultsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			forceHideKeyboards();
	    	applyBearingInnerDiameter();
	    	applyBearingOuterDiameter();
	    	applyBearingWidth();
	    	
	    	applyOpSpeed();
	    	applyAmbientTemperature();
			
    		startActivityForResult(new Intent(getApplicationContext(), ResultsActivity.class), 0);
		}
	}

    /**
     * Commits the bore and outside diameters, then hands the bearing type collection and current
     * choice to the picker through its static fields before starting it for a result.
     */
    class BearingTypeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
	         applyBearingInnerDiameter();
	         applyBearingOuterDiameter();

	         BearingType1Activity.bearingTypeCollection = BearingManager.getBearingTypeCollection();
	         BearingType1Activity.bearingTypeChoice = BearingManager.getBearingTypeChoice();
	         final Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();
	         startActivityForResult(new Intent(getApplicationContext(), BearingType1Activity.class), 0, bndlanimation);
		}
	}

    /**
     * IME action on the outside diameter field commits it; returning false keeps the default
     * action handling.
     */
    class OuterDiameterEditorListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        	applyBearingOuterDiameter();
    		return false;
		}
	}

    /**
     * Commits the outside diameter when the field loses focus, covering taps elsewhere without an
     * IME action.
     */
    class OuterDiameterFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
    		if (!hasFocus) applyBearingOuterDiameter();
		}
	}

    /**
     * IME action on the bore diameter field commits it; returning false keeps the default action
     * handling.
     */
    class InnerDiameterEditorListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	applyBearingInnerDiameter();
        		return false;
		}
	}

    /**
     * Commits the bore diameter when the field loses focus.
     */
    class InnerDiameterFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
    		if (!hasFocus) applyBearingInnerDiameter();
		}
	}
    
}
