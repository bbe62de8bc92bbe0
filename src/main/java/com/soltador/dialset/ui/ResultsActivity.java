/*
 * Shows the computed relubrication results for the lubricator currently chosen in
 * LubricatorManager. uiConfig binds the views and builds the heading from the chosen type's name
 * plus the names of up to two nested subchoices. It then gets Results from
 * ResultsManager.calculateResults. If either warning flag is set, only the warning text is shown
 * and the method returns early. Otherwise the intervals, grease quantity and feed rate are
 * formatted in the current unit system, and the chosen type's getSettingsResults supplies settings
 * text, an image and an extra warning; each view is hidden when its value is missing.
 */
package com.soltador.dialset.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.UnitSystem;
import com.soltador.dialset.model.lubricator.LubricatorManager;
import com.soltador.dialset.model.lubricator.LubricatorType;
import com.soltador.dialset.model.lubricator.LubricatorTypeChoice;
import com.soltador.dialset.model.results.Results;
import com.soltador.dialset.model.results.ResultsManager;

public class ResultsActivity extends BaseActivity {

    TextView valResult;
    ViewGroup vgrResults;
    TextView valRelubInterval;
    TextView valCorrectedInterval;
    TextView valGreaseQuantity;
    TextView valFeedRate;
    ViewGroup vgrSettings;
    TextView settingsText;
    ImageView settingsImage;
    View warningsArea;
    TextView warning1, warning2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results);

        uiConfig();
    }

    private void uiConfig() {
        valResult = (TextView) findViewById(R.id.valResult);
        vgrResults = (ViewGroup) findViewById(R.id.vgrResults);
        valRelubInterval = (TextView) findViewById(R.id.valRelubInterval);
        valCorrectedInterval = (TextView) findViewById(R.id.valCorrectedInterval);
        valGreaseQuantity = (TextView) findViewById(R.id.valGreaseQuantity);
        valFeedRate = (TextView) findViewById(R.id.valFeedRate);
        vgrSettings = (ViewGroup) findViewById(R.id.vgrSettings);
        settingsText = (TextView) findViewById(R.id.settingsText);
        settingsImage = (ImageView) findViewById(R.id.settingsImage);
        warningsArea = findViewById(R.id.WarningsArea);
        warning1 = (TextView) findViewById(R.id.settingsWarning1);
        warning2 = (TextView) findViewById(R.id.settingsWarning2);

        String str = null;
        {
            LubricatorTypeChoice lubricatorChoice = LubricatorManager.getLubricatorTypeChoice();

            String powerSupplyName = null;
            String optionName = null;
            if (lubricatorChoice != null) {
                // The first subchoice is read as the power supply and its own subchoice as the
                // option.
                LubricatorTypeChoice powerSupplyChoice = lubricatorChoice.getSubchoice();
                if (powerSupplyChoice != null) {
                    LubricatorType powerSupplyType = powerSupplyChoice.getType();
                    if (powerSupplyType != null) {
                        powerSupplyName = powerSupplyType.getInfo().getName();
                    }
                    LubricatorTypeChoice optionChoice = powerSupplyChoice.getSubchoice();
                    if (optionChoice != null) {
                        LubricatorType optionType = optionChoice.getType();
                        if (optionType != null) {
                            optionName = optionType.getInfo().getName();
                        }
                    }
                }
            }

            // Needs a non-null choice with a non-null type at this point.
            str = LubricatorManager.getLubricatorTypeChoice().getType().getInfo().getName();

            // For example, type "T" with power supply "P" and option "O" gives "T (P O)", only "O"
            // gives "T (O)", and only "P" gives "T (P)".
            if (powerSupplyName != null || optionName != null) {
                str += " (" + (powerSupplyName != null ? powerSupplyName : "");

                if (optionName != null) {
                    str += (powerSupplyName != null ? " " : "") + optionName;
                }

                str += ")";
            }
        }
        valResult.setText(str);

        Results results = ResultsManager.calculateResults();

        // On a warning the result and settings groups stay hidden and warning2 is cleared; if
        // there is no warning text, the whole warnings area is hidden.
        if (results.isLubIntervalWarn() || results.isSelectionWarn()) {
            vgrResults.setVisibility(View.GONE);
            vgrSettings.setVisibility(View.GONE);

            str = results.getWarnings();
            if (str != null && str.length() > 0) {
                warning1.setText(str);
                warning1.setVisibility(View.VISIBLE);
                warning2.setVisibility(View.GONE);
                warning2.setText("");
            } else {
                warningsArea.setVisibility(View.GONE);
            }

            return;
        }

        String massUnit = null;
        double greaseQuantity = results.getGreaseQuantity();
        double feedRate = results.getFeedRate();
        // Metric shows the values in grams as computed; otherwise both masses are converted and
        // shown in ounces, with the feed rate given per day.
        if (UnitSystem.getUnitSystem() == UnitSystem.Type.Metric) {
            massUnit = this.getString(R.string.unit_system_gram);
        } else {
            massUnit = this.getString(R.string.unit_system_oz);

            greaseQuantity = UnitSystem.MetricToImperial.convertMass(greaseQuantity);
            feedRate = UnitSystem.MetricToImperial.convertMass(feedRate);
        }

        // The int cast drops the fraction, so 1234.9 hours is shown as 1234.
        valRelubInterval.setText(String.valueOf((int) results.getRelubricationInterval()) + " " + this.getString(R.string.unit_system_hours));
        valCorrectedInterval.setText(String.valueOf((int) results.getCorrectedRelubricationInterval()) + " " + this.getString(R.string.unit_system_hours));

        // Values are rounded to hundredths before %.2f formatting, which uses the default locale
        // and may therefore print a comma as the decimal separator.
        valGreaseQuantity.setText(String.format("%.2f", truncDecimal(greaseQuantity)) + " " + massUnit);
        valFeedRate.setText(String.format("%.2f", truncDecimal(feedRate)) + " " + massUnit + "/" + this.getString(R.string.unit_system_day));

        vgrResults.setVisibility(View.VISIBLE);

        // Receives the metric values from results, not the converted ones displayed above.
        LubricatorType.SettingsResults settingsResults = LubricatorManager.getLubricatorTypeChoice().getType().getSettingsResults(this,
                results.getCorrectedRelubricationInterval(),
                results.getGreaseQuantity(),
                results.getFeedRate());

        if (settingsResults.text != null) {
            settingsText.setText(settingsResults.text);
            settingsText.setVisibility(View.VISIBLE);
        } else {
            settingsText.setVisibility(View.GONE);
            settingsText.setText("");
        }

        // A resource id of 0 means no image, and clearing the bitmap removes any image set
        // earlier.
        if (settingsResults.imageResId != 0) {
            settingsImage.setImageResource(settingsResults.imageResId);
            settingsImage.setVisibility(View.VISIBLE);
        } else {
            settingsImage.setVisibility(View.GONE);
            settingsImage.setImageBitmap(null);
        }

        vgrSettings.setVisibility(View.VISIBLE);

        str = results.getWarnings();
        if (str != null && str.length() > 0) {
            warning1.setText(str);
            warning1.setVisibility(View.VISIBLE);
        } else {
            warning1.setVisibility(View.GONE);
            warning1.setText("");
        }

        if (settingsResults.warning != null) {
            warning2.setText(settingsResults.warning);
            warning2.setVisibility(View.VISIBLE);
        } else {
            warning2.setVisibility(View.GONE);
            warning2.setText("");
        }

        // The warnings area is shown when either warning has text.
        if (((str != null && str.length() != 0)) ||
                (settingsResults.warning != null && settingsResults.warning.length() != 0)) {
            warningsArea.setVisibility(View.VISIBLE);
        } else {
            warningsArea.setVisibility(View.GONE);
        }

    }

    /**
     * Rounds to two decimals via Math.round, for example 1.236 becomes 123.6, then 124, then 1.24.
     */
    private double truncDecimal(double d) {

        return (double) Math.round(d * 100.0) / 100.0;
    }

}
