/*
 * Drives the app's screens under Robolectric, one test per user task, by clicking real views and
 * building each activity that the previous screen started. Static state outlives a single test in
 * the same JVM, so setUp puts the model and the activities' static fields back to fixed starting
 * values first. Helpers find list rows by their visible text, build the activity of the latest
 * matching Intent, and hand a finished child's result to its parent by hand, since Robolectric
 * does not deliver activity results by itself. Each test then checks both the text on screen and
 * the values held by the model managers.
 */
package com.soltador.dialset.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltador.dialset.ModelState;
import com.soltador.dialset.global.R;
import com.soltador.dialset.model.bearing.BearingManager;
import com.soltador.dialset.model.conditions.ConditionsManager;
import com.soltador.dialset.model.grease.GreaseManager;
import com.soltador.dialset.model.grease.GreaseType;
import com.soltador.dialset.model.results.ResultsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * One test a job, through the screens as a user works them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Kept so that tests can pause, resume or recreate the main screen; calc is the activity it
     * currently holds.
     */
    private ActivityController<CalculateActivity> controller;
    private CalculateActivity calc;

    @Before
    public void setUp() {
        // The model is reset first, and the panel visibilities are set so that each test starts
        // with the bearing data panel open and the conditions and relubrication panels closed.
        ModelState.reset();
        InfoWebViewActivity.greaseTypeInfo = null;
        InfoWebViewActivity.lubricatorTypeInfo = null;
        CalculateActivity.bearingDataVisibility = View.VISIBLE;
        CalculateActivity.conditionsVisibility = View.GONE;
        CalculateActivity.relubricationVisibility = View.GONE;
    }

    private void startCalc() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked right away.
        controller = Robolectric.buildActivity(CalculateActivity.class).setup();
        calc = controller.get();
    }

    /** Builds the activity of the latest started Intent for that class. */
    private static <T extends Activity> T open(Class<T> type) {
        Intent found = null;
        // getNextStartedActivity removes each Intent from the queue it reads, so the loop empties
        // the whole queue. It keeps the last Intent that matches, and Intents for other classes
        // are dropped so they cannot reach a later call.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        assertNotNull(type.getSimpleName() + " was not started", found);
        // Building from the found Intent passes its extras to the new activity, just as a real
        // start would.
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** Hands the result that child finished with to the parent that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // A child that has not called finish has no result to give back, so the test stops here.
        assertTrue(child.isFinishing());
        // receiveResult matches the child's Intent to the request the parent made and calls the
        // parent's onActivityResult with the child's code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; a partial match
     * does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Rows are the direct children of vgrList. The first row that holds the text anywhere inside
     * it is returned, and the test fails when none does, so the final null is never reached.
     */
    private static View row(Activity activity, String text) {
        ViewGroup list = activity.findViewById(R.id.vgrList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        fail("no row " + text);
        return null;
    }

    private static void tap(Activity activity, String text) {
        // The click listener sits on the clickableArea child, so clicking the row view itself
        // would do nothing.
        row(activity, text).findViewById(R.id.clickableArea).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText alone does not commit the entry. The Done editor action makes the screen handle it,
     * and that handling is where the typed value is clipped or put back.
     */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static int rowColour(Activity activity, String text) {
        // Reads the row's text colour, which the tests use to tell grey, unsuitable rows from
        // black, selectable ones.
        return ((TextView) row(activity, text).findViewById(R.id.txtItemText)).getCurrentTextColor();
    }

    /** Long-presses the row and picks the one item of its menu. */
    private static <T extends Activity> T dataFromMenu(Activity list, String name, Class<T> type) {
        // The long press opens an AlertDialog; its first item opens the data screen.
        row(list, name).findViewById(R.id.clickableArea).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return open(type);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void splashOpensTheMainScreenAndSettingsOnFirstRun() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The splash screen moves on only after real time has passed, so each round sleeps 100 ms
        // and then runs the main looper's pending tasks, for at most 50 rounds, about five
        // seconds.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(CalculateActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(CalculateActivity.class, next).setup();
        // On a first run the main screen itself opens the settings screen, and open fails if it
        // did not.
        open(SettingsActivity.class);
    }

    @Test
    public void imperialChosenInSettingsConvertsTheMainScreenAndPersists() {
        startCalc();
        click(calc, R.id.settingsBtn);
        SettingsActivity settings = open(SettingsActivity.class);
        assertTrue(hasText(row(settings, "Unit system"), "Metric"));
        tap(settings, "Unit system");
        ListSelectorActivity selector = open(ListSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.list)).performItemClick(null, 1, 1);
        returnResult(settings, selector);
        assertTrue(hasText(row(settings, "Unit system"), "Imperial"));

        // Pausing and resuming makes the main screen show its values again in the new unit system;
        // 77 °F is the converted 25 °C.
        controller.pause().resume();
        assertEquals("Bore diameter [inch]", text(calc, R.id.varBoreDiameter));
        assertEquals("1.97", text(calc, R.id.valBoreDiameter));
        assertEquals("Ambient temperature [°F]", text(calc, R.id.varAmbientTemperature));
        assertEquals("77", text(calc, R.id.valAmbientTemperature));
        // The choice is also written to shared preferences, so it survives a restart.
        assertEquals("Imperial", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UNIT_SYSTEM_PREFERENCES", Context.MODE_PRIVATE).getString("UNIT_SYSTEM_VALUE", null));
    }

    @Test
    public void typedDimensionsAreClippedAndStored() {
        startCalc();
        // 2000 is above the upper limit and is clipped to 1000, both on screen and in the model;
        // input that is not a number, such as "x", leaves the previous 1000 in place.
        type(calc, R.id.valBoreDiameter, "2000");
        assertEquals("1000", text(calc, R.id.valBoreDiameter));
        assertEquals(1000, BearingManager.getBearingDimensionValues().innerDiameterValue.getMetricValue(), 0);
        type(calc, R.id.valBoreDiameter, "x");
        assertEquals("1000", text(calc, R.id.valBoreDiameter));
        type(calc, R.id.valOutsideDiameter, "120");
        assertEquals(120, BearingManager.getBearingDimensionValues().outerDiameterValue.getMetricValue(), 0);
        type(calc, R.id.valBearingWidth, "1");
        // 1 is below the lower limit for width, so 3 is shown instead.
        assertEquals("3", text(calc, R.id.valBearingWidth));

        // recreate builds a fresh activity, so the 120 shown can only come from the stored model.
        controller.recreate();
        assertEquals("120", text(controller.get(), R.id.valOutsideDiameter));
    }

    @Test
    public void nestedBearingTypeBecomesTheChoice() {
        startCalc();
        click(calc, R.id.buttonBearingType);
        BearingType1Activity types = open(BearingType1Activity.class);
        // The check mark marks the default choice before the user picks anything.
        assertEquals(View.VISIBLE, row(types, "Deep groove ball bearings").findViewById(R.id.imgItemCheck).getVisibility());
        tap(types, "Spherical roller bearing");
        // Each level of the choice opens another instance of the same activity, so the results are
        // passed back from the innermost screen outward.
        BearingType1Activity groups = open(BearingType1Activity.class);
        tap(groups, "Load ratio Fa/Fr < e and dm <=800mm");
        BearingType1Activity series = open(BearingType1Activity.class);
        tap(series, "Series 241");
        returnResult(groups, series);
        returnResult(types, groups);
        returnResult(calc, types);

        assertEquals("Spherical roller bearing", text(calc, R.id.valBeringType));
        // The pick is held as a chain of three nested subchoices, and the innermost one names the
        // series.
        assertEquals("Series 241", BearingManager.getBearingTypeChoice().getSubchoice().getSubchoice().getType().getInfo().getName());
    }

    @Test
    public void typedSpeedAndTemperatureAreClippedOrPutBack() {
        startCalc();
        // 60000 is above the 50000 limit, and an empty entry puts the last value back rather than
        // clearing it.
        type(calc, R.id.valOpSpeed, "60000");
        assertEquals("50000", text(calc, R.id.valOpSpeed));
        assertEquals(50000, ConditionsManager.getConditionsValues().opSpeedValue.getValue(), 0);
        type(calc, R.id.valOpSpeed, "");
        assertEquals("50000", text(calc, R.id.valOpSpeed));
        type(calc, R.id.valAmbientTemperature, "-40");
        assertEquals(-40, ConditionsManager.getConditionsValues().ambientTemperatureValue.getValue(), 0);
        type(calc, R.id.valAmbientTemperature, "");
        assertEquals("-40", text(calc, R.id.valAmbientTemperature));
    }

    @Test
    public void chosenConditionIsShownAndUsed() {
        // Computed before any change, with the default conditions, and used as the baseline for
        // the High load result.
        double lowLoad = ResultsManager.calculateResults().getCorrectedRelubricationInterval();
        startCalc();
        click(calc, R.id.buttonLoad);
        ConditionActivity load = open(ConditionActivity.class);
        assertEquals("Load", text(load, R.id.txtHeader));
        tap(load, "High");
        returnResult(calc, load);

        assertEquals("High", text(calc, R.id.valLoad));
        // Choosing High load scales the corrected interval to 0.35 of the baseline.
        assertEquals(lowLoad * 0.35, ResultsManager.calculateResults().getCorrectedRelubricationInterval(), 1e-6);
    }

    @Test
    public void onlySuitableGreasesCanBeChosen() {
        startCalc();
        click(calc, R.id.buttonGreaseType);
        GreaseActivity greases = open(GreaseActivity.class);
        assertEquals(Color.GRAY, rowColour(greases, "LGEM 2"));
        // Tapping a grey row must neither choose it nor close the list.
        tap(greases, "LGEM 2");
        assertFalse(greases.isFinishing());
        tap(greases, "LGGB 2");
        returnResult(calc, greases);

        assertEquals("LGGB 2", text(calc, R.id.valGrease));
    }

    @Test
    public void greaseDataOpensFromTheLongPressMenu() {
        startCalc();
        click(calc, R.id.buttonGreaseType);
        GreaseActivity greases = open(GreaseActivity.class);
        GreaseDataActivity data = dataFromMenu(greases, "LGGB 2", GreaseDataActivity.class);

        assertEquals("LGGB 2", text(data, R.id.txtHeader));
        ViewGroup rows = data.findViewById(R.id.vgrList);
        // The data screen lists 14 rows, starting with the temperature range.
        assertEquals(14, rows.getChildCount());
        assertTrue(hasText(rows.getChildAt(0), "Temperature range"));
    }

    /** Points the grease's info page at url, opens it from the grease list and waits for it. */
    private static String infoPage(GreaseType grease, String url) throws Exception {
        // The private infoUrl field is swapped by reflection so the page loads from a given
        // address; the finally block puts the old value back even when the test fails.
        Field infoUrl = grease.getInfo().getClass().getDeclaredField("infoUrl");
        infoUrl.setAccessible(true);
        Object vendorUrl = infoUrl.get(grease.getInfo());
        infoUrl.set(grease.getInfo(), url);
        try {
            // The grease list reads this static collection, which is set here because the activity
            // is built directly rather than started from the main screen.
            GreaseActivity.greaseTypeCollection = GreaseManager.getGreaseTypeCollection();
            GreaseActivity greases = Robolectric.buildActivity(GreaseActivity.class).setup().get();
            row(greases, grease.getInfo().getName()).findViewById(R.id.imgItemInfo).performClick();
            InfoWebViewActivity info = open(InfoWebViewActivity.class);
            assertEquals(grease.getInfo().getName(), text(info, R.id.txtHeader));
            WebView web = info.findViewById(R.id.webview);
            // The page loads in the background, so polling runs up to 100 rounds of 50 ms; the
            // page counts as loaded once it contains a closing head tag.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                ShadowWebView.LoadData loaded = shadowOf(web).getLastLoadData();
                // WebView reads data that is not base64 as a URL, which ends at the first '#'.
                String page = loaded == null ? "" : "base64".equals(loaded.encoding)
                        ? new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8) : loaded.data.split("#")[0];
                if (page.contains("</head>")) return page;
            }
            fail("the page did not load");
            return null;
        } finally {
            infoUrl.set(grease.getInfo(), vendorUrl);
        }
    }

    @Test
    public void greaseInfoPageShowsTheMainContentEvenAfterALubricatorPage() throws Exception {
        startCalc();
        // A lubricator info page is opened first, so the grease page is checked after lubricator
        // state has been set.
        click(calc, R.id.buttonLubricatorType);
        row(open(LubricatorActivity.class), "LAGD 60").findViewById(R.id.imgItemInfo).performClick();

        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lggb2", exchange -> {
            // Only the main-content div should be shown: its paragraph is kept, its relative link
            // is made absolute against the server, and the footer outside it is left out.
            byte[] body = "<html><body><div id=\"main-content\"><p>Biodegradable grease</p><a href=\"/more\">more</a></div><p>footer</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            String page = infoPage(ModelState.grease("LGGB 2"), base + "/lggb2");
            assertTrue(page.contains("Biodegradable grease"));
            assertTrue(page.contains("href=\"" + base + "/more\""));
            assertFalse(page.contains("footer"));
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding to port 0 and then closing the socket gives a port that likely has no listener,
        // so the load fails and the fallback message should appear.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(infoPage(ModelState.grease("LGGB 2"), "http://127.0.0.1:" + closedPort + "/lggb2").contains("Page not available"));
    }

    @Test
    public void lubricatorsFollowGreaseAndAmbientAndLagd1000TakesSupplyAndSetting() {
        // The grease and ambient temperature are set before the main screen starts, so the
        // lubricator list is drawn from them.
        ModelState.grease("LGGB 2").choose();
        ModelState.ambient(45);
        startCalc();
        click(calc, R.id.buttonLubricatorType);
        LubricatorActivity lubricators = open(LubricatorActivity.class);
        // Black marks a lubricator that suits this grease and temperature, and grey marks one that
        // does not.
        assertEquals(Color.BLACK, rowColour(lubricators, "TLMR 380ml"));
        assertEquals(Color.GRAY, rowColour(lubricators, "LAGD 400"));
        tap(lubricators, "LAGD 1000");
        // This lubricator asks first for its power supply and then for a setting, each on another
        // instance of the same screen, so three results are passed back in turn.
        BatteryTypeActivity supplies = open(BatteryTypeActivity.class);
        tap(supplies, "Battery");
        BatteryTypeActivity settings = open(BatteryTypeActivity.class);
        tap(settings, "6");
        returnResult(supplies, settings);
        returnResult(lubricators, supplies);
        returnResult(calc, lubricators);

        assertEquals("LAGD 1000 (Battery 6)", text(calc, R.id.valLubricator));
    }

    @Test
    public void lubricatorDataOpensFromTheLongPressMenu() {
        startCalc();
        click(calc, R.id.buttonLubricatorType);
        LubricatorActivity lubricators = open(LubricatorActivity.class);
        DispenseRateActivity data = dataFromMenu(lubricators, "LAGD 60", DispenseRateActivity.class);

        assertEquals("LAGD 60", text(data, R.id.txtHeader));
        ViewGroup rows = data.findViewById(R.id.vgrList);
        assertEquals(10, rows.getChildCount());
        assertTrue(hasText(rows.getChildAt(0), "Number of points"));
    }

    @Test
    public void resultsShowTheFiguresOrTheBlockingWarning() {
        startCalc();
        click(calc, R.id.buttonResults);
        ResultsActivity results = open(ResultsActivity.class);
        assertEquals("LAGD 60", text(results, R.id.valResult));
        // Figures for the default inputs, rounded to whole hours, two decimals of grams, and
        // months for the setting.
        assertEquals("14777 h", text(results, R.id.valRelubInterval));
        assertEquals("7388 h", text(results, R.id.valCorrectedInterval));
        assertEquals("9.00 g", text(results, R.id.valGreaseQuantity));
        assertEquals("0.06 g/day", text(results, R.id.valFeedRate));
        assertEquals("12 months", text(results, R.id.settingsText));
        assertEquals(View.VISIBLE, results.findViewById(R.id.settingsImage).getVisibility());

        // Opens the conditions panel and sets the speed to its 50000 limit, at which the results
        // screen hides both the figures and the settings and shows the warning instead.
        calc.findViewById(R.id.buttonConditions).performClick();
        ((EditText) calc.findViewById(R.id.valOpSpeed)).setText("50000");
        click(calc, R.id.buttonResults);
        results = open(ResultsActivity.class);
        assertEquals(View.GONE, results.findViewById(R.id.vgrResults).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.vgrSettings).getVisibility());
        assertTrue(text(results, R.id.settingsWarning1).startsWith("Lubrication interval is not given"));
    }

    @Test
    public void togglesShowOnePanelAtATime() {
        startCalc();
        click(calc, R.id.buttonConditions);
        assertEquals(View.GONE, calc.findViewById(R.id.layoutBearingData).getVisibility());
        assertEquals(View.VISIBLE, calc.findViewById(R.id.layoutConditions).getVisibility());
        assertFalse(((ToggleButton) calc.findViewById(R.id.buttonBearingData)).isChecked());
        click(calc, R.id.buttonRelubrication);
        assertEquals(View.GONE, calc.findViewById(R.id.layoutConditions).getVisibility());
        assertEquals(View.VISIBLE, calc.findViewById(R.id.layoutRelubrication).getVisibility());
        click(calc, R.id.buttonBearingData);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.layoutBearingData).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.layoutRelubrication).getVisibility());
    }
}
