package com.soltador.dialset.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.soltador.analytics.SKFAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: keeps the properties a screen sets and reports the screen with them
 * each time it resumes.
 */
public class BaseActivity extends AppCompatActivity
{
	private final Map<String, String> properties = new HashMap<String, String>();

	/**
	 * Subclasses call this in onResume before super.onResume(), so the report carries the value.
	 */
	protected void setProperties(String key, String value)
	{
		properties.put(key, value);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		SKFAnalytics.Service.INSTANCE.trackScreen(getClass().getSimpleName(), properties);
	}
}
