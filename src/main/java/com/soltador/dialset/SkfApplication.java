/*
 * Android application class that stores itself in a static field when constructed, so static code
 * elsewhere can reach a Context. When the process starts it forces English and then loads the
 * bundled bearing data. setLocale reads that static field, so it works only after construction.
 */
package com.soltador.dialset;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.soltador.dialset.model.bearing.BearingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SkfApplication extends Application
{
	private static Context context;

	public SkfApplication()
	{
		// Set in the constructor, before onCreate runs, so getContext returns this instance for
		// any code called from onCreate onward.
		SkfApplication.context = this;
	}

	/**
	 * Get Configuration For Modification
	 * 
	 * @param res
	 *            Resources
	 * @return Configuration
	 */
	private static Configuration getConfigurationForModification(Resources res)
	{
		Configuration config = res.getConfiguration();
		if (config != null)
		{
			config = new Configuration(config);
		}
		else
		{
			config = new Configuration();
			config.setToDefaults();
		}
		return config;
	}

	/**
	 * Gets Context
	 * 
	 * @return Context
	 */
	public static Context getContext()
	{
		return SkfApplication.context;
	}

	/**
	 * Set Locale
	 * 
	 * @param locale
	 *            String
	 * @return boolean
	 */
	public static boolean setLocale(String locale)
	{
		if (locale == null)
		{
			return false;
		}

		List<Locale> LocaleList = new ArrayList<Locale>(
				Arrays.asList(Locale.getAvailableLocales()));
		Locale newLocale = new Locale(locale);
		// A language code is applied only if it equals an available locale exactly; otherwise
		// nothing changes and false is returned.
		if (!LocaleList.contains(newLocale))
		{
			return false;
		}
		Locale.setDefault(newLocale);
		Configuration conf = new Configuration();
		conf.locale = newLocale;
		SkfApplication.context.getResources().updateConfiguration(conf,
				SkfApplication.context.getResources().getDisplayMetrics());
		return true;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// load internal data files - bearings
		SkfApplication.setLocale("en");
		BearingManager.loadData(SkfApplication.context);
	}
}
