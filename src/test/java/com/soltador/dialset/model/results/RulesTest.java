/*
 * Checks the rules for the relubrication interval, grease quantity, feed rate, warnings, filters,
 * lubricator settings, limiters and units. It drives the shared static model and reads what
 * ResultsManager, the lubricator types and UnitSystem return. Each test starts from
 * ModelState.reset and changes one or a few inputs. Most expectations are therefore the base
 * figures times the factors of the changed inputs. The filter tests call computeGreaseList or
 * computeLubricatorList again after every change before reading isActive.
 */
package com.soltador.dialset.model.results;

import static com.soltador.dialset.ModelState.ambient;
import static com.soltador.dialset.ModelState.bearing;
import static com.soltador.dialset.ModelState.condition;
import static com.soltador.dialset.ModelState.grease;
import static com.soltador.dialset.ModelState.lubricator;
import static com.soltador.dialset.ModelState.speed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soltador.dialset.ModelState;
import com.soltador.dialset.global.R;
import com.soltador.dialset.model.UnitSystem;
import com.soltador.dialset.model.bearing.BearingManager;
import com.soltador.dialset.model.conditions.ConditionsManager;
import com.soltador.dialset.model.conditions.ConditionsManager.EnumCondition;
import com.soltador.dialset.model.lubricator.LubricatorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The rules behind the calculation, each through the model's public entry points.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Absolute tolerance for every double comparison. For the base bearing, exp(-0.00000562 *
     * 126000) is about 0.4926, so the base interval is about 14777 h and the corrected base about
     * 7388 h.
     */
    private static final double DELTA = 1e-6;
    /** Deep groove ball bearing 50/90/20 at 1800 r/min: dm * n = 126000. */
    private static final double BASE_INTERVAL = 30000 * Math.exp(-0.00000562 * 126000);
    /** The default contamination (Moderate) halves it. */
    private static final double BASE_CORRECTED = BASE_INTERVAL * 0.5;

    private Context context;

    @Before
    public void setUp() {
        // The context is used by getSettingsResults. reset runs before every test because the
        // model's static state would otherwise carry over from the previous test.
        context = RuntimeEnvironment.getApplication();
        ModelState.reset();
    }

    private static double corrected() {
        // Recomputes from the current shared state on every call, so each assertion sees the
        // inputs set just before it.
        return ResultsManager.calculateResults().getCorrectedRelubricationInterval();
    }

    private static void dimensions(double bore, double outside, double width) {
        // All three dimensions are replaced together. The expectations in this class use (bore +
        // outside) / 2 as the mean diameter and outside times width for the grease quantity.
        BearingManager.setBearingInnerDiameterValue(new BearingManager.DimensionValue(bore));
        BearingManager.setBearingOuterDiameterValue(new BearingManager.DimensionValue(outside));
        BearingManager.setBearingWidthValue(new BearingManager.DimensionValue(width));
    }

    @Test
    public void intervalUsesMeanDiameterOrOutsideDiameterWhenTheOuterRingRotates() {
        // By default, (50 + 90) / 2 * 1800 = 126000. With a rotating outer ring the outside
        // diameter replaces the mean, giving 90 * 1800 = 162000, so the interval shrinks.
        assertEquals(BASE_INTERVAL, ResultsManager.calculateResults().getRelubricationInterval(), DELTA);
        condition(EnumCondition.RotatingOuterRing, "Yes");
        assertEquals(30000 * Math.exp(-0.00000562 * 90 * 1800), ResultsManager.calculateResults().getRelubricationInterval(), DELTA);
    }

    @Test
    public void temperatureFactorHalvesEvery15Degrees() {
        // Moderate is the factor-1 baseline. Each step cooler doubles the interval, and each step
        // hotter halves it again.
        assertEquals(BASE_CORRECTED, corrected(), DELTA);
        condition(EnumCondition.OpTemperature, "Low");
        assertEquals(BASE_CORRECTED * 2, corrected(), DELTA);
        condition(EnumCondition.OpTemperature, "High");
        assertEquals(BASE_CORRECTED * 0.5, corrected(), DELTA);
        condition(EnumCondition.OpTemperature, "Very high");
        assertEquals(BASE_CORRECTED * 0.25, corrected(), DELTA);
    }

    @Test
    public void loadFactorDropsAStepWithShockLoad() {
        // With Low load, shock gives 0.7. Moderate with shock gives 0.35, the same as High without
        // shock, and Very high gives 0.15.
        condition(EnumCondition.ShockLoad, "Yes");
        assertEquals(BASE_CORRECTED * 0.7, corrected(), DELTA);
        condition(EnumCondition.Load, "Moderate");
        assertEquals(BASE_CORRECTED * 0.35, corrected(), DELTA);
        condition(EnumCondition.ShockLoad, "No");
        condition(EnumCondition.Load, "High");
        assertEquals(BASE_CORRECTED * 0.35, corrected(), DELTA);
        condition(EnumCondition.Load, "Very high");
        assertEquals(BASE_CORRECTED * 0.15, corrected(), DELTA);
    }

    @Test
    public void hoursShaftAndContaminationScaleTheInterval() {
        // 24 / 8 = 3, so eight hours a day triples the interval. The contamination case compares
        // with the uncorrected base, because High replaces the default 0.5 with 0.2.
        condition(EnumCondition.OpHoursDay, "8");
        assertEquals(BASE_CORRECTED * 3, corrected(), DELTA);
        condition(EnumCondition.OpHoursDay, "24");
        condition(EnumCondition.ShaftOrientation, "Vertical");
        assertEquals(BASE_CORRECTED * 0.5, corrected(), DELTA);
        condition(EnumCondition.ShaftOrientation, "Horizontal");
        condition(EnumCondition.ContaminationMoisture, "High");
        assertEquals(BASE_INTERVAL * 0.2, corrected(), DELTA);
    }

    @Test
    public void greaseFactorDependsOnTheGrease() {
        String[] names = {"LGGB 2", "LGEM 2", "LGWA 2", "LGHB 2", "LGHP 2", "LGMT 2"};
        double[] factors = {0.7, 1.0, 1.5, 1.7, 1.8, 1.0};
        // Names and factors pair by index, and the name is the assertion message, so a failure
        // says which grease.
        for (int i = 0; i < names.length; i++) {
            grease(names[i]).choose();
            assertEquals(names[i], BASE_CORRECTED * factors[i], corrected(), DELTA);
        }
    }

    @Test
    public void crbHalfFactorHalvesTheInterval() {
        // These are the same position under the first and the second subgroup of top-level type 3,
        // and the second must give exactly half.
        bearing(3, 0, 0);
        double whole = corrected();
        bearing(3, 1, 0);
        assertEquals(whole / 2, corrected(), DELTA);
    }

    @Test
    public void correctedIntervalIsCappedAt30000() {
        // At 100 r/min the base is about 30000 * 0.961 = 28843 h. Low (2), eight hours (3) and
        // contamination (0.5) raise it to about 86500 h, which the cap cuts to 30000.
        speed(100);
        condition(EnumCondition.OpTemperature, "Low");
        condition(EnumCondition.OpHoursDay, "8");
        assertEquals(30000, corrected(), DELTA);
    }

    @Test
    public void fullComplementCrbAndCarbGetATenth() {
        dimensions(20, 40, 20);
        speed(500);
        condition(EnumCondition.Load, "High");
        // dm = 30, so dm * n = 15000, with an exponent factor of 4. High load gives 0.35 and
        // contamination 0.5, then a tenth is taken: about 374.7 h, expected alike for bearing(3,
        // 0, 3) and bearing(6, 1).
        double tenth = 30000 * Math.exp(-0.00000562 * 30 * 500 * 4.0) * 0.35 * 0.5 / 10;
        bearing(3, 0, 3);
        assertEquals(tenth, corrected(), DELTA);
        bearing(6, 1);
        assertEquals(tenth, corrected(), DELTA);
    }

    @Test
    public void greaseQuantityFollowsReplenishment() {
        // Outside diameter times width is 90 * 20 = 1800, giving 9 g from the side and 3.6 g
        // through the groove.
        assertEquals(0.005 * 90 * 20, ResultsManager.calculateResults().getGreaseQuantity(), DELTA);
        condition(EnumCondition.Replenishment, "Through W33 groove");
        assertEquals(0.002 * 90 * 20, ResultsManager.calculateResults().getGreaseQuantity(), DELTA);
    }

    @Test
    public void feedRateIsCompensatedForLagd60And125ByAmbientTemperature() {
        // The plain rate is quantity over the corrected interval, times 24 hours: 9 / 7388.5 * 24
        // is about 0.0292 g a day, and TLMR 120ml takes it unchanged.
        double plain = 0.005 * 90 * 20 / BASE_CORRECTED * 24;
        lubricator("TLMR 120ml").choose();
        assertEquals(plain, ResultsManager.calculateResults().getFeedRate(), DELTA);
        lubricator("LAGD 125").choose();
        // LAGD 125 doubles the rate at the default 25 degrees, quadruples it at -15 and leaves it
        // as is at 45.
        assertEquals(plain * 2, ResultsManager.calculateResults().getFeedRate(), DELTA);
        ambient(-15);
        assertEquals(plain * 4, ResultsManager.calculateResults().getFeedRate(), DELTA);
        ambient(45);
        assertEquals(plain, ResultsManager.calculateResults().getFeedRate(), DELTA);
    }

    @Test
    public void warningsGatherInOrderUntilABlockingOneReplacesThem() {
        Results results = ResultsManager.calculateResults();
        // Warnings join with a blank line in a fixed order. The default state raises the
        // contamination and oil lubrication warnings and sets neither flag.
        assertEquals(ResultsManager.CONTAM_WARN + "\n\n" + ResultsManager.OIL_LUB_WARN, results.getWarnings());
        assertFalse(results.isLubIntervalWarn() || results.isSelectionWarn());

        condition(EnumCondition.ShaftOrientation, "Vertical");
        speed(50);
        // The vertical shaft warning comes first and low speed last, and the oil lubrication
        // warning no longer appears at 50 r/min.
        assertEquals(ResultsManager.VERT_SHAFT_WARN + "\n\n" + ResultsManager.CONTAM_WARN + "\n\n" + ResultsManager.LOW_SPEED_WARN,
                ResultsManager.calculateResults().getWarnings());

        speed(50000);
        results = ResultsManager.calculateResults();
        // At 50000 r/min the interval warning replaces the whole list and sets its flag. The
        // selection warning does the same once LGEM 2 is chosen.
        assertEquals(ResultsManager.LUB_INTERVAL_WARN, results.getWarnings());
        assertTrue(results.isLubIntervalWarn());

        grease("LGEM 2").choose();
        results = ResultsManager.calculateResults();
        assertEquals(ResultsManager.SELECTION_WARN, results.getWarnings());
        assertTrue(results.isSelectionWarn());
    }

    @Test
    public void machineSteeringWarningReachesTlmp() {
        lubricator("TLMP").choose();
        // Only the end of the text is checked, so other warnings may come before it.
        assertTrue(ResultsManager.calculateResults().getWarnings().endsWith("\n\n" + ResultsManager.LAGD400_WARN));
    }

    @Test
    public void greaseFilterNeedsSpeedLoadAndTemperatureBands() {
        // With the defaults, LGGB 2 passes and LGEM 2 does not. At 5000 r/min LGGB 2 drops out and
        // LGHP 2 comes in.
        ResultsManager.computeGreaseList();
        assertTrue(grease("LGGB 2").getInfo().isActive());
        assertFalse(grease("LGEM 2").getInfo().isActive());

        speed(5000);
        ResultsManager.computeGreaseList();
        assertFalse(grease("LGGB 2").getInfo().isActive());
        assertTrue(grease("LGHP 2").getInfo().isActive());

        // Bearing type 7 at 10 r/min under Very high load swaps which of LGEM 2 and LGGB 2 passes.
        // Very high temperature then admits LGEV 2 and keeps LGWM 1 out.
        bearing(7);
        speed(10);
        condition(EnumCondition.Load, "Very high");
        ResultsManager.computeGreaseList();
        assertTrue(grease("LGEM 2").getInfo().isActive());
        assertFalse(grease("LGGB 2").getInfo().isActive());

        condition(EnumCondition.OpTemperature, "Very high");
        ResultsManager.computeGreaseList();
        assertTrue(grease("LGEV 2").getInfo().isActive());
        assertFalse(grease("LGWM 1").getInfo().isActive());
    }

    @Test
    public void lubricatorFilterNeedsCompatibleGreaseAndAmbientRange() {
        grease("LGGB 2").choose();
        // TLMR 380ml accepts LGGB 2 but not LGWA 2, while LAGD 1000 accepts LGWA 2. At 45 degrees
        // LAGD 400 drops out and TLMP stays.
        ResultsManager.computeLubricatorList();
        assertTrue(lubricator("TLMR 380ml").getInfo().isActive());

        grease("LGWA 2").choose();
        ResultsManager.computeLubricatorList();
        assertFalse(lubricator("TLMR 380ml").getInfo().isActive());
        assertTrue(lubricator("LAGD 1000").getInfo().isActive());

        ambient(45);
        ResultsManager.computeLubricatorList();
        assertFalse(lubricator("LAGD 400").getInfo().isActive());
        assertTrue(lubricator("TLMP").getInfo().isActive());
    }

    @Test
    public void lghp2TurnsLagd60And125OffAbove40DegreesAtHighFeedRates() {
        grease("LGHP 2").choose();
        ambient(45);
        ResultsManager.computeLubricatorList();
        assertTrue(lubricator("LAGD 60").getInfo().isActive());

        // At the default size, LAGD 60 stays active with LGHP 2 at 45 degrees. A 200/360/98
        // bearing needs 0.005 * 360 * 98 = 176.4 g, which raises the feed rate enough to turn LAGD
        // 60 and LAGD 125 off.
        dimensions(200, 360, 98);
        ResultsManager.computeLubricatorList();
        assertFalse(lubricator("LAGD 60").getInfo().isActive());
        assertFalse(lubricator("LAGD 125").getInfo().isActive());
        assertTrue(lubricator("TLMR 120ml").getInfo().isActive());
    }

    @Test
    public void genericTableTakesTheRowOfTheHighestBoundBelowTheRate() {
        LubricatorType lagd60 = lubricator("LAGD 60");
        // A rate equal to a row's bound falls to the next row: 0.61 gives 2 months but 0.6 gives
        // 3. A rate of 0 lands on the last row with the unit's picture.
        assertEquals("2 months", lagd60.getSettingsResults(context, 0, 0, 0.61).text);
        assertEquals("3 months", lagd60.getSettingsResults(context, 0, 0, 0.6).text);
        LubricatorType.SettingsResults fallback = lagd60.getSettingsResults(context, 0, 0, 0);
        assertEquals("12 months", fallback.text);
        assertEquals(R.drawable.lagd60, fallback.imageResId);
    }

    @Test
    public void lagd400RoundsToItsStepsAndWarnsPastTheTopRow() {
        LubricatorType lagd400 = lubricator("LAGD 400");
        // 2.25 ml rounds up to the 2.50 step, while 2.0 sits exactly on a step. 15 is past the top
        // row, so the text is -- and the warning names the requested rate.
        assertEquals("Dispense rate 2.50 ml a day", lagd400.getSettingsResults(context, 0, 0, 2.25).text);
        assertEquals("Dispense rate 2.00 ml a day", lagd400.getSettingsResults(context, 0, 0, 2.0).text);
        LubricatorType.SettingsResults top = lagd400.getSettingsResults(context, 0, 0, 15);
        assertEquals("--", top.text);
        assertTrue(top.warning.contains("15 ml"));
    }

    @Test
    public void tlmpGivesThePauseAndWarnsOutsideItsRange() {
        LubricatorType tlmp = lubricator("TLMP");
        // The pause shortens as the rate rises. 13.5 gets -- with the 14 ml message, and 0.045
        // still gets a pause but with the 0.08 ml message after it.
        assertEquals("Pause 4 h 47 m", tlmp.getSettingsResults(context, 0, 0, 0.9).text);
        assertEquals("Pause 0 h 28 m", tlmp.getSettingsResults(context, 0, 0, 9).text);
        assertTrue(tlmp.getSettingsResults(context, 0, 0, 13.5).text.startsWith("--\n\nThis application requires a feed rate in excess of 14 ml"));
        String low = tlmp.getSettingsResults(context, 0, 0, 0.045).text;
        assertTrue(low.startsWith("Pause 59 h "));
        assertTrue(low.contains(" m\n\nThis application requires a flow rate of less than 0.08 ml"));
    }

    @Test
    public void lagd1000GivesContactAndPauseTimesForItsSupply() throws Exception {
        LubricatorType lagd1000 = lubricator("LAGD 1000");
        // The two indexes under LAGD 1000 pick a group and then an option inside it. The first
        // argument of getSettingsResults also changes both times, and 0 there gives a zero pause.
        lagd1000.getSubCollection()[0].getSubCollection()[3].choose();
        assertEquals("tCo=2.40 min\ntPa=1.80 hs", lagd1000.getSettingsResults(context, 10, 1, 0).text);
        lagd1000.getSubCollection()[1].getSubCollection()[1].choose();
        assertEquals("tCo=1.20 min\ntPa=1.80 hs", lagd1000.getSettingsResults(context, 10, 1, 0).text);
        lagd1000.getSubCollection()[0].getSubCollection()[0].choose();
        assertEquals("tCo=3.60 min\ntPa=1.08 hs", lagd1000.getSettingsResults(context, 1, 1, 0).text);
        // The call runs off the test thread with a ten-second limit, so a call that blocks fails
        // with a timeout instead of hanging the run.
        assertEquals("tCo=1.20 min\ntPa=0.00 hs", CompletableFuture.supplyAsync(
                () -> lagd1000.getSettingsResults(context, 0, 1, 0).text).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void limitersClipToTheRanges() {
        // Out-of-range inputs are clipped, not rejected: a bore of 1 becomes 5, an outside
        // diameter of 2000 becomes 1500, ambient stays within -100 to 500 and speed at 0 or more.
        dimensions(1, 2000, 20);
        assertEquals(5, BearingManager.getBearingDimensionValues().innerDiameterValue.getMetricValue(), DELTA);
        assertEquals(1500, BearingManager.getBearingDimensionValues().outerDiameterValue.getMetricValue(), DELTA);
        ambient(-150);
        assertEquals(-100, ConditionsManager.getConditionsValues().ambientTemperatureValue.getValue(), DELTA);
        ambient(600);
        assertEquals(500, ConditionsManager.getConditionsValues().ambientTemperatureValue.getValue(), DELTA);
        speed(-5);
        assertEquals(0, ConditionsManager.getConditionsValues().opSpeedValue.getValue(), DELTA);
    }

    @Test
    public void unitConversionsAndRounding() {
        // 12.6 shows as 13 in metric. After switching to imperial, the default 50 mm bore reads 50
        // / 25.4, about 1.97.
        assertEquals("13", UnitSystem.lengthToString(12.6));
        assertEquals(100, UnitSystem.ImperialToMetric.convertTemperature(212), DELTA);
        assertEquals(212, UnitSystem.MetricToImperial.convertTemperature(100), DELTA);
        assertEquals(1, UnitSystem.MetricToImperial.convertMass(28.3495231), DELTA);
        assertEquals(50.8, UnitSystem.ImperialToMetric.convertLength(2), DELTA);
        UnitSystem.setUnitSystem(UnitSystem.Type.Imperial);
        assertEquals("1.97", UnitSystem.lengthToString(BearingManager.getBearingDimensionValues().innerDiameterValue.getValue()));
        assertEquals("Imperial", UnitSystem.getCurrentUnitSystemName());
    }
}
